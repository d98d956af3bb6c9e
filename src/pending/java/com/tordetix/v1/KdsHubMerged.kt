/*
 * Defines two multi-role classes whose behaviour depends on an integer classId fixed at
 * construction. Req reuses four untyped fields (method, pathQuery, body, headers) for whatever its
 * constructor stored: a per-dimension animation spec, a per-content-type averages cache, an
 * autofill binding, a font request description, an emoji metadata index, or four stored functions.
 * The animation methods allocate their output vectors lazily into those same fields and hand back
 * the same instance on every later call. KdsHubTask is a Runnable whose run() casts its two
 * arguments according to classId and forwards them, most elaborately turning a zxing barcode
 * result into an activity result Intent. Every member casts the shared fields on use, so each
 * method works only on an instance built by the matching constructor.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

/*
 * Decompiled library code that R8 merged into KdsHub.Req and KdsHubTask (AndroidX autofill,
 * animation specs, lazy-layout averages, emoji metadata, FontRequest, ComponentActivity back
 * handling, zxing CaptureManager, kotlinx HandlerContext). It is not this app's code and nothing
 * in the app uses these roles; it reaches private and internal library members and R8-merged
 * classes, so it cannot compile as source and stays pending.
 */
package com.tordetix.v1

import android.content.ContentValues
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.YuvImage
import android.util.Base64
import android.util.Log
import android.util.LongSparseArray
import android.view.View
import android.view.autofill.AutofillManager
import androidx.activity.OnBackPressedDispatcher
import androidx.activity.`ComponentActivity$$ExternalSyntheticLambda4`
import androidx.collection.MutableScatterMap
import androidx.compose.animation.AndroidFlingSpline
import androidx.compose.animation.FlingCalculator
import androidx.compose.animation.core.AnimationVector
import androidx.compose.animation.core.FloatAnimationSpec
import androidx.compose.animation.core.VectorizedFiniteAnimationSpec
import androidx.compose.foundation.lazy.layout.Averages
import androidx.compose.ui.autofill.Autofill
import androidx.compose.ui.autofill.AutofillTree
import androidx.compose.ui.contentcapture.AndroidContentCaptureManager
import androidx.compose.ui.draw.DrawResult
import androidx.compose.ui.geometry.RectKt
import androidx.compose.ui.platform.AndroidComposeView
import androidx.emoji2.text.MetadataRepo
import androidx.emoji2.text.TypefaceEmojiRasterizer
import androidx.emoji2.text.flatbuffer.MetadataList
import com.google.zxing.ResultMetadataType
import com.journeyapps.barcodescanner.BarcodeResult
import com.journeyapps.barcodescanner.CaptureManager
import com.torvizo.android.dsiEMVAndroid
import java.io.BufferedReader
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.ServerSocket
import java.net.Socket
import java.net.URL
import java.net.URLDecoder
import java.nio.ByteBuffer
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlinx.coroutines.CancellableContinuationImpl
import kotlinx.coroutines.android.HandlerContext
import kotlinx.coroutines.flow.SafeFlow
import org.json.JSONArray
import org.json.JSONObject

object KdsHubMerged {
  /**
   * Each constructor sets classId and fills the shared fields for its role: 1 comes from the
   * DrawResult-based constructors, 3 from the no-argument constructor, 4 from the autofill
   * constructor, 5 from the font request constructor, 6 from the emoji metadata constructor and 7
   * from the four-function constructor.
   */
  class Req : VectorizedFiniteAnimationSpec<AnimationVector>, Autofill {
      // Selects which of the roles below this instance plays
      var classId: Int
      /**
       * Fixed at construction and the only shared field that is never reassigned; it holds the
       * role's main object, such as the DrawResult, the default Averages, the view, the provider
       * authority or the MetadataList.
       */
      val method: Any?
      var pathQuery: Any? = null
      var body: Any? = null
      var headers: Any? = null

      constructor(method: Any?, classId: Int) {
          this.classId = classId
          this.method = method
      }

      /**
       * Fails fast with IllegalStateException when the context has no AutofillManager or the view
       * has no autofill id, so a half-built instance never exists.
       */
      constructor(view: AndroidComposeView, autofillTree: AutofillTree) {
          classId = 4
          method = view
          pathQuery = autofillTree
          val systemService = view.context.getSystemService(AutofillManager::class.java)
              ?: throw IllegalStateException("Autofill service could not be located.")
          headers = systemService
          view.importantForAutofill = View.IMPORTANT_FOR_AUTOFILL_YES
          val autofillId = view.autofillId
              ?: throw IllegalStateException("Required value was null.")
          body = autofillId
      }

      /**
       * Keeps the provider authority, package, query and certificate lists only so toString can
       * print them; certificates is expected to be a list of lists of ByteArray.
       */
      constructor(providerAuthority: String, providerPackage: String, query: String?, certificates: List<*>) {
          classId = 5
          method = providerAuthority
          pathQuery = providerPackage
          headers = query
          body = certificates
          StringBuilder().append(providerAuthority).append("-").append(providerPackage).append("-").append(query)
      }

      constructor(
          countFor: (Any?) -> Any?,
          putAt: (Any?, Any?) -> Any?,
          takeOff: (Any?) -> Any?,
          hole: (Any?) -> Any?
      ) {
          classId = 7
          method = countFor
          pathQuery = putAt
          headers = takeOff
          body = hole
      }

      /**
       * Builds a lookup structure from FlatBuffers emoji metadata: each item's codepoint goes into
       * a char buffer, and each rasterizer is put into the Node tree.
       */
      constructor(typeface: Typeface, metadataList: MetadataList) {
          classId = 6
          body = typeface
          method = metadataList
          headers = MetadataRepo.Node(1024)
          // In FlatBuffers, __offset returns 0 for an absent field; otherwise the vector start is
          // its position plus the relative int stored there, and the first int at that start is
          // the element count.
          val listFieldOffset = metadataList.__offset(6)
          val listLength: Int
          if (listFieldOffset != 0) {
              val vectorPosition = listFieldOffset + metadataList.bb_pos
              val vectorStart = (metadataList.bb as ByteBuffer).getInt(vectorPosition) + vectorPosition
              listLength = (metadataList.bb as ByteBuffer).getInt(vectorStart)
          } else {
              listLength = 0
          }
          // Gives each item two chars, because a supplementary codepoint needs a surrogate pair; a
          // BMP codepoint fills only index*2 and leaves index*2+1 as zero.
          pathQuery = CharArray(listLength * 2)
          val itemsFieldOffset = metadataList.__offset(6)
          val itemCount: Int
          if (itemsFieldOffset != 0) {
              val vectorPosition = itemsFieldOffset + metadataList.bb_pos
              val vectorStart = (metadataList.bb as ByteBuffer).getInt(vectorPosition) + vectorPosition
              itemCount = (metadataList.bb as ByteBuffer).getInt(vectorStart)
          } else {
              itemCount = 0
          }
          for (index in 0 until itemCount) {
              val rasterizer = TypefaceEmojiRasterizer(this, index)
              val idItem = rasterizer.metadataItem
              val idOffset = idItem.__offset(4)
              // A missing id field reads as codepoint 0.
              val codepoint = if (idOffset != 0) (idItem.bb as ByteBuffer).getInt(idOffset + idItem.bb_pos) else 0
              Character.toChars(codepoint, pathQuery as CharArray, index * 2)
              val checkedItem = rasterizer.metadataItem
              val checkedOffset = checkedItem.__offset(16)
              val checkedLength: Int
              if (checkedOffset != 0) {
                  val vectorPosition = checkedOffset + checkedItem.bb_pos
                  val vectorStart = (checkedItem.bb as ByteBuffer).getInt(vectorPosition) + vectorPosition
                  checkedLength = (checkedItem.bb as ByteBuffer).getInt(vectorStart)
              } else {
                  checkedLength = 0
              }
              // An empty codepoint vector is rejected before the put below, so the end index
              // passed there is never negative.
              if (checkedLength <= 0) {
                  throw IllegalArgumentException("invalid metadata codepoint length")
              }
              val lengthItem = rasterizer.metadataItem
              val lengthOffset = lengthItem.__offset(16)
              val codepointsLength: Int
              if (lengthOffset != 0) {
                  val vectorPosition = lengthOffset + lengthItem.bb_pos
                  val vectorStart = (lengthItem.bb as ByteBuffer).getInt(vectorPosition) + vectorPosition
                  codepointsLength = (lengthItem.bb as ByteBuffer).getInt(vectorStart)
              } else {
                  codepointsLength = 0
              }
              (headers as MetadataRepo.Node).put(rasterizer, 0, codepointsLength - 1)
          }
      }

      /**
       * Starts the per-content-type cache with an empty map and a default Averages whose timings
       * seed every new entry.
       */
      constructor() {
          classId = 3
          method = Averages()
          pathQuery = MutableScatterMap<Any?, Any?>()
      }
      /**
       * Wraps a float spec into a DrawResult and takes role 1, which the
       * VectorizedFiniteAnimationSpec overrides below rely on.
       */
      constructor(spec: FloatAnimationSpec) : this(DrawResult(spec, 5), 1)


      /**
       * Computes fling velocity per dimension from the FlingCalculator held inside the DrawResult,
       * writing into a vector cached in headers. Because the result is that cached vector, a
       * caller must copy it before calling again.
       */
      fun getVelocityFromNanos(
          playTimeNanos: Long,
          initialValue: AnimationVector,
          initialVelocity: AnimationVector
      ): AnimationVector {
          if (headers == null) {
              headers = initialValue.newVector()
          }
          val velocityVector = headers as AnimationVector
          for (index in 0 until velocityVector.size) {
              val velocity = initialVelocity.get(index)
              // The fraction is elapsed milliseconds over the fling duration; for example, 50 ms
              // into a 200 ms fling gives 0.25.
              val playTimeMillis = playTimeNanos / 1000000L
              val flingInfo = ((method as DrawResult).block as FlingCalculator).flingInfo(velocity)
              val duration = flingInfo.duration
              val result = AndroidFlingSpline.flingPosition(
                  if (duration > 0L) playTimeMillis.toFloat() / duration else 1.0f
              )
              // Multiplying by 1000 turns distance per millisecond into distance per second, and
              // signum restores the direction of the initial velocity.
              velocityVector.set(
                  index,
                  Math.signum(flingInfo.initialVelocity) * result.velocityCoefficient *
                      flingInfo.distance / duration * 1000.0f
              )
          }
          return velocityVector
      }

      /**
       * Delegates each dimension to the per-index spec returned by DrawResult.get; headers is
       * shared with the three-argument velocity method, so both write into the same cached vector.
       */
      override fun getVelocityFromNanos(
          playTimeNanos: Long,
          initialValue: AnimationVector,
          targetValue: AnimationVector,
          initialVelocity: AnimationVector
      ): AnimationVector {
          if (headers == null) {
              headers = initialVelocity.newVector()
          }
          val velocityVector = headers as AnimationVector
          for (index in 0 until velocityVector.size) {
              velocityVector.set(
                  index,
                  (method as DrawResult).get(index).getVelocityFromNanos(
                      playTimeNanos,
                      initialValue.get(index),
                      targetValue.get(index),
                      initialVelocity.get(index)
                  )
              )
          }
          return velocityVector
      }

      /**
       * Returns the Averages for a content type, with a one-entry cache of the last type in
       * headers and Averages in body. The check uses identity (===), so an equal but distinct key
       * misses the fast path and falls through to the map lookup.
       */
      fun getAverage(contentType: Any?): Averages {
          val lastAverages = body as Averages?
          if (headers === contentType && lastAverages != null) {
              return lastAverages
          }
          val averagesByType = pathQuery as MutableScatterMap<Any?, Any?>
          var found = averagesByType[contentType]
          // First sight of a type creates an entry seeded with the default composition and measure
          // times, so estimates start from known values instead of zero.
          if (found == null) {
              val created = Averages()
              found = created
              val defaults = method as Averages
              created.compositionTimeNanos = defaults.compositionTimeNanos
              created.measureTimeNanos = defaults.measureTimeNanos
              averagesByType[contentType] = created
          }
          val averages = found as Averages
          // Remembers this lookup so the next call with the same key skips the map.
          headers = contentType
          body = averages
          return averages
      }

      /**
       * The overall duration is the longest of the per-dimension durations; a zero-size vector
       * yields 0.
       */
      override fun getDurationNanos(
          initialValue: AnimationVector,
          targetValue: AnimationVector,
          initialVelocity: AnimationVector
      ): Long {
          var maxDuration = 0L
          for (index in 0 until initialValue.size) {
              maxDuration = Math.max(
                  maxDuration,
                  (method as DrawResult).get(index).getDurationNanos(
                      initialValue.get(index),
                      targetValue.get(index),
                      initialVelocity.get(index)
                  )
              )
          }
          return maxDuration
      }

      /**
       * The end velocity vector is cached in body and reused on every call, like the other output
       * vectors.
       */
      override fun getEndVelocity(
          initialValue: AnimationVector,
          targetValue: AnimationVector,
          initialVelocity: AnimationVector
      ): AnimationVector {
          if (body == null) {
              body = initialVelocity.newVector()
          }
          val endVelocityVector = body as AnimationVector
          for (index in 0 until endVelocityVector.size) {
              endVelocityVector.set(
                  index,
                  (method as DrawResult).get(index).getEndVelocity(
                      initialValue.get(index),
                      targetValue.get(index),
                      initialVelocity.get(index)
                  )
              )
          }
          return endVelocityVector
      }

      /**
       * pathQuery serves as the output vector in this role; it is created on first call from
       * initialValue and overwritten in place afterwards.
       */
      override fun getValueFromNanos(
          playTimeNanos: Long,
          initialValue: AnimationVector,
          targetValue: AnimationVector,
          initialVelocity: AnimationVector
      ): AnimationVector {
          if (pathQuery == null) {
              pathQuery = initialValue.newVector()
          }
          val valueVector = pathQuery as AnimationVector
          for (index in 0 until valueVector.size) {
              valueVector.set(
                  index,
                  (method as DrawResult).get(index).getValueFromNanos(
                      playTimeNanos,
                      initialValue.get(index),
                      targetValue.get(index),
                      initialVelocity.get(index)
                  )
              )
          }
          return valueVector
      }

      /**
       * Only the font request role (5) gets a custom string; every other role uses the default
       * Object form.
       */
      override fun toString(): String {
          return when (classId) {
              5 -> {
                  val builder = StringBuilder()
                  builder.append(
                      "FontRequest {mProviderAuthority: " + (method as String) + ", mProviderPackage: " +
                          (pathQuery as String) + ", mQuery: " + (headers as String?) + ", mCertificates:"
                  )
                  // Each inner list is printed in brackets, and each of its byte arrays is printed
                  // as quoted Base64.
                  val certificates = body as List<*>
                  for (index in 0 until certificates.size) {
                      builder.append(" [")
                      val certificateSet = certificates[index] as List<*>
                      for (itemIndex in 0 until certificateSet.size) {
                          builder.append(" \"")
                          builder.append(Base64.encodeToString(certificateSet[itemIndex] as ByteArray, Base64.DEFAULT))
                          builder.append("\"")
                      }
                      builder.append(" ]")
                  }
                  builder.append("}mCertificatesArray: 0").toString()
              }
              else -> super.toString()
          }
      }
  }

  /**
   * A Runnable that carries two untyped arguments and, when run, casts them according to classId
   * and hands them to the matching call.
   */
  internal class KdsHubTask(private val classId: Int, private val arg0: Any?, private val arg1: Any?) : Runnable {
    override fun run() { when (classId) {
        // Registers a lifecycle observer built from the back dispatcher and the activity, so the
        // dispatcher is tied to that activity's lifecycle.
        1 -> { val activity = arg0 as MainActivity; val dispatcher = arg1 as OnBackPressedDispatcher
            activity.lifecycleRegistry.addObserver(`ComponentActivity$$ExternalSyntheticLambda4`(dispatcher, activity)) }
        // Passes the content capture manager and the sparse array to RectKt.doTranslation.
        2 -> { RectKt.doTranslation(arg0 as AndroidContentCaptureManager, arg1 as LongSparseArray<*>) }
        // Calls the synthetic lambda method on dsiEMVAndroid with the instance and the string
        // argument.
        3 -> { dsiEMVAndroid.`$r8$lambda$oDUxAP_Gnp2D_FejERXDONF3XcM`(arg0 as dsiEMVAndroid, arg1 as String) }
        // Turns a decoded barcode into an activity result. The CaptureManager is taken from the
        // SafeFlow's block, and the activity is finished once the result has been set.
        4 -> { val captureManager = (arg0 as SafeFlow<*>).block as CaptureManager; val barcode = arg1 as BarcodeResult
            val activity = captureManager.activity; var barcodeBitmapPath: String? = null
            // The JPEG is only produced when returnBarcodeImagePath is set; the width and height
            // come from the data's byteOffset and bitOffset fields as they stand.
            if (captureManager.returnBarcodeImagePath) { val sourceData = barcode.sourceData; val data = sourceData.data
                val width = data.byteOffset; val height = data.bitOffset
                val byteArrayOutputStream = ByteArrayOutputStream()
                YuvImage(data.bytes, sourceData.imageFormat, width, height, null)
                        .compressToJpeg(Rect(0, 0, width, height), 90, byteArrayOutputStream)
                val jpeg = byteArrayOutputStream.toByteArray()
                // An inSampleSize of 2 decodes the JPEG at half width and half height, so a
                // 1280x720 frame becomes 640x360.
                var bitmap = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.size, BitmapFactory.Options().also { options -> options.inSampleSize = 2 })
                val rotation = sourceData.rotation
                // The decoded bitmap is replaced by a rotated copy only when the frame reports a
                // non-zero rotation.
                if (rotation != 0) { val matrix = Matrix()
                    matrix.postRotate(rotation.toFloat())
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, false) }
                // A write failure is logged and the path stays null, so the result simply leaves
                // out the image path extra instead of failing the scan.
                try { val imageFile = File.createTempFile("barcodeimage", ".jpg", activity.cacheDir)
                    val out = FileOutputStream(imageFile); bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out); out.close()
                    barcodeBitmapPath = imageFile.absolutePath
                } catch (iOException: IOException) { Log.w("CaptureManager", "Unable to create temporary file and store bitmap! " + iOException) } }
            val result = barcode.mResult
            // The result Intent carries the text and format, then each optional extra only when
            // present.
            val intent = Intent("com.google.zxing.client.android.SCAN").apply {
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET)
                putExtra("SCAN_RESULT", result.text); putExtra("SCAN_RESULT_FORMAT", result.format.toString())
                // Raw bytes are attached only when the array is non-null and non-empty.
                result.rawBytes?.let { if (it.size > 0) { putExtra("SCAN_RESULT_BYTES", it) } }
                val metadata = result.resultMetadata
                if (metadata != null) {
                    if (metadata.containsKey(ResultMetadataType.UPC_EAN_EXTENSION))
                        putExtra("SCAN_RESULT_UPC_EAN_EXTENSION", metadata[ResultMetadataType.UPC_EAN_EXTENSION].toString())
                    (metadata[ResultMetadataType.ORIENTATION] as Number?)?.let { putExtra("SCAN_RESULT_ORIENTATION", it.toInt()) }
                    (metadata[ResultMetadataType.ERROR_CORRECTION_LEVEL] as String?)?.let { putExtra("SCAN_RESULT_ERROR_CORRECTION_LEVEL", it) }
                    // Byte segments become numbered extras starting at
                    // SCAN_RESULT_BYTE_SEGMENTS_0.
                    @Suppress("UNCHECKED_CAST")
                    (metadata[ResultMetadataType.BYTE_SEGMENTS] as Iterable<ByteArray>?)?.forEachIndexed { i, segment ->
                        putExtra("SCAN_RESULT_BYTE_SEGMENTS_$i", segment) }
                }
                barcodeBitmapPath?.let { putExtra("SCAN_RESULT_IMAGE_PATH", it) } }
            // A result code of -1 is Activity.RESULT_OK; the result must be set before
            // closeAndFinish ends the activity.
            activity.setResult(-1, intent)
            captureManager.closeAndFinish() }
        else -> { (arg0 as CancellableContinuationImpl<*>).resumeUndispatched(arg1 as HandlerContext) } } }
  }
}
