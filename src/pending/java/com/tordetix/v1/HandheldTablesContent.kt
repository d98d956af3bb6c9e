package com.tordetix.v1

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

@Suppress("LocalVariableName", "NAME_SHADOWING", "PropertyName")
internal class HandheldTablesContent(
    private val APP_MAR: List<*>,
    private val appMar: CoroutineScope,
    private val legend: TordetixDb,
    private val appColor: (Any?) -> Unit,
    private val appBg: Long,
    private val appButton: MutableState<Any?>,
    private val appClick: MutableState<Any?>,
    private val appDisabled: MutableState<Any?>,
    private val appCorner: MutableState<Any?>,
    private val appShape: MutableState<Any?>,
    private val appFamily: MutableState<Any?>,
    private val appModifier: MutableState<Any?>,
    private val appState: MutableState<Any?>,
    private val appItems: Long?,
    private val appBorder: Boolean,
) : Function1<LazyListScope, Unit> {
    override fun invoke(content: LazyListScope) {
        val appLineHeight = APP_MAR.size
        // Adds one lazy item per entry of APP_MAR. The null key leaves items keyed by index, so
        // their state follows position, not identity. Every item reports a null content type.
        content.items(appLineHeight, null, { null }, handheldTablesItem(APP_MAR, appMar, legend, appColor, appBg, appButton, appClick, appDisabled, appCorner, appShape, appFamily, appModifier, appState, appItems, appBorder))
    }
}
