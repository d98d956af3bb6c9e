package com.tordetix.v1

import android.database.Cursor

/**
 * Yields column 1 of the cursor's next row, or null once the cursor is
 * exhausted.
 */
internal class NextRowString(private val cursor: Cursor) : () -> String? {
    /**
     * Cursor columns are zero-based, so this reads the second column.
     */
    override fun invoke(): String? = if (cursor.moveToNext()) cursor.getString(1) else null
}
