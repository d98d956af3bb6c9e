/*
 * Packs four different Compose layouts behind one function type. Each constructor records a form
 * number in classId and stores its arguments in shared untyped fields, and invoking the object
 * draws the matching layout. Form 0 is a full-screen host form with a scrolling slot and close and
 * ok buttons. Form 1 is a table summary row, and form 2 is an order row with an action button. The
 * else branch, reached by form 3, is a kiosk entry with an optional header, a display surface and
 * a PosKeyboard. Because the fields are Any?, each branch casts them back to the types its
 * constructor accepted, so a constructor and its branch must change together.
 */
package com.tordetix.v1

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject

class HostFormLambda : @Composable () -> Unit {
    /**
     * Set once by the chosen constructor and never changed, so an instance always draws the same
     * branch of Content.
     */
    private val classId: Int

    // classId 0: host form with a title, a scrolling composable slot and a close / ok button row
    constructor(
        title: String,
        content: @Composable ColumnScope.() -> Unit,
        close: () -> Unit,
        ok: () -> Unit,
        okEnabled: Boolean,
        okText: String,
    ) {
        // There is no primary constructor and the properties have no initializers, so every
        // constructor must assign all six fields as this one does.
        classId = 0; this.title = title; this.content = content; this.close =
            close; this.ok =
            ok; this.okEnabled = okEnabled; this.okText = okText
    }

    // classId 3: okText is an optional header, content is the keyboard's change callback, ok is PosKeys, close is the keyboard's done action
    constructor(
        okText: (@Composable () -> Unit)?,
        title: String,
        content: (String) -> Unit,
        ok: PosKeys,
        close: () -> Unit,
        okEnabled: Boolean,
    ) {
        classId = 3; this.okText = okText; this.title = title; this.content =
            content; this.ok =
            ok; this.close = close; this.okEnabled = okEnabled
    }

    // classId 1: content is the table JSONObject, okText is its state, close is an extra detail, ok is the id passed to mine(), okEnabled shows the room
    constructor(
        content: JSONObject,
        title: String,
        okText: String,
        close: String?,
        ok: Long?,
        okEnabled: Boolean,
    ) {
        // ok is a nullable Long in this form, so mine() receives null when no id is given.
        classId = 1; this.content =
            content; this.title = title; this.okText = okText; this.close =
            close; this.ok = ok; this.okEnabled = okEnabled
    }

    // classId 2: okText is the order JSONObject, content is the HandheldState, close is the CoroutineScope, ok is the TordetixDb
    constructor(
        okText: JSONObject,
        okEnabled: Boolean,
        content: HandheldState,
        close: CoroutineScope,
        ok: TordetixDb,
        title: String,
    ) {
        classId = 2; this.okText = okText; this.okEnabled = okEnabled; this.content =
            content; this.close = close; this.ok = ok; this.title = title
    }

    /**
     * The field names only fit form 0; the other forms reuse the same slots for unrelated values,
     * which is why content, close, ok and okText are typed Any? and only title and okEnabled keep
     * one type for every form.
     */
    private var title: String
    private var content: Any?
    private var close: Any?
    private var ok: Any?
    private var okEnabled: Boolean
    private var okText: Any?

    @Composable
    override fun invoke() = Content()

    /**
     * Picks the layout from classId on every recomposition; the casts in each branch only succeed
     * because each constructor fixes classId together with the runtime types of the fields it
     * stores.
     */
    @Composable
    private fun Content() {
        when (classId) {
            0 -> {
                // Fills the whole screen on a dark background and stacks the title, the scrolling
                // middle and the button row with 12dp gaps.
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(Color(0xFF171B1F), RectangleShape)
                        .padding(16.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        title,
                        color = Color.White,
                        fontSize = 24.sp,
                        fontWeight = FontWeight.ExtraBold
                    )
                    // weight(1f) gives this column all the height left after the title and the
                    // 72dp button row, so the buttons stay at the bottom while long content
                    // scrolls inside.
                    Column(
                        Modifier
                            .weight(1f)
                            .verticalScroll(rememberScrollState()),
                        verticalArrangement = Arrangement.spacedBy(10.dp),
                        horizontalAlignment = Alignment.Start
                    ) {
                        // The stored content is passed through slot and the result is called with
                        // this inner Column's scope as receiver, so the caller's ColumnScope code
                        // lays out inside the scrolling area.
                        slot<@Composable ColumnScope.() -> Unit>(content)(this)
                    }
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(12.dp),
                        verticalAlignment = Alignment.Top
                    ) {
                        // Close and ok split the row equally through weight(1f); close is always
                        // enabled, while ok follows okEnabled and shows okText as its label.
                        Button(
                            onClick = close as (() -> Unit),
                            modifier = Modifier
                                .weight(1f)
                                .height(72.dp),
                            shape = RoundedCornerShape(12.dp),
                            colors = ButtonDefaults.buttonColors(
                                containerColor = HostMid
                            ),
                            content = `ComposableSingletons$HostKt`.lambda_18)
                        Button(
                            onClick = ok as (() -> Unit),
                            modifier = Modifier
                                .weight(1f)
                                .height(72.dp),
                            enabled = okEnabled,
                            shape = RoundedCornerShape(12.dp),
                            colors = ButtonDefaults.buttonColors(
                                containerColor = HostGreen
                            ),
                            content = {
                                Text(
                                    okText as String,
                                    fontSize = 18.sp,
                                    fontWeight = FontWeight.ExtraBold
                                )
                            })
                    }
                }
            }

            1 -> {
                // One row: a text column that takes the free width, then an optional balance and
                // an optional check-count badge at the right end.
                Row(
                    Modifier.padding(14.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    val tab = content as JSONObject
                    Column(
                        Modifier.weight(1f),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // Prefix order is kind TAB first, then shape BAR, otherwise TABLE; label
                        // and title are appended with no separator. For example, no kind, shape
                        // BAR, label 12 and an empty title give BAR SEAT 12.
                        Text(
                            (if (tab.optString("kind") == "TAB") "TAB "
                            else if (tab.optString("shape") == "BAR") "BAR SEAT "
                            else "TABLE ") + tab.optString("label") + title,
                            color = Color.White,
                            fontSize = 21.sp,
                            fontWeight = FontWeight.ExtraBold
                        )
                        // Builds the detail line from up to five parts joined with " • ", dropping
                        // nulls. These are the state label if not blank, guests if above zero or
                        // else seats, the extra detail, the server, and the room only when
                        // okEnabled. For example, guests 0, seats 4, a blank state label, a null
                        // detail, a hidden server and okEnabled false give just 4 seats.
                        Text(
                            listOfNotNull(
                                (okText as String).stateLabel()
                                    .takeIf { it.isNotBlank() },
                                if (tab.optInt("guests") > 0) "${tab.optInt("guests")} guests"
                                else "${tab.optInt("seats")} seats",
                                close as String?,
                                tab.optString("server").takeIf {
                                    // The server name is dropped when it is blank or when mine(ok,
                                    // tab) returns true.
                                    it.isNotBlank() &&
                                            !mine(
                                                ok as Long?,
                                                tab
                                            )
                                },
                                tab.optString("room").takeIf { okEnabled }
                            )
                                .joinToString(" • "),
                            color = Color.White,
                            fontSize = 14.sp
                        )
                    }
                    // The balance shows only for a positive balance_cents; zero, a negative value
                    // or a missing key, which optInt reads as 0, shows nothing.
                    tab.optInt("balance_cents")
                        .takeIf { it > 0 }
                        ?.let {
                            Text(
                                LiveV2Codec.money(it),
                                color = Color.White,
                                fontSize = 18.sp,
                                fontWeight = FontWeight.ExtraBold
                            )
                        }
                    (tab.optJSONArray("checks")?.length() ?: 0)
                        .takeIf { it > 1 }
                        ?.let {
                            // The circular badge appears only with two or more checks; a missing
                            // checks array counts as 0 and a single check shows no badge, while
                            // three checks show 3.
                            Box(
                                Modifier
                                    .padding(start = 8.dp)
                                    .size(26.dp)
                                    .background(Color.White, CircleShape),
                                contentAlignment = Alignment.Center
                            ) {
                                Text(
                                    it.toString(),
                                    color = Color(0xFF274A70),
                                    fontSize = 13.sp,
                                    fontWeight = FontWeight.ExtraBold
                                )
                            }
                        }
                }
            }

            2 -> {
                Row(
                    Modifier.padding(horizontal = 8.dp, vertical = 4.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // In this form the order JSON travels in okText rather than content.
                    val order = okText as JSONObject
                    // The amount due is total minus paid in cents before formatting, so a total of
                    // 2500 with 1000 paid passes 1500 to money; maxLines keeps the row one line
                    // tall.
                    Text(
                        "ORDER #" + order.optString("order_no") + " • due " + LiveV2Codec.money(
                            order.optInt(
                                "total_cents"
                            ) - order.optInt("paid_cents")
                        ),
                        modifier = Modifier.weight(1f),
                        color = Color.White,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Bold,
                        maxLines = 1
                    )
                    val state = content as HandheldState
                    val name = title
                    // The red button appears only when okEnabled is true and
                    // FullService.emptyTable(order, state.ticket) returns true, otherwise the
                    // outlined button is shown; with && emptyTable is not called when okEnabled is
                    // false.
                    if (okEnabled && FullService.emptyTable(
                            order,
                            state.ticket
                        )
                    ) {
                        // Scope and database are cast only inside this branch, since the outlined
                        // button uses neither.
                        val scope = close as CoroutineScope
                        val db = ok as TordetixDb
                        Button(
                            onClick = remember(order, scope, db, name) {
                                appUpdateAction(
                                    order,
                                    scope,
                                    state,
                                    db,
                                    name
                                )
                            },
                            modifier = Modifier.height(40.dp),
                            colors = ButtonDefaults.buttonColors(
                                containerColor = HhRed
                            ),
                            contentPadding = PaddingValues(horizontal = 10.dp, vertical = 2.dp),
                            content = {})
                    } else {
                        OutlinedButton(
                            onClick = remember(name, order) {
                                soldOutAction(
                                    state,
                                    order,
                                    name
                                )
                            },
                            modifier = Modifier.height(40.dp),
                            contentPadding = PaddingValues(horizontal = 12.dp, vertical = 2.dp),
                            content = {})
                    }
                }
            }

            else -> {
                Column(
                    Modifier.padding(14.dp),
                    verticalArrangement = Arrangement.spacedBy(10.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    // The header strip is optional. When present, it is drawn with LightGray as
                    // the default content color, so any of its text that sets no color turns light
                    // gray.
                    val hStrip = okText as (@Composable () -> Unit)?
                    if (hStrip != null)
                        CompositionLocalProvider(LocalContentColor provides Color.LightGray) {
                            hStrip()
                        }
                    // A full-width display surface at least 60dp tall whose content is built by
                    // kioskKeyContent from title and okEnabled.
                    Surface(
                        Modifier
                            .fillMaxWidth()
                            .heightIn(min = 60.dp),
                        shape = RoundedCornerShape(12.dp),
                        color = Color(0xFF111519),
                        content = kioskKeyContent(title, okEnabled)
                    )
                    // The keyboard gets the same title as the display, plus the change callback,
                    // key set and done action stored by the form-3 constructor.
                    PosKeyboard(
                        title,
                        content as (String) -> Unit,
                        ok as PosKeys,
                        close as () -> Unit
                    )
                }
            }
        }
    }
}
