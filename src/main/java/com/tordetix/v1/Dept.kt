package com.tordetix.v1

import androidx.compose.runtime.snapshots.SnapshotStateList

/** A department of the menu manager ([MenuManager]): a menu group of the register's menu, as
 *  synced from the store server, with its items. */
class Dept(val name: String, val items: List<MenuItem>) {
    companion object {
        /** [list] filled from this register's menu ([TordetixDb.menu]), one department per group. */
        fun load(db: TordetixDb, list: SnapshotStateList<Dept>) {
            val depts = db.menu().groupBy { it.category }.map { (name, items) -> Dept(name, items) }
            list.clear(); list.addAll(depts)
        }
    }
}
