package com.tordetix.v1

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import org.json.JSONObject

class OnePassLambda4 private constructor(val classId: Int, val first: Any?, val second: Any?, val value: Long,
                                         val callback: Any?) : Function2<Composer, Int, Unit> {
    /**
     * flags is not stored; the text goes in first and the modifier in second, which invoke casts
     * back.
     */
    constructor(text: String, value: Long, modifier: Modifier, onClick: () -> Unit, flags: Int) :
        this(1, text, modifier, value, onClick)

    constructor(first: JSONObject, second: JSONObject, value: Long, content: (Composer, Int) -> Unit, flags: Int) :
        this(0, first, second, value, content)

    /**
     * classId picks the call; each cast relies on the matching constructor having stored those
     * types.
     */
    override fun invoke(composer: Composer, changed: Int) {
        when (classId) {
            0 -> Offers.OnePassChooser(first as JSONObject, second as JSONObject, value, callback as (Composer, Int) -> Unit,
                composer, updateChangedFlags(1))
            else -> Qr.SupportBigButton_3IgeMak(first as String, value, second as Modifier, callback as () -> Unit,
                composer, updateChangedFlags(55))
        }
    }
}
