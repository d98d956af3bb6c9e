package com.tordetix.v1

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.ComposerImpl

class RecallSearchRowContent(val flag: kotlin.Boolean, val timeMillis: kotlin.Long, val query: kotlin.String, val onQuery: (kotlin.String) -> Unit, val onSubmit: (kotlin.String) -> Unit, val flag2: kotlin.Boolean, val onSelect: (kotlin.String) -> Unit, val content: androidx.compose.runtime.internal.ComposableLambdaImpl?, val onClear: () -> Unit, changedFlags: Int) : Function2<Any?, Any?, Unit> {
	 override fun invoke(composer: Any?, changed: Any?): Unit
 {
	// composer must be a ComposerImpl and changed an Int, or the casts throw ClassCastException.
	val impl = composer as ComposerImpl
	changed as Int
	// The changed flags here are a fixed constant. They do not come from the constructor's
	// changedFlags or from changed.
	RecallSearchRow(flag, timeMillis, query, onQuery, onSubmit, flag2, onSelect, content, onClear, impl, AnchoredGroupPath.updateChangedFlags(14183425), )
}
}
