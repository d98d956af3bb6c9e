package com.tordetix.v1

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import org.json.JSONObject

/** The driver phone's callbacks the first commit's lambdas name: [DriverTokenAction] re-reads the
 *  stored driver token after pairing (2) or a sign-out (3), as DriverApp's own callbacks do. */
class DriverTokenAction(private val db: TordetixDb, private val token: MutableState<String>, private val classId: Int) : () -> Unit {
    override fun invoke() {
        token.value = db.setting("driver_token", "")
    }
}

/** Hands the captured amount to [take] (the cash dialog's Confirm). */
class HostIntAction(private val value: Int, private val classId: Int, private val take: (Int) -> Unit) : () -> Unit {
    override fun invoke() = take(value)
}

/** A text field's setter on a String state, filtered as [DriverTextSetter] kind [classId] does. */
@Suppress("UNCHECKED_CAST")
fun DriverStateSetter(state: MutableState<String>, classId: Int): (String) -> Unit = DriverTextSetter(state as MutableState<Any?>, classId)

/** The run's check from the store server, read when the door payment QR closes. */
internal suspend fun requestPaylinkCheck(db: TordetixDb, check: JSONObject): Any? = DriverQrCheckFetch(db, check)()

/** One background pull: card answers saved on the phone go to the store, and the runs are asked
 *  for, where a sign-out from the service forgets the token; a failure waits for the next pull. */
internal suspend fun pollOnce(db: TordetixDb) {
    flushCardAnswers(db)
    runCatching { Driver.fetchRuns(db) }
}

/** Tells the store server the to-go order was picked up by the customer. */
internal suspend fun postHandedOver(db: TordetixDb, check: JSONObject): JSONObject = pickedUpCheck(db, check)

/** The kiosk number pad's display: the shown entry, grey while it is the placeholder. */
@Composable
fun KioskKeyContent(placeholder: Boolean, text: String, fontSp: Int) = KioskKeyLambda(placeholder, text, fontSp)()

/** The kiosk pad's key in its named form; a key that is not [enabled] greys its label. */
@Composable
fun KioskKey(text: String, color: androidx.compose.ui.graphics.Color, modifier: androidx.compose.ui.Modifier, onClick: () -> Unit, enabled: Boolean = true) =
    KioskKey(text, color, modifier, !enabled, onClick)
