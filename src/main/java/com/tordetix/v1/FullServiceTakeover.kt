package com.tordetix.v1

import kotlin.jvm.internal.Ref
import org.json.JSONObject

/**
 * SEND or a payment on the check [checkId] of the takeover in progress makes the table this
 * server's: each of its checks goes to them under the takeover's approval (the first commit's
 * [HostLambda7] kind 2) and the takeover ends. The check [checkId] afterwards; null when no
 * takeover covers it, and callers keep their own copy.
 */
fun FullService.confirmTakeover(db: TordetixDb, checkId: String): JSONObject? {
    val t = takeover ?: return null
    if (checkId !in t.checkIds) return null
    val (name, id) = who()
    val check = Ref.ObjectRef<JSONObject>()
    Staff.withApprover(t.approverToken) {
        HostLambda7(slot0 = t, slot1 = db, slot2 = name, slot5 = id, slot3 = checkId, slot4 = check, classId = 2)()
    }
    takeover = null
    return check.element
}
