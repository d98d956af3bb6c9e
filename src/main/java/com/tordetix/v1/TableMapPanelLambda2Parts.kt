package com.tordetix.v1

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.font.FontWeight
import org.json.JSONObject

// The names TableMapPanelLambda2 calls, pointed at the parts that hold their jobs.

/** TAKE OWNERSHIP of another server's table: the take prompt's hand-over to PIN entry ([TableMapPinAction] 0). */
internal fun `TablesKt$TableMapPanel$16$2$$ExternalSyntheticLambda0`(st: MapState, server: String, table: JSONObject): () -> Unit = TableMapPinAction(0, st, server, table)

/** The note keyboard's setter ([NotePanelLambda] of the same kind). */
@Suppress("UNCHECKED_CAST")
fun `MainActivityKt$$ExternalSyntheticLambda18`(state: MutableState<*>, kind: Int) = NotePanelLambda(state as MutableState<Any?>, kind)

/** The red key of a ticket line: picks [line] and names the void dialog, as a sent line's REMOVE does ([LineActionCallback] 1). */
@Suppress("UNCHECKED_CAST")
fun `MainActivityKt$PosScreen$44$103$2$$ExternalSyntheticLambda0`(line: Line, selected: MutableState<*>, dialog: MutableState<*>): () -> Unit = {
    (selected as MutableState<Any?>).value = line
    (dialog as MutableState<Any?>).value = "void"
}

/** A handheld action key's label. */
class `CheckEdit$Act$1`(private val label: String, private val kind: Int) {
    @Composable
    operator fun invoke() {
        Text(label, fontWeight = FontWeight.ExtraBold)
    }
}

/** The modifier editor for a group held untyped (the handheld's [HandheldState.modGroup]). */
@Composable
fun ModifierEditor(db: TordetixDb, line: Line, mode: String, forcedGroup: Any?, onDone: () -> Unit, onDelete: () -> Unit, onCancel: () -> Unit) =
    ModifierEditor(db, line, mode, forcedGroup as Long?, onDone, onDelete, onCancel)
