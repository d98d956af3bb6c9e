package com.tordetix.v1

/**
 * Throws unless a pending loyalty entry exists and its checkId is a non-null String.
 */
internal fun openRejoinCheck(db: TordetixDb) =
    openForEdit(db, Loyalty.pending!!.checkId as String)

/** [openRejoinCheck] as the cloud rejoin ([posScreenRejoinCloud]) names it: the pending check as the store server holds it now. */
internal fun fetchOpenCheck(db: TordetixDb) = openRejoinCheck(db)

/** The rejoins' names for the order screen's parts: a ticket line, the order's info, a menu item, a loyalty member. */
typealias PosItem = Line
typealias OrderMeta = OrderInfo
typealias MenuBtn = MenuItem
typealias Menu = MenuItem
typealias Members = org.json.JSONObject
