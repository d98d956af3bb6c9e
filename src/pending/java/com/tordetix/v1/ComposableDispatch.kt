package com.tordetix.v1

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import org.json.JSONObject

/**
 * One callable for several composables. The kind chosen at construction decides how first and
 * second are cast in invoke, so a kind paired with other argument types fails with
 * ClassCastException.
 */
class ComposableDispatch(private val number: Int, private val first: Any?, private val second: Any?, private val kind: Int) :
    Function2<Composer, Int, Unit> {
    /**
     * Kind 0 stores course in number. changedFlags is not kept, so invoke passes only 1.
     */
    constructor(
        course: Int,
        changedFlags: Int,
        onDismiss: Function0<Unit>,
        onFire: Function1<Int?, Unit>,
    ) : this(course, onDismiss, onFire, 0)

    /**
     * Kind 2 stores the card index in number. changedFlags is discarded.
     */
    constructor(
        points: LivePoints,
        index: Int,
        card: JSONObject,
        changedFlags: Int,
    ) : this(index, points, card, 2)

    /**
     * Kind 5 stores defaultFlags in number, which becomes ReportTextView's last argument.
     * changedFlags is discarded.
     */
    constructor(
        text: String,
        modifier: Modifier,
        changedFlags: Int,
        defaultFlags: Int,
    ) : this(defaultFlags, text, modifier, 5)

    // kind selects the composable to restart; number is its index, flags or default mask
    override operator fun invoke(composer: Composer, changedFlags: Int) {
        when (this.kind) {
            0 -> FireCourseDialog(
                this.number,
                this.first as Function0<Unit>,
                this.second as Function1<Int?, Unit>,
                composer,
                updateChangedFlags(1)
            )
            // Kinds 1, 3, 4, 6, 7 and above are built only through the primary constructor. In
            // these kinds, number is flags ORed with 1.
            1 -> HandheldOrderType(
                this.first as TordetixDb,
                this.second as HandheldState,
                composer,
                updateChangedFlags(this.number or 1)
            )
            2 -> (this.first as LivePoints).Card(
                this.number,
                this.second as JSONObject,
                Modifier,
                composer,
                updateChangedFlags(1)
            )
            3 -> CustomerIdleSlideshow(
                this.first as TordetixDb,
                this.second as Modifier,
                composer,
                updateChangedFlags(this.number or 1)
            )
            4 -> PosSidePanel(
                this.first as Function0<Unit>,
                this.second as ComposableLambdaImpl,
                composer,
                updateChangedFlags(this.number or 1)
            )
            5 -> Qr.ReportTextView(
                this.first as String,
                this.second as Modifier,
                true,
                composer,
                updateChangedFlags(1),
                this.number
            )
            6 -> Qr.SignInBoard(
                this.first as SignInBoardText,
                this.second as Modifier,
                composer,
                updateChangedFlags(this.number or 1)
            )
            7 -> (this.first as ToGoPanel).Watch(
                this.second as TordetixDb,
                composer,
                updateChangedFlags(this.number or 1)
            )
            else -> (this.first as ToGoPanel).Toast(
                updateChangedFlags(this.number or 1),
                composer,
                this.second as Modifier
            )
        }
    }
}
