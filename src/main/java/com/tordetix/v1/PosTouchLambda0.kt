// SafeCollector, its collected context and a job's parent handle are internal to kotlinx.coroutines.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "DEPRECATION_ERROR")
@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)

package com.tordetix.v1

import androidx.compose.runtime.Composable
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ChildHandle
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.internal.SafeCollector
import kotlinx.coroutines.internal.ScopeCoroutine

/**
 * Two-argument callback holding a single captured value; [kind] selects which body runs.
 * Kinds 0 to 3 are composables and run through the no-argument invoke; the others through
 * invoke(p1, p2).
 */
class PosTouchLambda0(
  val captured: Any?,
  val kind: Int,
) : (Any?, Any?) -> Any? {

  /**
   * The leading Int is ignored, and this constructor takes kind before captured, the reverse of
   * the primary constructor's order.
   */
  constructor(@Suppress("UNUSED_PARAMETER") unused: Int, kind: Int, captured: Any?) : this(captured, kind)

  @Suppress("UNCHECKED_CAST")
  @Composable
  operator fun invoke() {
    when (kind) {
      0 -> NoAndroidKeyboard(captured as @Composable () -> Unit)
      1 -> ManagerToolsBody(captured as (String) -> Unit)
      2 -> Qr.ReportRowView(captured as ReportLayout.Row?)
      3 -> Qr.StoreHubWatch(captured as Long?)
    }
  }

  override fun invoke(p1: Any?, p2: Any?): Any? {
    when (kind) {
      4 -> {
        // Next delimiter char at or after the start index, as (index, length 1).
        val sequence = p1 as CharSequence
        val startIndex = p2 as Int
        // The search is case-sensitive. If no delimiter char occurs at or after startIndex, the
        // result is null rather than a pair.
        val index = sequence.indexOfAny(captured as CharArray, startIndex, false)
        return if (index < 0) null else Pair(index, 1)
      }
      5 -> {
        // Next delimiter string at or after the start index, as (index, delimiter length).
        val sequence = p1 as CharSequence
        var startIndex = p2 as Int
        val delimiters = captured as List<*>
        val match: Pair<Int, String>?
        if (delimiters.size == 1) {
          val size = delimiters.size
          if (size == 0) {
            throw NoSuchElementException("List is empty.")
          }
          if (size != 1) {
            throw IllegalArgumentException("List has more than one element.")
          }
          val delimiter = delimiters[0] as String
          val index = sequence.indexOf(delimiter, startIndex, false)
          match = if (index >= 0) Pair(index, delimiter) else null
        } else {
          // A negative start is clamped to 0, so a scan never reads before the sequence.
          if (startIndex < 0) startIndex = 0
          // last is sequence.length, so the position just past the end is also tried. Only an
          // empty delimiter can match there: for "ab" from 0, positions 0, 1 and 2 are tried.
          val last = IntRange(startIndex, sequence.length).last
          var found: Pair<Int, String>? = null
          // A start beyond the length skips the scan and yields no match.
          if (startIndex <= last) {
            while (true) {
              var hit: String? = null
              // The first delimiter in list order that matches wins, not the longest. With
              // delimiters ["a", "ab"] on "ab", the result is (0, 1).
              for (candidate in delimiters) {
                val delimiter = candidate as String
                // Plain strings use the String overload, other sequences the CharSequence one.
                val matches = if (sequence is String) {
                  delimiter.regionMatches(0, sequence, startIndex, delimiter.length, false)
                } else {
                  delimiter.regionMatches(0, sequence, startIndex, delimiter.length, false)
                }
                if (matches) {
                  hit = delimiter
                  break
                }
              }
              if (hit != null) {
                found = Pair(startIndex, hit)
                break
              }
              if (startIndex == last) {
                break
              }
              startIndex++
            }
          }
          match = found
        }
        // The delimiter string is reduced to its length, so both kinds 4 and 5 return (index,
        // length).
        return if (match != null) Pair(match.first, match.second.length) else null
      }
      else -> {
        // Counts context elements that agree with the collector's context.
        var count = p1 as Int
        // p1 is the running count and p2 the next element, as in a fold over a context.
        val element = p2 as CoroutineContext.Element
        val key = element.key
        val collectElement = (captured as SafeCollector<*>).collectContext[key]
        // A Job is checked by ancestry, every other element by identity with the collector's
        // element for the same key.
        if (key === Job) {
          val collectJob = collectElement as Job?
          var parent = element as Job?
          // Walk up through scope coroutines until the collector's job or a non-scope job.
          while (true) {
            if (parent == null) {
              break
            }
            // Scope coroutines are transparent here, so emitting from a coroutineScope inside the
            // collecting job still counts as the same job.
            if (parent === collectJob || parent !is ScopeCoroutine<*>) {
              break
            }
            val handle: ChildHandle? = parent.parentHandle
            // A missing parent handle ends the walk with null.
            parent = handle?.parent
          }
          // When the collector has no job, the walk must end at null, or this throws.
          if (parent !== collectJob) {
            throw IllegalStateException(
              "Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of " +
                parent + ", expected child of " + collectJob +
                ".\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'"
            )
          }
          // The Job is counted only when the collector's context has one.
          if (collectJob != null) {
            count++
          }
        } else if (element !== collectElement) {
          // Int.MIN_VALUE stays negative after any realistic number of later increments, so one
          // mismatch cannot be counted back up.
          count = Int.MIN_VALUE
        } else {
          count++
        }
        return count
      }
    }
  }
}
