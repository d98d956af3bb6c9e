package com.tordetix.v1

/** The options of group [groupId] for [line]'s item, read once and kept in [memo]. */
fun modifierEditorOptsFor(
    groupId: Long, line: Line, db: TordetixDb, memo: HashMap<Triple<Long, Double?, String>, List<TordetixDb.ModifierOptionRow>>,
): List<TordetixDb.ModifierOptionRow> = memo.getOrPut(Triple(groupId, null, line.item.id)) { db.modifierOptions(groupId) }
