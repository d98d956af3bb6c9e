/*
 * Wraps a one-argument callback as a no-argument one, with kind choosing what to pass from obj.
 */
package com.tordetix.v1

import org.json.JSONObject

class OffersLambda1 ( private val function: (Any?) -> Unit?, private val obj: JSONObject?, private val kind: Int): () -> Unit {
    override fun invoke(){
        // Kinds 0, 3, 6, 7, 8 and else need a non-null obj. Kind 3 also needs card_no. Kind 9
        // passes whether obj is null, and else closes ToGoPanel first.
        when (kind){
            0 -> function.invoke(obj!!.optString("code"))
            1 -> function.invoke(obj)
            2 -> function.invoke(obj)
            3 -> function.invoke(obj!!.getString("card_no"))
            4 -> function.invoke(obj)
            5 -> function.invoke(obj)
            6 -> function.invoke(obj!!.optLong("id"))
            7 -> function.invoke(obj!!)
            8 -> function.invoke(obj!!)
            9 -> function.invoke(obj == null)
            else -> {ToGoPanel.open = false
                function.invoke(obj!!.optString("id"))
            }
        }
    }
}
