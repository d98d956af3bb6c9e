/*
 * Holds the root of the semantics tree and pushes per-node semantics changes to registered
 * AndroidAutofillManager listeners. unmergedRootSemanticsNode builds a fresh unmerged
 * SemanticsNode for the root on every read. notifySemanticsChange compares a node's previous
 * configuration with its current one. For each listener, it reports input text appearing,
 * disappearing or changing to the platform autofill manager, and adds or removes the node id in
 * the listener's displayed-ID set when ContentType is gained or lost.
 */
package androidx.compose.ui.semantics

import android.view.autofill.AutofillManager
import android.view.autofill.AutofillValue

import androidx.collection.MutableIntObjectMap
import androidx.collection.MutableObjectList
import androidx.compose.ui.autofill.AndroidAutofillManager
import androidx.compose.ui.autofill.ContentDataType
import androidx.compose.ui.geometry.getOrNull
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.text.AnnotatedString

/**
 * Owner of the semantics tree.
 */
internal class SemanticsOwner(
    val rootNode: LayoutNode,
    val outerSemanticsNode: EmptySemanticsModifier,
    val nodes: MutableIntObjectMap<LayoutNode>
) {
    /**
     * The initial capacity is 2, and listeners are visited in list order.
     */
    internal val listeners = MutableObjectList<AndroidAutofillManager>(2)

    val unmergedRootSemanticsNode: SemanticsNode
        get() {
            // Each access builds a new node with an empty SemanticsConfiguration, so two reads
            // never return the same instance.
            return SemanticsNode(outerSemanticsNode, false, rootNode, SemanticsConfiguration())
        }

    internal fun notifySemanticsChange(layoutNode: LayoutNode, old: SemanticsConfiguration?) {
        // Forward input text and content type changes of the node to every autofill manager
        listeners.forEach { listener ->
            val config = layoutNode.semanticsConfiguration
            val id = layoutNode.semanticsId

            // Only the plain text is compared; any annotations on the AnnotatedString are dropped.
            val oldText = (old?.props?.get(SemanticsProperties.InputText) as AnnotatedString?)?.text
            val newText = (config?.props?.get(SemanticsProperties.InputText) as AnnotatedString?)?.text

            // This is a reference comparison, so equal strings held as distinct objects still
            // count as a change. Examples: null to "a" reports visible, "a" to null reports
            // hidden, and "a" to "b" sends a value only for ContentDataType.Text.
            if (oldText !== newText) {
                val view = listener.view
                val platformAutofillManager = listener.platformAutofillManager
                if (oldText == null) {
                    platformAutofillManager.notifyViewVisibilityChanged(view, id, true)
                } else if (newText == null) {
                    platformAutofillManager.notifyViewVisibilityChanged(view, id, false)
                } else if (config?.getOrNull(SemanticsProperties.ContentDataType) == ContentDataType.Text) {
                    val value = AutofillValue.forText(newText.toString())
                    (platformAutofillManager.block as AutofillManager).notifyValueChanged(view, id, value)
                }
            }

            // These flags track whether ContentType is present; gaining it adds the id to
            // currentlyDisplayedIDs and losing it removes the id.
            val wasHidden = old?.props?.contains(SemanticsProperties.ContentType) ?: false
            val isHidden = config?.props?.contains(SemanticsProperties.ContentType) ?: false

            if (isHidden != wasHidden) {
                if (isHidden) {
                    listener.currentlyDisplayedIDs.add(id)
                } else {
                    listener.currentlyDisplayedIDs.remove(id)
                }
            }
        }
    }
}
