/*
 * Composable holder that forwards its nine captured values unchanged, in declaration order, to
 * RecallSearchRow; it adds no logic of its own, so what appears comes from RecallSearchRow.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

class RecallSearchRowContent(val flag: kotlin.Boolean, val timeMillis: kotlin.Long, val query: kotlin.String, val onQuery: (kotlin.String) -> Unit, val onSubmit: (kotlin.String?) -> Unit, val flag2: kotlin.Boolean, val onSelect: (kotlin.Boolean) -> Unit, val content: @Composable RowScope.() -> Unit, val onClear: () -> Unit) {
	@Composable
	operator fun invoke()
 {
	RecallSearchRow(flag, timeMillis, query, onQuery, onSubmit, flag2, onSelect, content, onClear)
}
}
