/*
 * Prints text slips to network printers in a coroutine: invoke binds a new instance to the
 * continuation and runs invokeSuspend, which tries each slip on every printer and reduces the
 * outcomes to one Boolean.
 */
package com.tordetix.v1

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

// Sends every slip to all printers; returns true only if each slip
// reached at least one printer (no printers means false).
class PrintNoteLambda(
    private val slips: List<String>,
    private val printers: ArrayList<PrinterConfig>,
    completion: Continuation<Any?>?
) : Function2<CoroutineScope, Continuation<Unit>, Any?> {

    fun create(value: Any?, completion: Continuation<*>): PrintNoteLambda {
        return PrintNoteLambda(slips, printers, completion as Continuation<Any?>)
    }

    override fun invoke(p1: CoroutineScope, p2: Continuation<Unit>): Any? {
        return (create(p1, p2) as PrintNoteLambda).invokeSuspend(Result.success(Unit))
    }

    fun invokeSuspend(result: Result<Any?>): Any? {
        // Any failure in the incoming result is rethrown before printing starts.
        result.getOrThrow()
        // With no slips the loop is skipped and the result stays true.
        var z = true
        if (slips.isNotEmpty()) {
            l1@ for (s in slips) {
                val list2 = ArrayList<Boolean>(printers.size)
                for (config in printers) {
                    // Every printer gets the slip even after one has succeeded.
                    list2.add(!NetworkPrinter.printFormattedReport(config, s).isFailure)
                }
                if (list2.isNotEmpty()) {
                    for (b in list2) {
                        if (b) {
                            continue@l1
                        }
                    }
                }
                // No printer took this slip, so the break skips the rest: with slips A, B, C, if B
                // fails everywhere, C is never sent and the result is false.
                z = false
                break
            }
        }
        return z
    }
}
