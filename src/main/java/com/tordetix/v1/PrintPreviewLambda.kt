/*
 * Shows a receipt or kitchen ticket's print preview in a full-window dialog and, for non-kitchen
 * kinds only, lets the user print the previewed text. PrintPreviewDialog builds PrintPreviewLambda
 * with classId 0, which draws the rounded surface and nests a second instance with classId 1 that
 * lays out the header, the scrolling preview and the bottom row. Both instances share the same
 * data and callbacks, so Close and PRINT reach the callbacks given to the dialog.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

// classId 0 draws the dialog surface, any other value draws the surface's content.
private class PrintPreviewLambda(
    private val data: PrintPreviewData,
    private val onPrint: (String) -> Unit,
    private val onClose: () -> Unit,
    private val classId: Int,
) {
    @Composable
    fun invoke() {
        when (classId) {
            0 -> {
                // The surface takes 75% of the window's width and 91% of its height, which works
                // because the dialog does not use the platform default width.
                Surface(
                    shape = RoundedCornerShape(14.dp), color = Color(0xff20262b),
                    modifier = Modifier.fillMaxWidth(.75f).fillMaxHeight(.91f),
                ) {
                    PrintPreviewLambda(data, onPrint, onClose, 1).invoke()
                }
            }

            else -> {
                Column(
                    Modifier.fillMaxSize().padding(14.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // Any kind starting with "KITCHEN" gets a fixed title, and every other kind is
                    // shown as its own title text.
                    val title = if (data.kind.startsWith("KITCHEN")) "KDS • KITCHEN PREVIEW" else data.kind
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        modifier = Modifier.fillMaxWidth(),
                    ) {
                        // weight(1f) lets the title take the free space in the row, which keeps
                        // the Close button at the right edge.
                        Text(
                            title, color = Color.White,
                            fontWeight = FontWeight.Bold,
                            style = MaterialTheme.typography.titleLarge,
                            modifier = Modifier.weight(1f),
                        )
                        Button(
                            onClose, Modifier.height(50.dp),
                            colors = ButtonDefaults.buttonColors(containerColor = Color(0xff7149d1)),
                            content = { Text("Close") },
                        )
                    }
                    Spacer(modifier = Modifier.height(10.dp))
                    // weight(1f) gives the preview all the height left between the header and the
                    // bottom row, so the bottom row stays on screen however long the text is.
                    Surface(
                        shape = RoundedCornerShape(8.dp),
                        color = if (data.kind.startsWith("KITCHEN")) Color(0xff293847) else Color.White,
                        modifier = Modifier.weight(1f).fillMaxWidth(),
                    ) {
                        // Scrolling is applied before padding, so the 10 dp padding scrolls with
                        // the text, and the monospace font gives every character the same width so
                        // space-aligned columns line up.
                        Text(
                            previewReceiptText(data), color = Color(0xff202020),
                            fontFamily = FontFamily.Monospace,
                            fontSize = 10.5.sp, lineHeight = 12.5.sp,
                            modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(10.dp),
                        )
                    }
                    Spacer(modifier = Modifier.height(10.dp))
                    // The PRINT click builds the text again with previewReceiptText, so onPrint
                    // gets text made from the same data as the preview.
                    if (!data.kind.startsWith("KITCHEN")) {
                        Button(
                            { onPrint(previewReceiptText(data)) },
                            Modifier.fillMaxWidth().height(55.dp),
                            content = { Text("PRINT") },
                        )
                    } else Text(
                        "Preview only • SEND still routes to configured Kitchen/Bar printers",
                        color = Color.LightGray,
                    )
                }
            }
        }
    }
}

/** The print preview of a receipt or kitchen ticket ([PrintPreviewData]) as a dialog: PRINT hands
 *  [onPrint] the previewed text, Close and a tap outside run [onClose]. */
@Composable
internal fun PrintPreviewDialog(data: PrintPreviewData, onClose: () -> Unit, onPrint: (String) -> Unit) {
    // Tapping outside or pressing back calls onClose as the dismiss request.
    androidx.compose.ui.window.Dialog(onClose, androidx.compose.ui.window.DialogProperties(usePlatformDefaultWidth = false)) {
        PrintPreviewLambda(data, onPrint, onClose, 0).invoke()
    }
}
