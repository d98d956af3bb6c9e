package com.tordetix.v1

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.YuvImage
import android.util.Log
import android.util.LongSparseArray
import androidx.activity.`ComponentActivity$$ExternalSyntheticLambda4`
import androidx.activity.OnBackPressedDispatcher
import androidx.compose.ui.contentcapture.AndroidContentCaptureManager
import androidx.compose.ui.geometry.RectKt
import com.torvizo.android.dsiEMVAndroid
import com.google.zxing.ResultMetadataType
import com.journeyapps.barcodescanner.BarcodeResult
import com.journeyapps.barcodescanner.CaptureManager
import java.io.BufferedReader
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStreamReader
import java.net.ServerSocket
import java.net.Socket
import kotlinx.coroutines.CancellableContinuationImpl
import kotlinx.coroutines.android.HandlerContext
import kotlinx.coroutines.flow.SafeFlow
import org.json.JSONObject

internal class KdsHubTask(private val classId: Int, private val arg0: Any?, private val arg1: Any?) : Runnable {
    /**
     * This constructor takes the db first and stores it as arg1, the slot that cases 0, 5 and 6
     * read it from.
     */
    constructor(db: TordetixDb, arg0: Any?, classId: Int) : this(classId, arg0, db)

    /**
     * Closing the server makes accept throw, which ends this loop. Each connection is handed to
     * the pool as case 6.
     */
    override fun run() { when (classId) { 0 -> { val server = arg0 as ServerSocket; while (!server.isClosed) { val sock = runCatching { server.accept() }.getOrNull() ?: break; KdsHub.pool.execute(KdsHubTask(arg1 as TordetixDb, sock, 6)) } }
        1 -> { val activity = arg0 as MainActivity; val dispatcher = arg1 as OnBackPressedDispatcher
            activity.lifecycleRegistry.addObserver(`ComponentActivity$$ExternalSyntheticLambda4`(dispatcher, activity)) }
        2 -> { RectKt.doTranslation(arg0 as AndroidContentCaptureManager, arg1 as LongSparseArray<*>) }
        3 -> { dsiEMVAndroid.`$r8$lambda$oDUxAP_Gnp2D_FejERXDONF3XcM`(arg0 as dsiEMVAndroid, arg1 as String) }
        4 -> { val captureManager = (arg0 as SafeFlow<*>).block as CaptureManager; val barcode = arg1 as BarcodeResult
            val activity = captureManager.activity; var barcodeBitmapPath: String? = null
            if (captureManager.returnBarcodeImagePath) { val sourceData = barcode.sourceData; val data = sourceData.data
                val width = data.byteOffset; val height = data.bitOffset
                val byteArrayOutputStream = ByteArrayOutputStream()
                YuvImage(data.bytes, sourceData.imageFormat, width, height, null)
                        .compressToJpeg(Rect(0, 0, width, height), 90, byteArrayOutputStream)
                val jpeg = byteArrayOutputStream.toByteArray()
                // A sample size of 2 halves each side, so a 1280x720 frame decodes to 640x360.
                var bitmap = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.size, BitmapFactory.Options().also { options -> options.inSampleSize = 2 })
                val rotation = sourceData.rotation
                if (rotation != 0) { val matrix = Matrix()
                    matrix.postRotate(rotation.toFloat())
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, false) }
                try { val imageFile = File.createTempFile("barcodeimage", ".jpg", activity.cacheDir)
                    val out = FileOutputStream(imageFile); bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out); out.close()
                    barcodeBitmapPath = imageFile.absolutePath
                } catch (iOException: IOException) { Log.w("CaptureManager", "Unable to create temporary file and store bitmap! " + iOException) } }
            val result = barcode.mResult
            val intent = Intent("com.google.zxing.client.android.SCAN").apply {
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET)
                putExtra("SCAN_RESULT", result.text); putExtra("SCAN_RESULT_FORMAT", result.format.toString())
                // Empty raw bytes are not attached.
                result.rawBytes?.let { if (it.size > 0) { putExtra("SCAN_RESULT_BYTES", it) } }
                val metadata = result.resultMetadata
                if (metadata != null) {
                    if (metadata.containsKey(ResultMetadataType.UPC_EAN_EXTENSION))
                        putExtra("SCAN_RESULT_UPC_EAN_EXTENSION", metadata[ResultMetadataType.UPC_EAN_EXTENSION].toString())
                    (metadata[ResultMetadataType.ORIENTATION] as Number?)?.let { putExtra("SCAN_RESULT_ORIENTATION", it.toInt()) }
                    (metadata[ResultMetadataType.ERROR_CORRECTION_LEVEL] as String?)?.let { putExtra("SCAN_RESULT_ERROR_CORRECTION_LEVEL", it) }
                    @Suppress("UNCHECKED_CAST")
                    (metadata[ResultMetadataType.BYTE_SEGMENTS] as Iterable<ByteArray>?)?.forEachIndexed { i, segment ->
                        putExtra("SCAN_RESULT_BYTE_SEGMENTS_$i", segment) }
                }
                barcodeBitmapPath?.let { putExtra("SCAN_RESULT_IMAGE_PATH", it) } }
            // -1 is Activity.RESULT_OK.
            activity.setResult(-1, intent)
            captureManager.closeAndFinish() }
        5 -> { val results = arg0 as Map<*, *>; val db = arg1 as TordetixDb
            runCatching { ItemCount.load(StoreHub.call(db, "/hub/store/count",
                JSONObject().put("op", "take").put("items", JSONObject(results)))) } }
        6 -> { val db = arg1 as TordetixDb; val sock = arg0 as Socket
            // When read returns null, no reply is written and the socket is just closed.
            try { sock.soTimeout = 15_000; KdsHub.read(sock)?.let { req -> KdsHub.route(db, sock, req) }
            } catch (e: Throwable) { try { KdsHub.json(sock, 503,
                JSONObject().put("error", "Store hub: ${e.message}")) } catch (_: Throwable) {} }; sock.close() }
        7 -> { val sock = arg1 as Socket; val state = arg0 as LocalStateServer
            // One HTTP/1.1 exchange: request line, headers, Content-Length body, JSON reply, then close
            try { sock.soTimeout = 3000; val input = BufferedReader(InputStreamReader(sock.getInputStream()))
                val requestLine = input.readLine().orEmpty().split(" ")
                // A missing or short request line falls back to GET and "/".
                val method = requestLine.getOrElse(0) { "GET" }; val path = requestLine.getOrElse(1) { "/" }
                val headers = mutableMapOf<String, String>(); var header: String?
                while (input.readLine().also { header = it }.orEmpty().isNotEmpty()) header!!.let { h ->
                    headers[h.substringBefore(":", h).trim().lowercase()] = h.substringAfter(":", "").trim() }
                // A missing, non-numeric or negative length reads no body.
                val contentLength = (headers["content-length"]?.toIntOrNull() ?: 0).coerceAtLeast(0)
                // The body grows only as characters actually arrive; the header alone sizes no buffer
                val bodyBuilder = StringBuilder(); val chunk = CharArray(minOf(contentLength, 8192).coerceAtLeast(1))
                // If the stream ends early, the body is kept short rather than padded.
                while (bodyBuilder.length < contentLength) { val n = input.read(chunk, 0, minOf(chunk.size, contentLength - bodyBuilder.length)); if (n < 0) break; bodyBuilder.append(chunk, 0, n) }
                val body = bodyBuilder.toString()
                val response = state.handler(HttpRequest(method, path, headers, body))
                val responseBody = response.body.toByteArray()
                // Content-Length counts the encoded bytes, not the characters.
                sock.getOutputStream().run { write(("HTTP/1.1 ${response.code}\r\nContent-Type: application/json\r\nCache-Control: no-store\r\nContent-Length: ${responseBody.size}\r\nConnection: close\r\n\r\n").toByteArray())
                    write(responseBody); flush() }
            } catch (_: Exception) {} finally { sock.close() } }
        else -> { (arg0 as CancellableContinuationImpl<*>).resumeUndispatched(arg1 as HandlerContext) } } }
}
