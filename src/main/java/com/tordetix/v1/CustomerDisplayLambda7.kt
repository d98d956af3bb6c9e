/*
 * Turns a value picked on the customer display into a send through AppInfo's CustomerDisplayDevice
 * send helper, where version selects both the message kind and the JSON key holding the value.
 */
package com.tordetix.v1

import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject

class CustomerDisplaySendAction(private val `$scope`: CoroutineScope, private val `$db`: TordetixDb, private val `$station`: String, private val `$version`: Int, ) : Function1<Any, Unit> {
    /**
     * The value is cast without a check; a value of the wrong type throws ClassCastException
     * before anything is sent.
     */
    override fun invoke(value: Any) {
        when (`$version`) {
            0 -> {
                AppInfo.`CustomerDisplayDevice$send`(
                    `$scope`, `$db`, `$station`, "PAYTYPE", JSONObject().put(
                        "method", value as String
                    )
                )
            }
            1 -> {
                AppInfo.`CustomerDisplayDevice$send`(
                    `$scope`, `$db`, `$station`, "RECEIPT", JSONObject().put(
                        "choice", value as String
                    )
                )
            }
            // Version 2 is the only branch that expects a JSONObject rather than a String.
            2 -> {
                AppInfo.`CustomerDisplayDevice$send`(
                    `$scope`, `$db`, `$station`, "MEMBER", JSONObject().put
                        ("member", value as JSONObject)
                )
            }
            else -> {
                // Any version other than 0, 1 or 2 sends PAYGIFT with the value under phone.
                AppInfo.`CustomerDisplayDevice$send`(
                    `$scope`, `$db`, `$station`, "PAYGIFT", JSONObject().put
                        ("phone", value as String)
                )
            }
        }
    }
}
