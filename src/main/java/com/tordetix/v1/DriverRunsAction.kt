/*
 * Function object for the driver runs screen with two behaviors, chosen by a tag that the two
 * companion factories set. Tag 0 takes a run index, clears the first state and hands the states,
 * callback and pending JSON to DriverRuns$runCard directly on the calling thread. Tag 1 takes a
 * JSON object, copies six state values into an OrderInfo and then launches orderTypeDialogBlock in
 * the scope.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONObject

class DriverRunsAction private constructor(
    private val intValue: Int,
    private val coroutineScope: CoroutineScope,
    private val any: Any?,
    private val mutableState1: MutableState<Any?>,
    private val mutableState2: MutableState<Any?>,
    private val db: TordetixDb,
    private val mutableState3: MutableState<Any?>,
    private val mutableState4: MutableState<Any?>,
    private val function: Any?,
    private val mutableState5: MutableState<Any?>,
) : (Any?) -> Unit {

    override fun invoke(`object`: Any?) {
        when (intValue) {
            0 -> {
                val i = `object` as Int
                // The first state is cleared before the card call, so DriverRuns$runCard already
                // sees null there.
                mutableState1.value = null
                `DriverRuns$runCard`(
                    coroutineScope,
                    mutableState2,
                    db,
                    mutableState3,
                    mutableState4,
                    function as () -> Unit,
                    mutableState5,
                    any as JSONObject,
                    i
                )
            }
            else -> {
                // Values are captured now, before launch, so later edits to these states do not
                // change this OrderInfo; each state must hold a String or null or the cast throws,
                // and the sixth value comes from the state stored in any, which for this tag is
                // the pdf state.
                val orderInfo = OrderInfo(
                    mutableState1.value as String?,
                    mutableState2.value as String?,
                    mutableState3.value as String?,
                    mutableState4.value as String?,
                    mutableState5.value as String?,
                    (any as MutableState<Any?>).value as String?,
                )

                @Suppress("UNCHECKED_CAST")
                val block = function as (Any?, Any?) -> Any?

                coroutineScope.launch {
                    // Only four of the six states are passed on, in the order detail, value,
                    // title, square id; the address state and the state held in any reach the
                    // block only through the captured OrderInfo.
                    orderTypeDialogBlock(
                        block,
                        orderInfo,
                        `object` as JSONObject,
                        db,
                        mutableState3,
                        mutableState2,
                        mutableState1,
                        mutableState5
                    )
                }
            }
        }
    }

    companion object {

        operator fun invoke(
            titleState: MutableState<Any?>,
            valueState: MutableState<Any?>,
            detailState: MutableState<Any?>,
            addressState: MutableState<Any?>,
            squareIdState: MutableState<Any?>,
            db: TordetixDb,
            onSelected: () -> Unit,
            scope: CoroutineScope,
            pendingJson: JSONObject
        ): DriverRunsAction = DriverRunsAction(
            intValue = 0,
            coroutineScope = scope,
            any = pendingJson,
            mutableState1 = titleState,
            mutableState2 = valueState,
            db = db,
            mutableState3 = detailState,
            mutableState4 = addressState,
            function = onSelected,
            mutableState5 = squareIdState
        )

        operator fun invoke(
            scope: CoroutineScope,
            titleState: MutableState<Any?>,
            valueState: MutableState<Any?>,
            detailState: MutableState<Any?>,
            addressState: MutableState<Any?>,
            squareIdState: MutableState<Any?>,
            pdfState: MutableState<Any?>,
            onOrderType: (Any?, Any?) -> Any?,
            db: TordetixDb
        ): DriverRunsAction = DriverRunsAction(
            intValue = 1,
            coroutineScope = scope,
            any = pdfState,
            mutableState1 = titleState,
            mutableState2 = valueState,
            db = db,
            mutableState3 = detailState,
            mutableState4 = addressState,
            function = onOrderType,
            mutableState5 = squareIdState
        )
    }
}
