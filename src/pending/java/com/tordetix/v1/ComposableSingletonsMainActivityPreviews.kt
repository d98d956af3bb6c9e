@file:Suppress("ktlint:standard:filename", "ktlint:standard:property-naming")

package com.tordetix.v1

import androidx.compose.foundation.gestures.ScrollableDefaults
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Assessment
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp

// Previews of screens this program does not have; they wait here (see README).
internal object ComposableSingletonsMainActivityPreviews {
/**
 * Non-compact chip with a fixed 245 points. Modifier is the empty modifier, so the chip keeps
 * whatever size and padding it sets itself.
 */
internal val lambda_1 =
    @Composable {
        LoyaltyChip(
            modifier = Modifier,
            points = 245,
            compact = false,
        )
    }
/**
 * Each of these values is built once, in declaration order, when this file's class is first
 * loaded. The same instance is then reused wherever it is passed, and only the block runs on each
 * composition. No block here captures a variable from outside.
 */
internal val lambda_2 =
    @Composable {
        // Cart count 2 and total 4500 are passed on their own while products is empty, so the
        // figures shown follow from no listed product. Every navigation and sync callback is a
        // no-op.
        HomeScreen(
            modifier = Modifier,
            products = emptyList(),
            cartCount = 2,
            cartTotalCents = 4500,
            lastSync = "никогда",
            onSearch = {},
            onAdd = {},
            onOpenCart = {},
            onOpenOrders = {},
            onOpenLoyalty = {},
            onOpenSync = {},
            onOpenKitchen = {},
            onOpenSettings = {},
            onSync = {},
        )
    }
internal val lambda_3 =
    @Composable {
        // onPaid must take eight parameters, and all are ignored, as are the two of onQty and the
        // single ones of onRemove and onPayment.
        CartScreen(
            modifier = Modifier,
            items = emptyList(),
            paymentMethod = "",
            onQty = { _, _ -> },
            onRemove = { _ -> },
            onPayment = { _ -> },
            onPaid = { _, _, _, _, _, _, _, _ -> },
        )
    }
internal val lambda_4 =
    @Composable {
        // No printers are passed. The reprint, add-printer and printer-command callbacks keep
        // their two, three and two parameters unused.
        OrdersScreen(
            modifier = Modifier,
            visiblePrinters = emptyList(),
            onRefresh = {},
            onCloseShift = {},
            onPrintZReport = {},
            onReprint = { _, _ -> },
            onAddPrinter = { _, _, _ -> },
            onPrinterCommand = { _, _ -> },
        )
    }
/**
 * Typed as a RowScope extension, this value can only be invoked with a RowScope receiver, such as
 * inside a Row's content. The body never uses that receiver.
 */
internal val lambda_5: @Composable RowScope.() -> Unit =
    {
        LoyaltyScreen(
            modifier = Modifier,
            txs = emptyList(),
            buckets = emptyList(),
            rule = null,
            error = "",
            phone = "",
            onPhone = {},
            onRedeem = { _, _, _ -> },
            onRefresh = {},
        )
    }
internal val lambda_6 =
    @Composable {
        // At 100 cents a unit, the fixed 54000 in priceCents is 540.00, the same figure
        // lambda_14's order card shows as its total.
        PizzaModifierDialog(
            modifier = Modifier,
            item = PizzaItem(title = "Маргарита", priceCents = 54000),
            onDismiss = {},
            onConfirm = { _ -> },
        )
    }
internal val lambda_7 =
    @Composable {
        // Same dialog shape as lambda_6 with a different item, 74000 cents or 740.00 at 100 a
        // unit. onConfirm here takes three parameters where the pizza dialog's takes one.
        ItemModifierDialog(
            modifier = Modifier,
            item = Item(title = "Бургер", priceCents = 74000),
            onDismiss = {},
            onConfirm = { _, _, _ -> },
        )
    }
/**
 * Also a RowScope extension. A new KdsState is built each time the block runs, and take(2) keeps
 * at most its first two orders, or fewer if kdsOrders returns less.
 */
internal val lambda_8: @Composable RowScope.() -> Unit =
    {
        KitchenDisplayScreen(
            modifier = Modifier,
            orders = KdsState().kdsOrders().take(2),
            onStatus = { _, _ -> },
        )
    }
internal val lambda_9 =
    @Composable {
        // Three pending entries with the CONNECTIVITY demo state fixed. onDemoState ignores the
        // state it is handed, so picking another one in the preview changes nothing.
        OfflineQueueScreen(
            modifier = Modifier,
            pending = 3,
            lastSync = "12:41",
            demoState = DemoState.CONNECTIVITY,
            onDemoState = {},
            onFlush = {},
            onClear = {},
            onSetupPrinter = {},
        )
    }
internal val lambda_10 =
    @Composable {
        // orderId 100 matches the #100 in the reason text, and delta is negative, -200.
        LedgerTxRow(
            tx =
                LoyaltyTransaction(
                    id = "demo-100",
                    orderId = 100L,
                    delta = -200,
                    reason = "списание · заказ #100",
                    createdAt = "2026-07-06 12:10",
                ),
            onClick = {},
        )
    }
internal val lambda_11 =
    @Composable {
        // Preselects printer id provider-1 with no products. onTransfer and onConfirm drop their
        // two and three parameters.
        AddPrinterDialog(
            modifier = Modifier,
            initialPrinterId = "provider-1",
            products = emptyList(),
            onDismiss = {},
            onTransfer = { _, _ -> },
            onConfirm = { _, _, _ -> },
        )
    }
internal val lambda_12 =
    @Composable {
        // A single accrual of 54 for the same order 100 as lambda_10's ledger row.
        EarnAccrualRow(
            entry =
                AccrualEntry(
                    orderId = 100L,
                    accrued = 54,
                    at = "12:10",
                ),
        )
    }
internal val lambda_13 =
    @Composable {
        // Six tab labels with active set to 0, and a selection callback that ignores the value it
        // gets.
        WebTabRow(
            tabs = listOf<String>("Обзор", "Товары", "Заказы KDS", "Аналитика", "Смена", "Принтеры"),
            active = 0,
            onSelect = { _ -> },
        )
    }
internal val lambda_14 =
    @Composable {
        // The content slot draws the id in the theme's primary colour. merge keeps every attribute
        // of the surrounding LocalTextStyle and overrides only textAlign, here Start.
        OrderCard(
            order = OrderUi(id = "#101", source = OrderSource.LOCAL, total = "540.00₽", lines = listOf<String>("🍕 Маргарита", "  (33 см, тыквенное масло)")),
            modifier = Modifier,
            content = {
                val cell = "#101"
                val primary =
                    androidx.compose.material3.MaterialTheme.colorScheme
                        .primary
                androidx.compose.material3.Text(
                    cell,
                    color = primary,
                    style =
                        LocalTextStyle.current
                            .merge(
                                androidx.compose.ui.text
                                    .TextStyle(textAlign = TextAlign.Start),
                            ),
                )
            },
        )
    }
internal val lambda_15 =
    @Composable {
        // Same primary-coloured, start-aligned text block as lambda_14, passed to the panel's
        // composable slot while content stays empty.
        WebPanel(
            title = "Управление товарами",
            modifier = Modifier,
            composable = {
                val cell = "Категория"
                val primary =
                    androidx.compose.material3.MaterialTheme.colorScheme
                        .primary
                androidx.compose.material3.Text(
                    cell,
                    color = primary,
                    style =
                        LocalTextStyle.current
                            .merge(
                                androidx.compose.ui.text
                                    .TextStyle(textAlign = TextAlign.Start),
                            ),
                )
            },
            content = {},
        )
    }
internal val lambda_16 =
    @Composable {
        // A printer with status OFFLINE and matching statusText. onCommand drops both of its
        // parameters.
        PrinterRow(
            stateRow =
                PrinterState(
                    printer = MockPrinter(name = "Принтер кухни", kind = "ESC/POS", channel = "Network", address = "192.168.1.77"),
                    status = MockPrinterStatus.OFFLINE,
                    statusText = "offline",
                ),
            onCommand = { _, _ -> },
        )
    }
internal val lambda_17 =
    @Composable {
        // Same panel shape as lambda_15, with lambda_14's order id #101 in the first slot.
        WebPanel(
            title = "Выбранный заказ",
            modifier = Modifier,
            composable = {
                val cell = "#101"
                val primary =
                    androidx.compose.material3.MaterialTheme.colorScheme
                        .primary
                androidx.compose.material3.Text(
                    cell,
                    color = primary,
                    style =
                        LocalTextStyle.current
                            .merge(
                                androidx.compose.ui.text
                                    .TextStyle(textAlign = TextAlign.Start),
                            ),
                )
            },
            content = {},
        )
    }
internal val lambda_19 =
    @Composable {
        // onTap = { it } hands back whatever it receives, so a tap does nothing beyond producing
        // that value.
        ProductCard(
            product = Product(id = "1", title = "Латте", category = "COFFEE", priceCents = 24000, isFavorite = true),
            onTap = { it },
        )
    }
internal val lambda_21 =
    @Composable {
        // Same card as lambda_19 plus a semantics testTag, so a UI test can find the node by
        // posCard_1. The tag's suffix matches the product id 1.
        ProductCard(
            product = Product(id = "1", title = "Латте", category = "COFFEE", priceCents = 24000, isFavorite = true),
            modifier = Modifier.semantics { testTag = "posCard_1" },
            onTap = { it },
        )
    }
internal val lambda_22 =
    @Composable {
        // Four tables, one for each of the four statuses used. The FREE and RESERVED ones have
        // waiterId 0 and an empty openedAt, and the OCCUPIED and CHECK_REQUESTED ones have
        // waiterId 100 and an opening time. Guests run 0, 4, 2 and 6.
        TableScreen(
            modifier = Modifier,
            tables =
                listOf<Table>(
                    Table(id = 1, code = "К-1", title = "Стол у окна", zone = "Лето", status = TableStatus.FREE, guests = 0, waiterId = 0, openedAt = ""),
                    Table(id = 2, code = "К-2", title = "Банкетка", zone = "Лето", status = TableStatus.OCCUPIED, guests = 4, waiterId = 100, openedAt = "12:30"),
                    Table(id = 3, code = "К-3", title = "Столик 3", zone = "Лето", status = TableStatus.CHECK_REQUESTED, guests = 2, waiterId = 100, openedAt = "12:10"),
                    Table(id = 4, code = "К-4", title = "Столик 4", zone = "Лето", status = TableStatus.RESERVED, guests = 6, waiterId = 0, openedAt = ""),
                ),
            onTable = { _ -> },
            onNewGuest = { _, _ -> },
        )
    }
internal val lambda_23 =
    @Composable {
        InitialAdminDialog(onSetup = { _, _, _, _ -> })
    }
internal val lambda_24 =
    @Composable {
        // A primary button tagged tableNewGuest_1 so tests can locate it. onClick does nothing.
        WebButton(
            text = "Принести счёт",
            isPrimary = true,
            onClick = {},
            modifier = Modifier.semantics { testTag = "tableNewGuest_1" },
        )
    }
internal val lambda_25 =
    @Composable {
        // One menu item of kind PACK_TIER with an empty cart. onPack ignores the item it gets, and
        // the other callbacks are no-ops.
        ComboScreen(
            modifier = Modifier,
            items =
                listOf<MenuItem>(
                    MenuItem(
                        id = "t:prod-1:size-s",
                        title = "Маргарита",
                        subtitle = "size: S",
                        priceCents = 48000,
                        kind = MenuItemKind.PACK_TIER,
                        color = Color.Yellow,
                    ),
                ),
            cartItems = emptyList(),
            onPack = { _ -> },
            onAddSingle = {},
            onCheckout = {},
            onClear = {},
        )
    }
internal val lambda_26 =
    @Composable {
        // Stub screen with a label, a description and the Assessment icon from the material icons
        // set.
        StubScreen(label = "ещё недоступно", description = "Ещё недоступно", icon = Icons.Default.Assessment)
    }
internal val lambda_27 =
    @Composable {
        // The leading composable slot is null, while trailing gets the same primary-coloured,
        // start-aligned text block as lambda_14.
        WebListItem(
            title = "Поиск заказа",
            modifier = Modifier,
            composable = null,
            subtitle = "⌘ K",
            trailing =
                {
                    val cell = "Нет совпадений"
                    val primary =
                        androidx.compose.material3.MaterialTheme.colorScheme
                            .primary
                    androidx.compose.material3.Text(
                        cell,
                        color = primary,
                        style =
                            LocalTextStyle.current
                                .merge(
                                    androidx.compose.ui.text
                                        .TextStyle(textAlign = TextAlign.Start),
                                ),
                    )
                },
            onClick = {},
        )
    }
internal val lambda_29 =
    @Composable {
        // Every per-intent lambda is the identity { it }, so status, title and subtitle come back
        // as the value given, and retry and void return it unchanged.
        ReconBucketSection(
            title = "⚠ Расхождения",
            intents = emptyList(),
            emptyText = "",
            trafficColor = Color.Red,
            statusFor = { it },
            titleFor = { it },
            subtitleFor = { it },
            onRetry = { it },
            onVoid = { it },
        )
    }
internal val lambda_30 =
    @Composable {
        // errorMessage is null, so no error text is handed in. onLogin drops both of its
        // parameters.
        LoginScreen(
            modifier = Modifier,
            onLogin = { _, _ -> },
            errorMessage = null,
        )
    }
internal val lambda_32 =
    @Composable {
        // Both preferences are on, and the printer network is disconnected with 0 ms latency.
        // onDemo and onHardReset drop their one and two parameters, and every other callback is a
        // no-op.
        SettingsScreen(
            modifier = Modifier,
            preferOfflineCache = true,
            preferWifiPrint = true,
            printerNetwork = MockPrinterNetwork(connected = false, latencyMs = 0),
            onPreferOfflineCache = {},
            onPreferWifiPrint = {},
            onShowDiagnostics = {},
            onPrinterNetwork = {},
            onSelfCheck = {},
            onSessionBadge = {},
            onDemo = { _ -> },
            onHardReset = { _, _ -> },
            onRefreshStorage = {},
            onLogout = {},
        )
    }
internal val lambda_33 =
    @Composable {
        // Four label and action pairs, each action an empty lambda, so choosing any entry runs
        // nothing.
        OverflowMenu(
            actions =
                listOf<Pair<String, () -> Unit>>(
                    Pair("Открыть", {}),
                    Pair("Перемаршрутизировать на 4-ю линию", {}),
                    Pair("Разделить/объединить позиции", {}),
                    Pair("В обслугу", {}),
                ),
            modifier = Modifier,
        )
    }
internal val lambda_34 =
    @Composable {
        // Revenue and average check are given as ready text, with an empty top list.
        AnalyticsScreen(modifier = Modifier, revenue = "0₽", avgCheck = "0₽", topN = emptyList<String>())
    }
internal val lambda_35 =
    @Composable {
        // A prompt marked dangerous, with its action, hint and button label set. onConfirm drops
        // both parameters.
        PromptDialog(
            prompt =
                Prompt(
                    action = "Возврат выручки",
                    hint = "Укажите причину возврата",
                    actionLabel = "Вернуть",
                    dangerous = true,
                ),
            onClose = {},
            onConfirm = { _, _ -> },
        )
    }
internal val lambda_37 =
    @Composable {
        // The literal 1_200_00L is 120000. The underscores only group digits, here setting the
        // last two apart. Two peak hours and no anomalies are passed.
        TrendsScreen(
            modifier = Modifier,
            peakHours = listOf<String>("12:00 (3)", "13:00 (2)"),
            forecastAmountMinor = 1_200_00L,
            anomalies = listOf<String>(),
        )
    }
internal val lambda_39 =
    @Composable {
        // Section header with one fixed upper-case title and no callbacks.
        MenuSectionHeader("РАБОЧИЕ СТАНЦИИ")
    }
}
