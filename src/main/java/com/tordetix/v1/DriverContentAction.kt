/*
 * Bundles three different driver-screen callbacks into one function object whose behavior is
 * picked by the integer tag that each companion factory fixes. The factories store their named
 * arguments in generic slots, and invoke casts those slots back to the types its branch expects,
 * so what a slot holds depends entirely on the tag. Tags 0 and 1 start work in the given coroutine
 * scope and return at once. The remaining tag adds rows to a lazy list synchronously while the
 * list is being built.
 */
package com.tordetix.v1

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.MutableLongState
import com.journeyapps.barcodescanner.ScanIntentResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject

/**
 * Slots hold different things per tag: last is the loading-expectations state for tag 0, the
 * session string for tag 1 and the shift JSON state for tag 2, so a new factory must match the
 * casts in invoke.
 */
class DriverContentAction private constructor(
    private val intValue: Int,
    private val coroutineScope: CoroutineScope,
    private val any: Any?,
    private val otherAny: Any?,
    private val mutableState1: MutableState<Any?>,
    private val mutableState2: MutableState<Any?>,
    private val function: Any?,
    private val mutableState3: MutableState<Any?>,
    private val last: Any?,
) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        when (intValue) {
            0 -> {
                // Tag 0 expects the selected order type as an Int; any other argument makes the
                // cast throw before anything is launched.
                val selectedOrderType = p1 as Int
                val pendingJson = any as JSONObject
                val db = otherAny as TordetixDb

                @Suppress("UNCHECKED_CAST")
                val onCompleted = function as () -> Unit

                @Suppress("UNCHECKED_CAST")
                val onMessage = last as MutableState<Any?>
                // driverRunsBlock runs inside the coroutine, so the states it receives may be read
                // after this call has returned; null is passed as its seventh argument.
                coroutineScope.launch {
                    driverRunsBlock(
                        selectedOrderType,
                        mutableState1,
                        mutableState2,
                        mutableState3,
                        onMessage,
                        db,
                        null,
                        onCompleted,
                        pendingJson
                    )
                }
            }
            1 -> {
                // A missing or blank scan result ends the call with no state changed; for example,
                // contents of three spaces return before the touch and before any state is
                // written.
                val resolvedCode = (p1 as ScanIntentResult).getContents()
                    ?.takeIf(String::isNotBlank)
                    ?: return

                Offers.CustomerLoyaltyStepTouch(any as MutableLongState)
                // The flag and the empty message are written before the coroutine is launched, so
                // both values are already in place when loyaltyCameraBlock starts.
                mutableState1.value = true
                mutableState2.value = ""

                @Suppress("UNCHECKED_CAST")
                val onSuccess = function as (Any?) -> Unit
                val db = otherAny as TordetixDb
                val gap = last as String
                coroutineScope.launch {
                    loyaltyCameraBlock(
                        db,
                        resolvedCode,
                        gap,
                        onSuccess,
                        mutableState3,
                        mutableState2,
                        mutableState1
                    )
                }
            }
            else -> {
                val runsState = p1 as LazyListScope
                // The row count is the current length of the JSONArray in the first state; that
                // state must hold a JSONArray, since null or another type makes the cast throw.
                val runsCount = (mutableState1.value as JSONArray).length()
                val db = any as LocalServerApi.Connection

                @Suppress("UNCHECKED_CAST")
                val shiftJson = last as MutableState<Any?>
                @Suppress("UNCHECKED_CAST")
                val runsContent = ServerChecksItemContent(
                    1,
                    coroutineScope,
                    db,
                    mutableState1 as MutableState<JSONArray>,
                    mutableState2 as MutableState<Boolean>,
                    mutableState3 as MutableState<JSONObject?>,
                    shiftJson as MutableState<String>
                )
                // With a null key, rows are keyed by position, and each row index goes to the
                // shared runsContent renderer; for example, an array of 3 gives indices 0, 1 and
                // 2.
                runsState.items(
                    count = runsCount,
                    key = null,
                ) { index -> runsContent(this, index) }

                // One extra card follows the rows only when the date state holds a JSONObject, so
                // 3 runs plus a pending object give 4 items; the truck state and position label
                // are cast only on that path.
                val pending = mutableState3.value as JSONObject?
                if (pending != null) {
                    val pos = otherAny as String

                    @Suppress("UNCHECKED_CAST")
                    val truck = function as MutableState<String>
                    val cardContent = printerManager(
                        truck,
                        mutableState2,
                        mutableState3,
                        mutableState1,
                        shiftJson,
                        db,
                        pos,
                        coroutineScope,
                        pending
                    )
                    runsState.item { cardContent(this) }
                }
            }
        }
    }

    companion object {

        /**
         * The tag 0 factory stores loadingExpectationsState in last, and invoke passes it to
         * driverRunsBlock as the message state.
         */
        operator fun invoke(
            serviceJsonState: MutableState<Any?>,
            pendingProductsState: MutableState<Any?>,
            dateState: MutableState<Any?>,
            loadingExpectationsState: MutableState<Any?>,
            db: TordetixDb,
            done: () -> Unit,
            scope: CoroutineScope,
            pendingJson: JSONObject
        ): DriverContentAction = DriverContentAction(
            intValue = 0,
            coroutineScope = scope,
            any = pendingJson,
            otherAny = db,
            mutableState1 = serviceJsonState,
            mutableState2 = pendingProductsState,
            function = done,
            mutableState3 = dateState,
            last = loadingExpectationsState
        )

        operator fun invoke(
            scope: CoroutineScope,
            drawerTouchState: MutableLongState,
            doneState: MutableState<Any?>,
            messageState: MutableState<Any?>,
            db: TordetixDb,
            sessionJson: String,
            onScanned: (String) -> Unit,
            statusState: MutableState<Any?>
        ): DriverContentAction = DriverContentAction(
            intValue = 1,
            coroutineScope = scope,
            any = drawerTouchState,
            otherAny = db,
            mutableState1 = doneState,
            mutableState2 = messageState,
            function = onScanned,
            mutableState3 = statusState,
            last = sessionJson
        )

        operator fun invoke(
            serviceJsonState: MutableState<Any?>,
            pendingProductsState: MutableState<Any?>,
            dateState: MutableState<Any?>,
            shiftJsonState: MutableState<Any?>,
            truckState: MutableState<String>,
            connection: LocalServerApi.Connection,
            posLabel: String,
            scope: CoroutineScope
        ): DriverContentAction = DriverContentAction(
            intValue = 2,
            coroutineScope = scope,
            any = connection,
            otherAny = posLabel,
            mutableState1 = serviceJsonState,
            mutableState2 = pendingProductsState,
            function = truckState,
            mutableState3 = dateState,
            last = shiftJsonState
        )
    }
}
