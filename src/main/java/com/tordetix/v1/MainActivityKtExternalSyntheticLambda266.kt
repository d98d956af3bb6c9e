package com.tordetix.v1

import androidx.compose.runtime.Composable

// Restart callback that recomposes MenuWorkspace with the captured arguments.
class MainActivityKtExternalSyntheticLambda266(
    val db: TordetixDb, val children: List<MenuTreeChild>, val products: List<MenuTreeProduct>, val selectedSegment: String, val onSegmentSelected: (String) -> Unit, val searchText: String, val searching: Boolean, val onSearchChange: (String) -> Unit, val onClearSearch: () -> Unit, val onProductClick: (String) -> Unit, val expanded: Boolean, val onExpand: (Int?) -> Unit,
) {
    @Composable
    operator fun invoke() {
        // Arguments follow MenuWorkspace's parameter order. A parameter added there must be
        // captured here and passed in the same position.
        MenuWorkspace(db, children, products, selectedSegment, onSegmentSelected, searchText, searching, onSearchChange, onClearSearch, onProductClick, expanded, onExpand)
    }
}
