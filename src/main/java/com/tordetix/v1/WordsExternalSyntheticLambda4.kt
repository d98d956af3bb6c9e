/*
 * One class serves many call sites, and classId chooses the behaviour. Its composable invoke
 * redraws a no-argument composable for ids 0–23. The two-argument invoke acts as a fold step for
 * ids 24 and up, mostly over coroutine contexts. The Suppress annotation lets the file reach
 * CombinedContext, which the Kotlin standard library keeps internal.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
package com.tordetix.v1

import androidx.compose.runtime.Composable
import kotlin.coroutines.CombinedContext
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

// Shared two-argument lambda: restart lambdas for no-argument composables and coroutine-context folds.
public class WordsExternalSyntheticLambda4(
    val classId: Int
) : Function2<Any?, Any?, Any?> {

    /**
     * The changed value is not kept.
     */
    constructor(changed: Int, classId: Int) : this(classId)

    /**
     * Ids 0–23 re-run no-argument composables.
     */
    @Composable
    operator fun invoke() {
        // Ids 24 and above match no branch, so this invoke then draws nothing.
        when (classId) {
            0 -> Qr.LangKey()
            1 -> AppInfo.CardFlagPopup()
            2 -> AppInfo.CardFlagPopup()
            3 -> AppInfo.CardFlagPopup()
            4 -> AppInfo.CashBlockDialog()
            5 -> AppInfo.CashBlockDialog()
            6 -> AppInfo.CardParkedPopup()
            7 -> AppInfo.CardParkedPopup()
            8 -> AppInfo.RestoreCardsWarning()
            9 -> AppInfo.RestoreCardsWarning()
            10 -> AppInfo.CateringTomorrowNote()
            11 -> AppInfo.CateringTomorrowNote()
            12 -> Offers.JobPickDialog()
            13 -> Offers.JobPickDialog()
            14 -> KeyCardButton()
            15 -> CustomerPromoLibraryEditor()
            16 -> SendLogsButton()
            17 -> Offers.OneScreenBottomActs()
            18 -> Qr.ScreenSaverPicture()
            19 -> Qr.ScreenSaverPicture()
            20 -> Qr.TrainingBar()
            21 -> Qr.TrainingBar()
            22 -> Qr.LangKey()
            23 -> Qr.LangKey()
        }
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Ids 24 and up treat p1 as a fold accumulator and p2 as the element, and any id above 28
        // adds one to an Int accumulator.
        return when (classId) {
            // Joins element strings with commas: folding from an empty string over elements A and
            // B gives "A, B".
            24 -> {
                val s = p1 as String
                val element = p2 as CoroutineContext.Element
                if (s.length == 0) element.toString() else s + ", " + element
            }
            // Adds element to the accumulated context, first dropping any entry with the same key
            // and setting aside a ContinuationInterceptor from the remainder.
            25 -> {
                val context = p1 as CoroutineContext
                val element = p2 as CoroutineContext.Element
                var result: CoroutineContext = element
                val removed = context.minusKey(element.key)
                // If context held only an entry with element's key, removed is empty and element
                // alone is the result.
                if (removed !== EmptyCoroutineContext) {
                    val interceptor = removed[ContinuationInterceptor.Key]
                    if (interceptor == null) {
                        result = CombinedContext(element, removed)
                    } else {
                        // Keep the interceptor outermost so it is found fastest.
                        val left = removed.minusKey(ContinuationInterceptor.Key)
                        // When the interceptor was the only other entry, the result pairs just the
                        // interceptor with element.
                        result = if (left === EmptyCoroutineContext) {
                            CombinedContext(interceptor, result)
                        } else {
                            CombinedContext(interceptor, CombinedContext(element, left))
                        }
                    }
                }
                result
            }
            // Merges with plus, so a later element replaces an earlier one with the same key.
            26 -> (p1 as CoroutineContext).plus(p2 as CoroutineContext.Element)
            27 -> (p1 as CoroutineContext).plus(p2 as CoroutineContext.Element)
            // Returns the accumulator and ignores the element.
            28 -> p1 as Boolean
            else -> (p1 as Int) + 1
        }
    }
}
