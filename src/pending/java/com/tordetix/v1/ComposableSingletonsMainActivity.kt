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

// Composable lambdas shared by the screens.
internal object `ComposableSingletons$MainActivityKt` {

internal val lambda_1: @Composable () -> Unit =
    {
        // Every argument is a literal, so each composition shows 245 points with compact off.
        LoyaltyChip(
            modifier = Modifier,
            points = 245,
            compact = false,
        )
    }
/**
 * Each of these values is built once, in declaration order, when this object is first used. The
 * same instance is then reused wherever it is passed, and only the block runs on each composition.
 * No block here captures a variable from outside.
 */
internal val lambda_2: @Composable () -> Unit =
    {
        // The cart figures are passed directly, not computed from products, which is empty.
        // cartCount is 2, and cartTotalCents 4500 is 45.00 at 100 cents per unit. lastSync is free
        // text: a word here, while lambda_9 passes a clock time. All nine callbacks are no-ops.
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
internal val lambda_3: @Composable () -> Unit =
    {
        // onPaid receives eight values and the handler drops them all, as do onQty, onRemove and
        // onPayment, so nothing here reacts to the cart.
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
internal val lambda_4: @Composable () -> Unit =
    {
        // Each callback's parameter count must match OrdersScreen: two for reprint and printer
        // command, three for adding a printer. visiblePrinters is empty.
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
internal val lambda_5: @Composable RowScope.() -> Unit =
    {
        // rule is nullable and receives null. The tx and bucket lists are both empty, and the
        // redeem handler ignores its three values.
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
internal val lambda_6: @Composable () -> Unit =
    {
        // 54000 in priceCents is 540.00 at 100 cents per unit, the same figure lambda_14 shows as
        // 540.00₽.
        PizzaModifierDialog(
            modifier = Modifier,
            item = PizzaItem(title = "Маргарита", priceCents = 54000),
            onDismiss = {},
            onConfirm = { _ -> },
        )
    }
internal val lambda_7: @Composable () -> Unit =
    {
        // 74000 priceCents is 740.00 by the same division by 100. onConfirm takes three values and
        // this handler discards them.
        ItemModifierDialog(
            modifier = Modifier,
            item = Item(title = "Бургер", priceCents = 74000),
            onDismiss = {},
            onConfirm = { _, _, _ -> },
        )
    }
internal val lambda_8: @Composable RowScope.() -> Unit =
    {
        // KdsState() is constructed inside the block with no remember. Every recomposition of this
        // group therefore builds a fresh state and a fresh order list. take(2) keeps at most the
        // first two orders, and on a shorter list it returns what there is without error.
        KitchenDisplayScreen(
            modifier = Modifier,
            orders = KdsState().kdsOrders().take(2),
            onStatus = { _, _ -> },
        )
    }
internal val lambda_9: @Composable () -> Unit =
    {
        // pending is a plain count of 3 and lastSync the time string 12:41; neither is read from a
        // queue here. demoState is fixed at CONNECTIVITY and onDemoState ignores the choice, so
        // switching state has no effect.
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
internal val lambda_10: @Composable () -> Unit =
    {
        // The order number appears twice, as orderId 100L and inside the reason text. Nothing ties
        // them together, so editing one leaves the other unchanged. delta is negative here, paired
        // with a write-off reason. id is a string while orderId is a Long.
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
internal val lambda_11: @Composable () -> Unit =
    {
        // initialPrinterId is a plain string id. onTransfer takes two values and onConfirm three,
        // all ignored here.
        AddPrinterDialog(
            modifier = Modifier,
            initialPrinterId = "provider-1",
            products = emptyList(),
            onDismiss = {},
            onTransfer = { _, _ -> },
            onConfirm = { _, _, _ -> },
        )
    }
internal val lambda_12: @Composable () -> Unit =
    {
        // accrued is an Int while orderId is a Long, and at is a bare time string with no date.
        EarnAccrualRow(
            entry =
                AccrualEntry(
                    orderId = 100L,
                    accrued = 54,
                    at = "12:10",
                ),
        )
    }
internal val lambda_13: @Composable () -> Unit =
    {
        // active is a zero-based index into tabs: 0 picks the first of the six labels, so valid
        // values here run from 0 to 5. onSelect ignores its argument, so the active tab never
        // moves.
        WebTabRow(
            tabs = listOf<String>("Обзор", "Товары", "Заказы KDS", "Аналитика", "Смена", "Принтеры"),
            active = 0,
            onSelect = { _ -> },
        )
    }
internal val lambda_14: @Composable () -> Unit =
    {
        // total arrives as a string. 540.00₽ matches the 54000 priceCents of the same pizza in
        // lambda_6 divided by 100. The second line's two leading spaces belong to the string
        // itself. In the content slot, merge keeps every field of LocalTextStyle.current and
        // overrides only textAlign, and the colour is the theme primary read at composition.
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
internal val lambda_15: @Composable () -> Unit =
    {
        // The first slot holds primary-coloured text whose style changes only textAlign from
        // LocalTextStyle. content is left empty. title is passed separately as a plain string.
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
internal val lambda_16: @Composable () -> Unit =
    {
        // status and statusText are set separately. Nothing here derives the text from the enum,
        // so OFFLINE and "offline" agree only because both literals were written that way.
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
internal val lambda_17: @Composable () -> Unit =
    {
        // The slot text #101 is the same order id that lambda_14 uses, but the two literals are
        // independent.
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
/**
 * lambda_28 and lambda_67 have the same body. Each is a separate object under its own key. The
 * divider takes its thickness and colour from theme defaults.
 */
internal val lambda_18: @Composable () -> Unit =
    {
        HorizontalDivider()
    }
internal val lambda_19: @Composable () -> Unit =
    {
        // 24000 priceCents is 240.00 at 100 per unit. onTap returns its argument and does nothing
        // else.
        ProductCard(
            product = Product(id = "1", title = "Латте", category = "COFFEE", priceCents = 24000, isFavorite = true),
            onTap = { it },
        )
    }
internal val lambda_20: @Composable () -> Unit =
    {
        // The Switch holds no state of its own and draws checked exactly as passed.
        // onCheckedChange does nothing, so a tap leaves it on. interactionSource null lets the
        // Switch keep its own internal source, and thumbContent null draws a bare thumb.
        Switch(
            checked = true,
            onCheckedChange = { _ -> },
            modifier =
                Modifier.semantics {
                    // Lookups by tag must use this exact string, including the upper-case suffix
                    // after the underscore.
                    testTag = "rangeSwitch_INCLUSIVE"
                },
            thumbContent = null,
            enabled = true,
            colors = SwitchDefaults.colors(),
            interactionSource = null,
        )
    }
internal val lambda_21: @Composable () -> Unit =
    {
        // The tag suffix 1 equals the product id, but it is a literal and will not follow a change
        // of id. Lookups must use posCard_1 exactly.
        ProductCard(
            product = Product(id = "1", title = "Латте", category = "COFFEE", priceCents = 24000, isFavorite = true),
            modifier = Modifier.semantics { testTag = "posCard_1" },
            onTap = { it },
        )
    }
internal val lambda_22: @Composable () -> Unit =
    {
        // Each table's id matches the number in its code, but the two are separate fields with no
        // link between them. The FREE and RESERVED rows carry waiterId 0 and an empty openedAt.
        // The OCCUPIED and CHECK_REQUESTED rows carry waiter 100 and a clock time. RESERVED still
        // lists six guests.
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
internal val lambda_23: @Composable () -> Unit =
    {
        // onSetup receives four values and ignores them all.
        InitialAdminDialog(onSetup = { _, _, _, _ -> })
    }
internal val lambda_24: @Composable () -> Unit =
    {
        // Tag lookups must use tableNewGuest_1 exactly. The button's text and isPrimary are
        // independent of the tag.
        WebButton(
            text = "Принести счёт",
            isPrimary = true,
            onClick = {},
            modifier = Modifier.semantics { testTag = "tableNewGuest_1" },
        )
    }
internal val lambda_25: @Composable () -> Unit =
    {
        // Color.Yellow is fixed rather than taken from the theme, so it stays the same in light
        // and dark schemes. 48000 priceCents is 480.00 at 100 per unit.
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
internal val lambda_26: @Composable () -> Unit =
    {
        // label and description hold the same words with different capitalisation, and they are
        // separate arguments.
        StubScreen(label = "ещё недоступно", description = "Ещё недоступно", icon = Icons.Default.Assessment)
    }
internal val lambda_27: @Composable () -> Unit =
    {
        // composable = null leaves that optional slot out. trailing shows primary-coloured text
        // that keeps everything from LocalTextStyle except textAlign.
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
internal val lambda_28: @Composable () -> Unit =
    {
        HorizontalDivider()
    }
internal val lambda_29: @Composable () -> Unit =
    {
        // Color.Red is fixed rather than themed. Each of the five function arguments hands back
        // its input unchanged.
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
internal val lambda_30: @Composable () -> Unit =
    {
        // errorMessage is nullable and receives null. The login handler ignores both values it is
        // given.
        LoginScreen(
            modifier = Modifier,
            onLogin = { _, _ -> },
            errorMessage = null,
        )
    }
internal val lambda_31: @Composable () -> Unit =
    {
        // enabled = false makes the button ignore clicks and draw with the disabled colours from
        // buttonColors(). With empty content it has no label. lambda_78 holds the same body under
        // another key, and lambda_38 and lambda_84 are the enabled form.
        androidx.compose.material3.Button(
            onClick = {},
            modifier = Modifier,
            enabled = false,
            shape =
                androidx.compose.material3.MaterialTheme.shapes
                    .medium,
            colors =
                androidx.compose.material3.ButtonDefaults
                    .buttonColors(),
            elevation =
                androidx.compose.material3.ButtonDefaults
                    .buttonElevation(),
            border = null,
            contentPadding =
                androidx.compose.material3.ButtonDefaults
                    .ContentPadding,
            interactionSource = null,
            content = {},
        )
    }
internal val lambda_32: @Composable () -> Unit =
    {
        // printerNetwork reports not connected with latency 0. Both preference flags start true,
        // and their callbacks ignore any change.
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
internal val lambda_33: @Composable () -> Unit =
    {
        // Each pair binds a menu label to its action. All four actions are empty lambdas, so
        // choosing one does nothing.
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
internal val lambda_34: @Composable () -> Unit =
    {
        // revenue and avgCheck are already formatted strings with the currency sign. topN is an
        // empty, explicitly typed list.
        AnalyticsScreen(modifier = Modifier, revenue = "0₽", avgCheck = "0₽", topN = emptyList<String>())
    }
internal val lambda_35: @Composable () -> Unit =
    {
        // dangerous = true is passed with a refund action. onConfirm takes two values and discards
        // them, and onClose does nothing.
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
internal val lambda_36: @Composable () -> Unit =
    {}
internal val lambda_37: @Composable () -> Unit =
    {
        // 1_200_00L is 120000. The underscores only group digits and do not mark a decimal point,
        // so at 100 minor units per unit the forecast is 1200.00. peakHours entries are passed as
        // ready display strings.
        TrendsScreen(
            modifier = Modifier,
            peakHours = listOf<String>("12:00 (3)", "13:00 (2)"),
            forecastAmountMinor = 1_200_00L,
            anomalies = listOf<String>(),
        )
    }
internal val lambda_38: @Composable () -> Unit =
    {
        androidx.compose.material3.Button(
            onClick = {},
            modifier = Modifier,
            enabled = true,
            shape =
                androidx.compose.material3.MaterialTheme.shapes
                    .medium,
            colors =
                androidx.compose.material3.ButtonDefaults
                    .buttonColors(),
            elevation =
                androidx.compose.material3.ButtonDefaults
                    .buttonElevation(),
            border = null,
            contentPadding =
                androidx.compose.material3.ButtonDefaults
                    .ContentPadding,
            interactionSource = null,
            content = {},
        )
    }
internal val lambda_39: @Composable () -> Unit =
    {
        // The header is written in capitals in the literal itself; no case transform is applied
        // here.
        MenuSectionHeader("РАБОЧИЕ СТАНЦИИ")
    }
/**
 * The field is controlled. value stays at the empty string and onValueChange drops every edit, so
 * typed characters never appear. The field only ever shows what value holds.
 */
internal val lambda_40: @Composable RowScope.() -> Unit =
    {
        // letterSpacing is built with TextUnitType.Unspecified, so the -1.0 does not take effect.
        // A TextUnit whose type is Unspecified counts as unspecified whatever number it carries,
        // and the field keeps its default spacing. Only a unit typed Sp or Em is applied, as the
        // 0.7 sp spacing in lambda_77 is. The same holds for every field here built with -1.0.
        TextField(
            value = "",
            onValueChange = {},
            modifier = Modifier,
            enabled = true,
            readOnly = false,
            textStyle =
                androidx.compose.ui.text.TextStyle(
                    fontSize =
                        androidx.compose.ui.unit.TextUnit(
                            15.0f,
                            androidx.compose.ui.unit.TextUnitType
                                .Sp,
                        ),
                    fontWeight = androidx.compose.ui.text.font.FontWeight.W600,
                    fontFamily = null,
                    fontFeatureSettings = null,
                    letterSpacing =
                        androidx.compose.ui.unit.TextUnit(
                            -1.0f,
                            androidx.compose.ui.unit.TextUnitType
                                .Unspecified,
                        ),
                    baselineShift =
                        androidx.compose.ui.text.style.BaselineShift
                            .None,
                    textGeometricTransform = null,
                    localeList = null,
                    background =
                        androidx.compose.ui.graphics.Color
                            .Unspecified,
                    textDecoration = null,
                    shadow = null,
                    platformStyle = null,
                    lineHeightStyle = null,
                    lineBreak = null,
                    hyphens = null,
                    textMotion = null,
                ),
            label = null,
            placeholder = null,
            leadingIcon = null,
            trailingIcon = null,
            prefix = null,
            suffix = null,
            supportingText = null,
            isError = false,
            visualTransformation =
                androidx.compose.ui.text.input.VisualTransformation
                    .None,
            keyboardOptions =
                androidx.compose.foundation.text.KeyboardOptions
                    .Default,
            keyboardActions =
                androidx.compose.foundation.text.KeyboardActions
                    .Default,
            singleLine = false,
            maxLines = Int.MAX_VALUE,
            minLines = 1,
            interactionSource = null,
            shape =
                androidx.compose.material3.MaterialTheme.shapes
                    .small,
            colors =
                androidx.compose.material3.TextFieldDefaults
                    .colors(
                        focusedPlaceholderColor =
                            androidx.compose.ui.graphics.Color
                                .Unspecified,
                        unfocusedPlaceholderColor =
                            androidx.compose.ui.graphics.Color
                                .Unspecified,
                        cursorColor =
                            androidx.compose.ui.graphics.Color
                                .Unspecified,
                    ),
        )
    }
internal val lambda_41: @Composable () -> Unit =
    {
        // end is 2 dp wider than start. Horizontal padding totals 14 + 16 = 30 dp and vertical 7 +
        // 7 = 14 dp, so the button is at least that much wider and taller than its content.
        // enabled = false ignores clicks and uses the disabled tonal colours.
        FilledTonalButton(
            onClick = {},
            modifier = Modifier,
            enabled = false,
            shape =
                androidx.compose.material3.MaterialTheme.shapes
                    .medium,
            colors =
                androidx.compose.material3.ButtonDefaults
                    .filledTonalButtonColors(),
            elevation =
                androidx.compose.material3.ButtonDefaults
                    .filledTonalButtonElevation(),
            border = null,
            contentPadding =
                PaddingValues(
                    start = Dp(14.0f),
                    top = Dp(7.0f),
                    end = Dp(16.0f),
                    bottom = Dp(7.0f),
                ),
            interactionSource = null,
            content = {},
        )
    }
internal val lambda_42: @Composable () -> Unit =
    {
        // Passing onClick selects the clickable Card overload, which adds click semantics and a
        // ripple even though the handler does nothing.
        Card(onClick = {}, modifier = Modifier, content = {})
    }
internal val lambda_43: @Composable RowScope.() -> Unit =
    {
        // Same as lambda_40: 15 sp semibold text in the theme's small shape, with the same letter
        // spacing that does not take effect.
        TextField(
            value = "",
            onValueChange = {},
            modifier = Modifier,
            enabled = true,
            readOnly = false,
            textStyle =
                androidx.compose.ui.text.TextStyle(
                    fontSize =
                        androidx.compose.ui.unit.TextUnit(
                            15.0f,
                            androidx.compose.ui.unit.TextUnitType
                                .Sp,
                        ),
                    fontWeight = androidx.compose.ui.text.font.FontWeight.W600,
                    fontFamily = null,
                    fontFeatureSettings = null,
                    letterSpacing =
                        androidx.compose.ui.unit.TextUnit(
                            -1.0f,
                            androidx.compose.ui.unit.TextUnitType
                                .Unspecified,
                        ),
                    baselineShift =
                        androidx.compose.ui.text.style.BaselineShift
                            .None,
                    textGeometricTransform = null,
                    localeList = null,
                    background =
                        androidx.compose.ui.graphics.Color
                            .Unspecified,
                    textDecoration = null,
                    shadow = null,
                    platformStyle = null,
                    lineHeightStyle = null,
                    lineBreak = null,
                    hyphens = null,
                    textMotion = null,
                ),
            label = null,
            placeholder = null,
            leadingIcon = null,
            trailingIcon = null,
            prefix = null,
            suffix = null,
            supportingText = null,
            isError = false,
            visualTransformation =
                androidx.compose.ui.text.input.VisualTransformation
                    .None,
            keyboardOptions =
                androidx.compose.foundation.text.KeyboardOptions
                    .Default,
            keyboardActions =
                androidx.compose.foundation.text.KeyboardActions
                    .Default,
            singleLine = false,
            maxLines = Int.MAX_VALUE,
            minLines = 1,
            interactionSource = null,
            shape =
                androidx.compose.material3.MaterialTheme.shapes
                    .small,
            colors =
                androidx.compose.material3.TextFieldDefaults
                    .colors(
                        focusedPlaceholderColor =
                            androidx.compose.ui.graphics.Color
                                .Unspecified,
                        unfocusedPlaceholderColor =
                            androidx.compose.ui.graphics.Color
                                .Unspecified,
                        cursorColor =
                            androidx.compose.ui.graphics.Color
                                .Unspecified,
                    ),
        )
    }
internal val lambda_44: @Composable () -> Unit =
    {
        // Same as lambda_41 except enabled = true, so it responds to clicks and uses the enabled
        // tonal colours.
        FilledTonalButton(
            onClick = {},
            modifier = Modifier,
            enabled = true,
            shape =
                androidx.compose.material3.MaterialTheme.shapes
                    .medium,
            colors =
                androidx.compose.material3.ButtonDefaults
                    .filledTonalButtonColors(),
            elevation =
                androidx.compose.material3.ButtonDefaults
                    .filledTonalButtonElevation(),
            border = null,
            contentPadding =
                PaddingValues(
                    start = Dp(14.0f),
                    top = Dp(7.0f),
                    end = Dp(16.0f),
                    bottom = Dp(7.0f),
                ),
            interactionSource = null,
            content = {},
        )
    }
internal val lambda_45: @Composable () -> Unit =
    {}
internal val lambda_46: @Composable () -> Unit =
    {}
internal val lambda_47: @Composable () -> Unit =
    {}
internal val lambda_48: @Composable RowScope.() -> Unit =
    {
        // color, fontSize and the other Unspecified or null fields do not override anything.
        // Material3 Text takes them from style, and the colour falls back further to
        // LocalContentColor when the style has none. With maxLines at Int.MAX_VALUE, Clip only
        // cuts text that overflows the parent's bounds.
        Text(
            text = "СТРУКТУРА КАТАЛОГА",
            modifier = Modifier,
            color = Color.Unspecified,
            fontSize = TextUnit.Unspecified,
            fontStyle = null,
            fontWeight = null,
            fontFamily = null,
            letterSpacing = TextUnit.Unspecified,
            textDecoration = null,
            textAlign = null,
            lineHeight = TextUnit.Unspecified,
            overflow = TextOverflow.Clip,
            softWrap = true,
            maxLines = Int.MAX_VALUE,
            minLines = 1,
            onTextLayout = {},
            style =
                androidx.compose.material3.MaterialTheme.typography
                    .labelMedium,
        )
    }
internal val lambda_49: @Composable () -> Unit =
    {
        // The check mark is a character in the text and takes the bodySmall style with it.
        Text(
            text = "Печать ✓",
            modifier = Modifier,
            color = Color.Unspecified,
            fontSize = TextUnit.Unspecified,
            fontStyle = null,
            fontWeight = null,
            fontFamily = null,
            letterSpacing = TextUnit.Unspecified,
            textDecoration = null,
            textAlign = null,
            lineHeight = TextUnit.Unspecified,
            overflow = TextOverflow.Clip,
            softWrap = true,
            maxLines = Int.MAX_VALUE,
            minLines = 1,
            onTextLayout = {},
            style =
                androidx.compose.material3.MaterialTheme.typography
                    .bodySmall,
        )
    }
internal val lambda_50: @Composable () -> Unit =
    {}
internal val lambda_51: @Composable RowScope.() -> Unit =
    {
        Text(
            text = "",
            modifier = Modifier,
            color = Color.Unspecified,
            fontSize = TextUnit.Unspecified,
            fontStyle = null,
            fontWeight = null,
            fontFamily = null,
            letterSpacing = TextUnit.Unspecified,
            textDecoration = null,
            textAlign = null,
            lineHeight = TextUnit.Unspecified,
            overflow = TextOverflow.Clip,
            softWrap = true,
            maxLines = Int.MAX_VALUE,
            minLines = 1,
            onTextLayout = {},
            style =
                androidx.compose.material3.MaterialTheme.typography
                    .labelMedium,
        )
    }
internal val lambda_52: @Composable () -> Unit =
    {
        Text(
            text = "Логин и ввод",
            modifier = Modifier,
            color = Color.Unspecified,
            fontSize = TextUnit.Unspecified,
            fontStyle = null,
            fontWeight = null,
            fontFamily = null,
            letterSpacing = TextUnit.Unspecified,
            textDecoration = null,
            textAlign = null,
            lineHeight = TextUnit.Unspecified,
            overflow = TextOverflow.Clip,
            softWrap = true,
            maxLines = Int.MAX_VALUE,
            minLines = 1,
            onTextLayout = {},
            style =
                androidx.compose.material3.MaterialTheme.typography
                    .labelMedium,
        )
    }
internal val lambda_53: @Composable () -> Unit =
    {
        // elevation = null gives the button no elevation in any interaction state, unlike passing
        // filledTonalButtonElevation(). shapes.large is read from the current theme.
        // ButtonWithIconContentPadding is the padding preset for a button with a leading icon.
        FilledTonalButton(
            onClick = {},
            modifier = Modifier,
            enabled = true,
            shape =
                androidx.compose.material3.MaterialTheme.shapes
                    .large,
            colors =
                androidx.compose.material3.ButtonDefaults
                    .filledTonalButtonColors(),
            elevation = null,
            border = null,
            contentPadding = ButtonDefaults.ButtonWithIconContentPadding,
            interactionSource = null,
            content = {},
        )
    }
/**
 * lambda_80 shows the same text in the same labelLarge style under its own key.
 */
internal val lambda_54: @Composable () -> Unit =
    {
        Text(
            text = "Уйти на смену",
            modifier = Modifier,
            color = Color.Unspecified,
            fontSize = TextUnit.Unspecified,
            fontStyle = null,
            fontWeight = null,
            fontFamily = null,
            letterSpacing = TextUnit.Unspecified,
            textDecoration = null,
            textAlign = null,
            lineHeight = TextUnit.Unspecified,
            overflow = TextOverflow.Clip,
            softWrap = true,
            maxLines = Int.MAX_VALUE,
            minLines = 1,
            onTextLayout = {},
            style =
                androidx.compose.material3.MaterialTheme.typography
                    .labelLarge,
        )
    }
internal val lambda_55: @Composable () -> Unit =
    {
        // Same parameters as the multi-line Text calls, only written on one line. labelLarge
        // supplies everything left unspecified.
        Text(text = "Сессия", modifier = Modifier, color = Color.Unspecified, fontSize = TextUnit.Unspecified, fontStyle = null, fontWeight = null, fontFamily = null, letterSpacing = TextUnit.Unspecified, textDecoration = null, textAlign = null, lineHeight = TextUnit.Unspecified, overflow = TextOverflow.Clip, softWrap = true, maxLines = Int.MAX_VALUE, minLines = 1, onTextLayout = {}, style = androidx.compose.material3.MaterialTheme.typography.labelLarge)
    }
/**
 * lambda_57 is the matching offline label in the same labelSmall style. The two are separate
 * instances.
 */
internal val lambda_56: @Composable () -> Unit =
    {
        Text(
            text = "Онлайн",
            modifier = Modifier,
            color = Color.Unspecified,
            fontSize = TextUnit.Unspecified,
            fontStyle = null,
            fontWeight = null,
            fontFamily = null,
            letterSpacing = TextUnit.Unspecified,
            textDecoration = null,
            textAlign = null,
            lineHeight = TextUnit.Unspecified,
            overflow = TextOverflow.Clip,
            softWrap = true,
            maxLines = Int.MAX_VALUE,
            minLines = 1,
            onTextLayout = {},
            style =
                androidx.compose.material3.MaterialTheme.typography
                    .labelSmall,
        )
    }
internal val lambda_57: @Composable () -> Unit =
    {
        Text(
            text = "Офлайн",
            modifier = Modifier,
            color = Color.Unspecified,
            fontSize = TextUnit.Unspecified,
            fontStyle = null,
            fontWeight = null,
            fontFamily = null,
            letterSpacing = TextUnit.Unspecified,
            textDecoration = null,
            textAlign = null,
            lineHeight = TextUnit.Unspecified,
            overflow = TextOverflow.Clip,
            softWrap = true,
            maxLines = Int.MAX_VALUE,
            minLines = 1,
            onTextLayout = {},
            style =
                androidx.compose.material3.MaterialTheme.typography
                    .labelSmall,
        )
    }
internal val lambda_58: @Composable () -> Unit =
    {
        Text(
            text = "⤴",
            modifier = Modifier,
            color = Color.Unspecified,
            fontSize = TextUnit.Unspecified,
            fontStyle = null,
            fontWeight = null,
            fontFamily = null,
            letterSpacing = TextUnit.Unspecified,
            textDecoration = null,
            textAlign = null,
            lineHeight = TextUnit.Unspecified,
            overflow = TextOverflow.Clip,
            softWrap = true,
            maxLines = Int.MAX_VALUE,
            minLines = 1,
            onTextLayout = {},
            style =
                androidx.compose.material3.MaterialTheme.typography
                    .labelSmall,
        )
    }
internal val lambda_59: @Composable () -> Unit =
    {
        Text(
            text = "<>",
            modifier = Modifier,
            color = Color.Unspecified,
            fontSize = TextUnit.Unspecified,
            fontStyle = null,
            fontWeight = null,
            fontFamily = null,
            letterSpacing = TextUnit.Unspecified,
            textDecoration = null,
            textAlign = null,
            lineHeight = TextUnit.Unspecified,
            overflow = TextOverflow.Clip,
            softWrap = true,
            maxLines = Int.MAX_VALUE,
            minLines = 1,
            onTextLayout = {},
            style =
                androidx.compose.material3.MaterialTheme.typography
                    .labelSmall,
        )
    }
internal val lambda_60: @Composable () -> Unit =
    {
        // A single glyph drawn as text in labelSmall. lambda_58 and lambda_59 do the same with
        // other characters.
        Text(
            text = "⋮",
            modifier = Modifier,
            color = Color.Unspecified,
            fontSize = TextUnit.Unspecified,
            fontStyle = null,
            fontWeight = null,
            fontFamily = null,
            letterSpacing = TextUnit.Unspecified,
            textDecoration = null,
            textAlign = null,
            lineHeight = TextUnit.Unspecified,
            overflow = TextOverflow.Clip,
            softWrap = true,
            maxLines = Int.MAX_VALUE,
            minLines = 1,
            onTextLayout = {},
            style =
                androidx.compose.material3.MaterialTheme.typography
                    .labelSmall,
        )
    }
/**
 * Flat at rest through Hairline elevation, with the text-button-with-icon padding; lambda_75 holds
 * the same body.
 */
internal val lambda_61: @Composable () -> Unit =
    {
        // Only defaultElevation is overridden, to Dp.Hairline, which is 0 dp, so the button sits
        // flat at rest. Pressed, focused, hovered and disabled elevations keep their
        // buttonElevation defaults. The padding is the preset meant for a text button with an
        // icon.
        Button(
            onClick = {},
            modifier = Modifier,
            enabled = true,
            shape =
                androidx.compose.material3.MaterialTheme.shapes
                    .medium,
            colors =
                androidx.compose.material3.ButtonDefaults
                    .buttonColors(),
            elevation =
                ButtonDefaults.buttonElevation(
                    defaultElevation =
                        androidx.compose.ui.unit.Dp
                            .Hairline,
                ),
            border = null,
            contentPadding =
                androidx.compose.material3.ButtonDefaults.TextButtonWithIconContentPadding,
            interactionSource = null,
            content = {},
        )
    }
internal val lambda_62: @Composable () -> Unit =
    {
        // lambda_63, lambda_64, lambda_65 and lambda_74 repeat this body exactly: 16 sp semibold
        // text in the theme's extraLarge shape. Changing one leaves the others as they are.
        TextField(
            value = "",
            onValueChange = {},
            modifier = Modifier,
            enabled = true,
            readOnly = false,
            textStyle =
                androidx.compose.ui.text.TextStyle(
                    fontSize =
                        androidx.compose.ui.unit.TextUnit(
                            16.0f,
                            androidx.compose.ui.unit.TextUnitType
                                .Sp,
                        ),
                    fontWeight = androidx.compose.ui.text.font.FontWeight.W600,
                    fontFamily = null,
                    fontFeatureSettings = null,
                    letterSpacing =
                        androidx.compose.ui.unit.TextUnit(
                            -1.0f,
                            androidx.compose.ui.unit.TextUnitType
                                .Unspecified,
                        ),
                    baselineShift =
                        androidx.compose.ui.text.style.BaselineShift
                            .None,
                    textGeometricTransform = null,
                    localeList = null,
                    background =
                        androidx.compose.ui.graphics.Color
                            .Unspecified,
                    textDecoration = null,
                    shadow = null,
                    platformStyle = null,
                    lineHeightStyle = null,
                    lineBreak = null,
                    hyphens = null,
                    textMotion = null,
                ),
            label = null,
            placeholder = null,
            leadingIcon = null,
            trailingIcon = null,
            prefix = null,
            suffix = null,
            supportingText = null,
            isError = false,
            visualTransformation =
                androidx.compose.ui.text.input.VisualTransformation
                    .None,
            keyboardOptions =
                androidx.compose.foundation.text.KeyboardOptions
                    .Default,
            keyboardActions =
                androidx.compose.foundation.text.KeyboardActions
                    .Default,
            singleLine = false,
            maxLines = Int.MAX_VALUE,
            minLines = 1,
            interactionSource = null,
            shape =
                androidx.compose.material3.MaterialTheme.shapes
                    .extraLarge,
            colors =
                androidx.compose.material3.TextFieldDefaults
                    .colors(
                        focusedPlaceholderColor =
                            androidx.compose.ui.graphics.Color
                                .Unspecified,
                        unfocusedPlaceholderColor =
                            androidx.compose.ui.graphics.Color
                                .Unspecified,
                        cursorColor =
                            androidx.compose.ui.graphics.Color
                                .Unspecified,
                    ),
        )
    }
internal val lambda_63: @Composable () -> Unit =
    {
        TextField(
            value = "",
            onValueChange = {},
            modifier = Modifier,
            enabled = true,
            readOnly = false,
            textStyle =
                androidx.compose.ui.text.TextStyle(
                    fontSize =
                        androidx.compose.ui.unit.TextUnit(
                            16.0f,
                            androidx.compose.ui.unit.TextUnitType
                                .Sp,
                        ),
                    fontWeight = androidx.compose.ui.text.font.FontWeight.W600,
                    fontFamily = null,
                    fontFeatureSettings = null,
                    letterSpacing =
                        androidx.compose.ui.unit.TextUnit(
                            -1.0f,
                            androidx.compose.ui.unit.TextUnitType
                                .Unspecified,
                        ),
                    baselineShift =
                        androidx.compose.ui.text.style.BaselineShift
                            .None,
                    textGeometricTransform = null,
                    localeList = null,
                    background =
                        androidx.compose.ui.graphics.Color
                            .Unspecified,
                    textDecoration = null,
                    shadow = null,
                    platformStyle = null,
                    lineHeightStyle = null,
                    lineBreak = null,
                    hyphens = null,
                    textMotion = null,
                ),
            label = null,
            placeholder = null,
            leadingIcon = null,
            trailingIcon = null,
            prefix = null,
            suffix = null,
            supportingText = null,
            isError = false,
            visualTransformation =
                androidx.compose.ui.text.input.VisualTransformation
                    .None,
            keyboardOptions =
                androidx.compose.foundation.text.KeyboardOptions
                    .Default,
            keyboardActions =
                androidx.compose.foundation.text.KeyboardActions
                    .Default,
            singleLine = false,
            maxLines = Int.MAX_VALUE,
            minLines = 1,
            interactionSource = null,
            shape =
                androidx.compose.material3.MaterialTheme.shapes
                    .extraLarge,
            colors =
                androidx.compose.material3.TextFieldDefaults
                    .colors(
                        focusedPlaceholderColor =
                            androidx.compose.ui.graphics.Color
                                .Unspecified,
                        unfocusedPlaceholderColor =
                            androidx.compose.ui.graphics.Color
                                .Unspecified,
                        cursorColor =
                            androidx.compose.ui.graphics.Color
                                .Unspecified,
                    ),
        )
    }
internal val lambda_64: @Composable () -> Unit =
    {
        TextField(
            value = "",
            onValueChange = {},
            modifier = Modifier,
            enabled = true,
            readOnly = false,
            textStyle =
                androidx.compose.ui.text.TextStyle(
                    fontSize =
                        androidx.compose.ui.unit.TextUnit(
                            16.0f,
                            androidx.compose.ui.unit.TextUnitType
                                .Sp,
                        ),
                    fontWeight = androidx.compose.ui.text.font.FontWeight.W600,
                    fontFamily = null,
                    fontFeatureSettings = null,
                    letterSpacing =
                        androidx.compose.ui.unit.TextUnit(
                            -1.0f,
                            androidx.compose.ui.unit.TextUnitType
                                .Unspecified,
                        ),
                    baselineShift =
                        androidx.compose.ui.text.style.BaselineShift
                            .None,
                    textGeometricTransform = null,
                    localeList = null,
                    background =
                        androidx.compose.ui.graphics.Color
                            .Unspecified,
                    textDecoration = null,
                    shadow = null,
                    platformStyle = null,
                    lineHeightStyle = null,
                    lineBreak = null,
                    hyphens = null,
                    textMotion = null,
                ),
            label = null,
            placeholder = null,
            leadingIcon = null,
            trailingIcon = null,
            prefix = null,
            suffix = null,
            supportingText = null,
            isError = false,
            visualTransformation =
                androidx.compose.ui.text.input.VisualTransformation
                    .None,
            keyboardOptions =
                androidx.compose.foundation.text.KeyboardOptions
                    .Default,
            keyboardActions =
                androidx.compose.foundation.text.KeyboardActions
                    .Default,
            singleLine = false,
            maxLines = Int.MAX_VALUE,
            minLines = 1,
            interactionSource = null,
            shape =
                androidx.compose.material3.MaterialTheme.shapes
                    .extraLarge,
            colors =
                androidx.compose.material3.TextFieldDefaults
                    .colors(
                        focusedPlaceholderColor =
                            androidx.compose.ui.graphics.Color
                                .Unspecified,
                        unfocusedPlaceholderColor =
                            androidx.compose.ui.graphics.Color
                                .Unspecified,
                        cursorColor =
                            androidx.compose.ui.graphics.Color
                                .Unspecified,
                    ),
        )
    }
internal val lambda_65: @Composable () -> Unit =
    {
        TextField(
            value = "",
            onValueChange = {},
            modifier = Modifier,
            enabled = true,
            readOnly = false,
            textStyle =
                androidx.compose.ui.text.TextStyle(
                    fontSize =
                        androidx.compose.ui.unit.TextUnit(
                            16.0f,
                            androidx.compose.ui.unit.TextUnitType
                                .Sp,
                        ),
                    fontWeight = androidx.compose.ui.text.font.FontWeight.W600,
                    fontFamily = null,
                    fontFeatureSettings = null,
                    letterSpacing =
                        androidx.compose.ui.unit.TextUnit(
                            -1.0f,
                            androidx.compose.ui.unit.TextUnitType
                                .Unspecified,
                        ),
                    baselineShift =
                        androidx.compose.ui.text.style.BaselineShift
                            .None,
                    textGeometricTransform = null,
                    localeList = null,
                    background =
                        androidx.compose.ui.graphics.Color
                            .Unspecified,
                    textDecoration = null,
                    shadow = null,
                    platformStyle = null,
                    lineHeightStyle = null,
                    lineBreak = null,
                    hyphens = null,
                    textMotion = null,
                ),
            label = null,
            placeholder = null,
            leadingIcon = null,
            trailingIcon = null,
            prefix = null,
            suffix = null,
            supportingText = null,
            isError = false,
            visualTransformation =
                androidx.compose.ui.text.input.VisualTransformation
                    .None,
            keyboardOptions =
                androidx.compose.foundation.text.KeyboardOptions
                    .Default,
            keyboardActions =
                androidx.compose.foundation.text.KeyboardActions
                    .Default,
            singleLine = false,
            maxLines = Int.MAX_VALUE,
            minLines = 1,
            interactionSource = null,
            shape =
                androidx.compose.material3.MaterialTheme.shapes
                    .extraLarge,
            colors =
                androidx.compose.material3.TextFieldDefaults
                    .colors(
                        focusedPlaceholderColor =
                            androidx.compose.ui.graphics.Color
                                .Unspecified,
                        unfocusedPlaceholderColor =
                            androidx.compose.ui.graphics.Color
                                .Unspecified,
                        cursorColor =
                            androidx.compose.ui.graphics.Color
                                .Unspecified,
                    ),
        )
    }
internal val lambda_66: @Composable () -> Unit =
    {
        // remember keeps one SnackbarHostState for each place this lambda is composed and reuses
        // it across recompositions. A new place, or leaving and re-entering composition, starts a
        // fresh state. The state is created here and never handed out, so messages can reach this
        // host only from inside this block.
        SnackbarHost(
            hostState = remember { SnackbarHostState() },
            modifier = Modifier,
        )
    }
internal val lambda_67: @Composable () -> Unit =
    {
        HorizontalDivider()
    }
internal val lambda_68: @Composable () -> Unit =
    {
        Text(
            text = "Смена закрыта · расхождение ₽",
            modifier = Modifier,
            color = Color.Unspecified,
            fontSize = TextUnit.Unspecified,
            fontStyle = null,
            fontWeight = null,
            fontFamily = null,
            letterSpacing = TextUnit.Unspecified,
            textDecoration = null,
            textAlign = null,
            lineHeight = TextUnit.Unspecified,
            overflow = TextOverflow.Clip,
            softWrap = true,
            maxLines = Int.MAX_VALUE,
            minLines = 1,
            onTextLayout = {},
            style =
                androidx.compose.material3.MaterialTheme.typography
                    .labelMedium,
        )
    }
internal val lambda_69: @Composable () -> Unit =
    {
        // This ElevatedCard overload takes no onClick, so the card is not clickable and shows no
        // ripple. Shape, colours and elevation all come from theme defaults.
        androidx.compose.material3.ElevatedCard(
            modifier = Modifier,
            shape =
                androidx.compose.material3.MaterialTheme.shapes
                    .medium,
            colors =
                androidx.compose.material3.CardDefaults
                    .elevatedCardColors(),
            elevation =
                androidx.compose.material3.CardDefaults
                    .elevatedCardElevation(),
            content = {},
        )
    }
internal val lambda_70: @Composable () -> Unit =
    {
        Text(
            text = "Создать смену безопасно",
            modifier = Modifier,
            color = Color.Unspecified,
            fontSize = TextUnit.Unspecified,
            fontStyle = null,
            fontWeight = null,
            fontFamily = null,
            letterSpacing = TextUnit.Unspecified,
            textDecoration = null,
            textAlign = null,
            lineHeight = TextUnit.Unspecified,
            overflow = TextOverflow.Clip,
            softWrap = true,
            maxLines = Int.MAX_VALUE,
            minLines = 1,
            onTextLayout = {},
            style =
                androidx.compose.material3.MaterialTheme.typography
                    .labelLarge,
        )
    }
internal val lambda_71: @Composable () -> Unit =
    {
        // softWrap with unlimited maxLines lets this long sentence wrap over as many lines as the
        // width needs, and it is never ellipsized. bodyMedium supplies its size and line height.
        Text(
            text = "Информация на мониторе остаётся. Повторный ввод пароля нужен для смены PIN или действий кассира.",
            modifier = Modifier,
            color = Color.Unspecified,
            fontSize = TextUnit.Unspecified,
            fontStyle = null,
            fontWeight = null,
            fontFamily = null,
            letterSpacing = TextUnit.Unspecified,
            textDecoration = null,
            textAlign = null,
            lineHeight = TextUnit.Unspecified,
            overflow = TextOverflow.Clip,
            softWrap = true,
            maxLines = Int.MAX_VALUE,
            minLines = 1,
            onTextLayout = {},
            style =
                androidx.compose.material3.MaterialTheme.typography
                    .bodyMedium,
        )
    }
internal val lambda_72: @Composable () -> Unit =
    {
        Text(
            text = "Проверить кассира",
            modifier = Modifier,
            color = Color.Unspecified,
            fontSize = TextUnit.Unspecified,
            fontStyle = null,
            fontWeight = null,
            fontFamily = null,
            letterSpacing = TextUnit.Unspecified,
            textDecoration = null,
            textAlign = null,
            lineHeight = TextUnit.Unspecified,
            overflow = TextOverflow.Clip,
            softWrap = true,
            maxLines = Int.MAX_VALUE,
            minLines = 1,
            onTextLayout = {},
            style =
                androidx.compose.material3.MaterialTheme.typography
                    .labelLarge,
        )
    }
/**
 * The number in each name is only a handle. lambda_89 sits before lambda_73, lambda_145 before
 * lambda_109 and lambda_100 before lambda_99. Nothing in this file depends on that numbering.
 */
internal val lambda_89: @Composable () -> Unit =
    {
        // contentPadding of 12 dp applies on all four sides. spacedBy adds 2 dp between
        // neighbouring items only, not before the first or after the last. Three items of height h
        // take 3h + 2·2 + 2·12 = 3h + 28 dp. Any lookup of the list goes through the
        // offlinePending tag.
        LazyColumn(
            modifier = Modifier.semantics { testTag = "offlinePending" },
            contentPadding = PaddingValues(12.0.dp),
            verticalArrangement = Arrangement.spacedBy(2.0.dp),
            content = {},
        )
    }
internal val lambda_73: @Composable () -> Unit =
    {
        Text(
            text = "Кассир",
            modifier = Modifier,
            color = Color.Unspecified,
            fontSize = TextUnit.Unspecified,
            fontStyle = null,
            fontWeight = null,
            fontFamily = null,
            letterSpacing = TextUnit.Unspecified,
            textDecoration = null,
            textAlign = null,
            lineHeight = TextUnit.Unspecified,
            overflow = TextOverflow.Clip,
            softWrap = true,
            maxLines = Int.MAX_VALUE,
            minLines = 1,
            onTextLayout = {},
            style =
                androidx.compose.material3.MaterialTheme.typography
                    .labelLarge,
        )
    }
internal val lambda_74: @Composable () -> Unit =
    {
        TextField(
            value = "",
            onValueChange = {},
            modifier = Modifier,
            enabled = true,
            readOnly = false,
            textStyle =
                androidx.compose.ui.text.TextStyle(
                    fontSize =
                        androidx.compose.ui.unit.TextUnit(
                            16.0f,
                            androidx.compose.ui.unit.TextUnitType
                                .Sp,
                        ),
                    fontWeight = androidx.compose.ui.text.font.FontWeight.W600,
                    fontFamily = null,
                    fontFeatureSettings = null,
                    letterSpacing =
                        androidx.compose.ui.unit.TextUnit(
                            -1.0f,
                            androidx.compose.ui.unit.TextUnitType
                                .Unspecified,
                        ),
                    baselineShift =
                        androidx.compose.ui.text.style.BaselineShift
                            .None,
                    textGeometricTransform = null,
                    localeList = null,
                    background =
                        androidx.compose.ui.graphics.Color
                            .Unspecified,
                    textDecoration = null,
                    shadow = null,
                    platformStyle = null,
                    lineHeightStyle = null,
                    lineBreak = null,
                    hyphens = null,
                    textMotion = null,
                ),
            label = null,
            placeholder = null,
            leadingIcon = null,
            trailingIcon = null,
            prefix = null,
            suffix = null,
            supportingText = null,
            isError = false,
            visualTransformation =
                androidx.compose.ui.text.input.VisualTransformation
                    .None,
            keyboardOptions =
                androidx.compose.foundation.text.KeyboardOptions
                    .Default,
            keyboardActions =
                androidx.compose.foundation.text.KeyboardActions
                    .Default,
            singleLine = false,
            maxLines = Int.MAX_VALUE,
            minLines = 1,
            interactionSource = null,
            shape =
                androidx.compose.material3.MaterialTheme.shapes
                    .extraLarge,
            colors =
                androidx.compose.material3.TextFieldDefaults
                    .colors(
                        focusedPlaceholderColor =
                            androidx.compose.ui.graphics.Color
                                .Unspecified,
                        unfocusedPlaceholderColor =
                            androidx.compose.ui.graphics.Color
                                .Unspecified,
                        cursorColor =
                            androidx.compose.ui.graphics.Color
                                .Unspecified,
                    ),
        )
    }
internal val lambda_75: @Composable () -> Unit =
    {
        // Same body as lambda_61, under its own key.
        Button(
            onClick = {},
            modifier = Modifier,
            enabled = true,
            shape =
                androidx.compose.material3.MaterialTheme.shapes
                    .medium,
            colors =
                androidx.compose.material3.ButtonDefaults
                    .buttonColors(),
            elevation =
                ButtonDefaults.buttonElevation(
                    defaultElevation =
                        androidx.compose.ui.unit.Dp
                            .Hairline,
                ),
            border = null,
            contentPadding =
                androidx.compose.material3.ButtonDefaults.TextButtonWithIconContentPadding,
            interactionSource = null,
            content = {},
        )
    }
internal val lambda_76: @Composable () -> Unit =
    {
        Text(
            text = "⌀ Бежевая суетёва",
            modifier = Modifier,
            color = Color.Unspecified,
            fontSize = TextUnit.Unspecified,
            fontStyle = null,
            fontWeight = null,
            fontFamily = null,
            letterSpacing = TextUnit.Unspecified,
            textDecoration = null,
            textAlign = null,
            lineHeight = TextUnit.Unspecified,
            overflow = TextOverflow.Clip,
            softWrap = true,
            maxLines = Int.MAX_VALUE,
            minLines = 1,
            onTextLayout = {},
            style =
                androidx.compose.material3.MaterialTheme.typography
                    .labelLarge,
        )
    }
internal val lambda_77: @Composable () -> Unit =
    {
        // PasswordVisualTransformation changes only what is drawn: each character shows as the
        // mask character, while value and onValueChange still carry the plain text. The 0.7 sp
        // spacing is typed Sp, so it does apply and widens the gap between mask characters. At 18
        // sp this is the largest text among the fields here.
        TextField(
            value = "",
            onValueChange = {},
            modifier = Modifier,
            enabled = true,
            readOnly = false,
            textStyle =
                androidx.compose.ui.text.TextStyle(
                    fontSize =
                        androidx.compose.ui.unit.TextUnit(
                            18.0f,
                            androidx.compose.ui.unit.TextUnitType
                                .Sp,
                        ),
                    fontWeight = androidx.compose.ui.text.font.FontWeight.W600,
                    fontFamily = null,
                    fontFeatureSettings = null,
                    letterSpacing =
                        androidx.compose.ui.unit.TextUnit(
                            0.7f,
                            androidx.compose.ui.unit.TextUnitType
                                .Sp,
                        ),
                    baselineShift =
                        androidx.compose.ui.text.style.BaselineShift
                            .None,
                    textGeometricTransform = null,
                    localeList = null,
                    background =
                        androidx.compose.ui.graphics.Color
                            .Unspecified,
                    textDecoration = null,
                    shadow = null,
                    platformStyle = null,
                    lineHeightStyle = null,
                    lineBreak = null,
                    hyphens = null,
                    textMotion = null,
                ),
            label = null,
            placeholder = null,
            leadingIcon = null,
            trailingIcon = null,
            prefix = null,
            suffix = null,
            supportingText = null,
            isError = false,
            visualTransformation = PasswordVisualTransformation(mask = '\u25CF'),
            keyboardOptions =
                androidx.compose.foundation.text.KeyboardOptions
                    .Default,
            keyboardActions =
                androidx.compose.foundation.text.KeyboardActions
                    .Default,
            singleLine = false,
            maxLines = Int.MAX_VALUE,
            minLines = 1,
            interactionSource = null,
            shape =
                androidx.compose.material3.MaterialTheme.shapes
                    .large,
            colors =
                androidx.compose.material3.TextFieldDefaults
                    .colors(
                        focusedPlaceholderColor =
                            androidx.compose.ui.graphics.Color
                                .Unspecified,
                        unfocusedPlaceholderColor =
                            androidx.compose.ui.graphics.Color
                                .Unspecified,
                        cursorColor =
                            androidx.compose.ui.graphics.Color
                                .Unspecified,
                    ),
        )
    }
internal val lambda_78: @Composable () -> Unit =
    {
        // Same body as lambda_31: disabled, default shape, colours, elevation and padding, with no
        // label.
        Button(
            onClick = {},
            modifier = Modifier,
            enabled = false,
            shape =
                androidx.compose.material3.MaterialTheme.shapes
                    .medium,
            colors =
                androidx.compose.material3.ButtonDefaults
                    .buttonColors(),
            elevation =
                androidx.compose.material3.ButtonDefaults
                    .buttonElevation(),
            border = null,
            contentPadding =
                androidx.compose.material3.ButtonDefaults
                    .ContentPadding,
            interactionSource = null,
            content = {},
        )
    }
internal val lambda_79: @Composable () -> Unit =
    {
        // spacedBy 6 dp adds space only between children: n children get 6·(n − 1) dp, so three
        // children take 12 dp of gaps. CenterVertically centres each child within the row's
        // height.
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.spacedBy(6.0.dp),
            verticalAlignment = Alignment.CenterVertically,
            content = {},
        )
    }
internal val lambda_80: @Composable () -> Unit =
    {
        Text(
            text = "Уйти на смену",
            modifier = Modifier,
            color = Color.Unspecified,
            fontSize = TextUnit.Unspecified,
            fontStyle = null,
            fontWeight = null,
            fontFamily = null,
            letterSpacing = TextUnit.Unspecified,
            textDecoration = null,
            textAlign = null,
            lineHeight = TextUnit.Unspecified,
            overflow = TextOverflow.Clip,
            softWrap = true,
            maxLines = Int.MAX_VALUE,
            minLines = 1,
            onTextLayout = {},
            style =
                androidx.compose.material3.MaterialTheme.typography
                    .labelLarge,
        )
    }
internal val lambda_81: @Composable () -> Unit =
    {
        Text(
            text = "Отменить",
            modifier = Modifier,
            color = Color.Unspecified,
            fontSize = TextUnit.Unspecified,
            fontStyle = null,
            fontWeight = null,
            fontFamily = null,
            letterSpacing = TextUnit.Unspecified,
            textDecoration = null,
            textAlign = null,
            lineHeight = TextUnit.Unspecified,
            overflow = TextOverflow.Clip,
            softWrap = true,
            maxLines = Int.MAX_VALUE,
            minLines = 1,
            onTextLayout = {},
            style =
                androidx.compose.material3.MaterialTheme.typography
                    .labelLarge,
        )
    }
internal val lambda_82: @Composable () -> Unit =
    {
        Text(
            text = "Ок",
            modifier = Modifier,
            color = Color.Unspecified,
            fontSize = TextUnit.Unspecified,
            fontStyle = null,
            fontWeight = null,
            fontFamily = null,
            letterSpacing = TextUnit.Unspecified,
            textDecoration = null,
            textAlign = null,
            lineHeight = TextUnit.Unspecified,
            overflow = TextOverflow.Clip,
            softWrap = true,
            maxLines = Int.MAX_VALUE,
            minLines = 1,
            onTextLayout = {},
            style =
                androidx.compose.material3.MaterialTheme.typography
                    .labelLarge,
        )
    }
internal val lambda_83: @Composable () -> Unit =
    {
        // Same text style as the 16 sp fields, but with the theme's medium shape instead of
        // extraLarge.
        TextField(
            value = "",
            onValueChange = {},
            modifier = Modifier,
            enabled = true,
            readOnly = false,
            textStyle =
                androidx.compose.ui.text.TextStyle(
                    fontSize =
                        androidx.compose.ui.unit.TextUnit(
                            16.0f,
                            androidx.compose.ui.unit.TextUnitType
                                .Sp,
                        ),
                    fontWeight = androidx.compose.ui.text.font.FontWeight.W600,
                    fontFamily = null,
                    fontFeatureSettings = null,
                    letterSpacing =
                        androidx.compose.ui.unit.TextUnit(
                            -1.0f,
                            androidx.compose.ui.unit.TextUnitType
                                .Unspecified,
                        ),
                    baselineShift =
                        androidx.compose.ui.text.style.BaselineShift
                            .None,
                    textGeometricTransform = null,
                    localeList = null,
                    background =
                        androidx.compose.ui.graphics.Color
                            .Unspecified,
                    textDecoration = null,
                    shadow = null,
                    platformStyle = null,
                    lineHeightStyle = null,
                    lineBreak = null,
                    hyphens = null,
                    textMotion = null,
                ),
            label = null,
            placeholder = null,
            leadingIcon = null,
            trailingIcon = null,
            prefix = null,
            suffix = null,
            supportingText = null,
            isError = false,
            visualTransformation =
                androidx.compose.ui.text.input.VisualTransformation
                    .None,
            keyboardOptions =
                androidx.compose.foundation.text.KeyboardOptions
                    .Default,
            keyboardActions =
                androidx.compose.foundation.text.KeyboardActions
                    .Default,
            singleLine = false,
            maxLines = Int.MAX_VALUE,
            minLines = 1,
            interactionSource = null,
            shape =
                androidx.compose.material3.MaterialTheme.shapes
                    .medium,
            colors =
                androidx.compose.material3.TextFieldDefaults
                    .colors(
                        focusedPlaceholderColor =
                            androidx.compose.ui.graphics.Color
                                .Unspecified,
                        unfocusedPlaceholderColor =
                            androidx.compose.ui.graphics.Color
                                .Unspecified,
                        cursorColor =
                            androidx.compose.ui.graphics.Color
                                .Unspecified,
                    ),
        )
    }
internal val lambda_84: @Composable () -> Unit =
    {
        // Enabled twin of lambda_31 and lambda_78, with default shape, colours, elevation and
        // padding.
        Button(
            onClick = {},
            modifier = Modifier,
            enabled = true,
            shape =
                androidx.compose.material3.MaterialTheme.shapes
                    .medium,
            colors =
                androidx.compose.material3.ButtonDefaults
                    .buttonColors(),
            elevation =
                androidx.compose.material3.ButtonDefaults
                    .buttonElevation(),
            border = null,
            contentPadding =
                androidx.compose.material3.ButtonDefaults
                    .ContentPadding,
            interactionSource = null,
            content = {},
        )
    }
internal val lambda_85: @Composable () -> Unit =
    {
        // border = null removes the outline that OutlinedButton would otherwise draw, so only the
        // outlined colours set it apart. The padding is the preset sized for a leading icon.
        OutlinedButton(
            onClick = {},
            modifier = Modifier,
            enabled = true,
            shape =
                androidx.compose.material3.MaterialTheme.shapes
                    .medium,
            colors =
                androidx.compose.material3.ButtonDefaults
                    .outlinedButtonColors(),
            border = null,
            contentPadding = ButtonDefaults.ButtonWithIconContentPadding,
            interactionSource = null,
            content = {},
        )
    }
internal val lambda_86: @Composable () -> Unit =
    {
        Text(text = "Добавить позицию", modifier = Modifier, color = Color.Unspecified, fontSize = TextUnit.Unspecified, fontStyle = null, fontWeight = null, fontFamily = null, letterSpacing = TextUnit.Unspecified, textDecoration = null, textAlign = null, lineHeight = TextUnit.Unspecified, overflow = TextOverflow.Clip, softWrap = true, maxLines = Int.MAX_VALUE, minLines = 1, onTextLayout = {}, style = androidx.compose.material3.MaterialTheme.typography.labelLarge)
    }
internal val lambda_87: @Composable () -> Unit =
    {
        Text(text = "Размер", modifier = Modifier, color = Color.Unspecified, fontSize = TextUnit.Unspecified,
            fontStyle = null,
            fontWeight = null,
            fontFamily = null,
            letterSpacing = TextUnit.Unspecified,
            textDecoration = null,
            textAlign = null,
            lineHeight = TextUnit.Unspecified,
            overflow = TextOverflow.Clip,
            softWrap = true,
            maxLines = Int.MAX_VALUE,
            minLines = 1,
            onTextLayout = {},
            style = androidx.compose.material3.MaterialTheme.typography.bodyMedium)
    }
internal val lambda_88: @Composable () -> Unit =
    {}
internal val lambda_90: @Composable RowScope.() -> Unit =
    {}
internal val lambda_94: @Composable () -> Unit =
    {}
internal val lambda_95: @Composable () -> Unit =
    {
        // PaddingValues(vertical = 6 dp) pads top and bottom only, so the first and last items
        // reach the start and end edges. spacedBy 8 dp adds gaps between items: four chips give
        // three gaps, 24 dp. Top alignment lines items of different heights up along their upper
        // edge.
        LazyRow(
            modifier = Modifier,
            contentPadding = PaddingValues(vertical = 6.0.dp),
            horizontalArrangement = Arrangement.spacedBy(8.0.dp),
            verticalAlignment = Alignment.Top,
            flingBehavior = ScrollableDefaults.flingBehavior(),
            userScrollEnabled = true,
            reverseLayout = false,
            content = {},
        )
    }
internal val lambda_96: @Composable () -> Unit =
    {
        // selected is fixed at false and onClick does nothing, so tapping never selects the chip.
        // border = null drops the outline that FilterChipDefaults would otherwise supply. The
        // empty label slot leaves the chip with no text.
        FilterChip(
            selected = false,
            onClick = {},
            modifier = Modifier,
            enabled = true,
            label = {},
            leadingIcon = null,
            trailingIcon = null,
            shape =
                androidx.compose.material3.MaterialTheme.shapes
                    .medium,
            colors = FilterChipDefaults.filterChipColors(),
            elevation = FilterChipDefaults.filterChipElevation(),
            border = null,
            interactionSource = null,
        )
    }
internal val lambda_97: @Composable () -> Unit =
    {
        Text(text = "", modifier = Modifier,
            color = Color.Unspecified, fontSize = TextUnit.Unspecified,
            fontStyle = null,
            fontWeight = null,
            fontFamily = null,
            letterSpacing = TextUnit.Unspecified,
            textDecoration = null,
            textAlign = null,
            lineHeight = TextUnit.Unspecified,
            overflow = TextOverflow.Clip,
            softWrap = true,
            maxLines = Int.MAX_VALUE,
            minLines = 1,
            onTextLayout = {},
            style = androidx.compose.material3.MaterialTheme.typography.bodyMedium)
    }
internal val lambda_98: @Composable () -> Unit =
    {
        // contentDescription = null marks the check as decorative, so accessibility services skip
        // it, and any meaning must come from nearby text. size pins it to 18 dp square. tint reads
        // the theme's primary colour at composition.
        Icon(imageVector = Icons.Default.Check, contentDescription = null, modifier = Modifier.size(18.0.dp), tint = androidx.compose.material3.MaterialTheme.colorScheme.primary)
    }
internal val lambda_91: @Composable RowScope.() -> Unit =
    {}
internal val lambda_92: @Composable RowScope.() -> Unit =
    {
        WindowInsets.safeDrawing
    }
internal val lambda_93: @Composable () -> Unit =
    {
        // The leading ➕ is part of the string, not a separate icon, so it follows the labelLarge
        // text style.
        Text(text = "➕ Добавить платёж официанта", modifier = Modifier, color = Color.Unspecified, fontSize = TextUnit.Unspecified, fontStyle = null, fontWeight = null, fontFamily = null, letterSpacing = TextUnit.Unspecified, textDecoration = null, textAlign = null, lineHeight = TextUnit.Unspecified, overflow = TextOverflow.Clip, softWrap = true, maxLines = Int.MAX_VALUE, minLines = 1, onTextLayout = {}, style = androidx.compose.material3.MaterialTheme.typography.labelLarge)
    }
internal val lambda_100: @Composable () -> Unit =
    {
        Text(text = "+", modifier = Modifier,
            color = Color.Unspecified, fontSize = TextUnit.Unspecified,
            fontStyle = null,
            fontWeight = null,
            fontFamily = null,
            letterSpacing = TextUnit.Unspecified,
            textDecoration = null,
            textAlign = null,
            lineHeight = TextUnit.Unspecified,
            overflow = TextOverflow.Clip,
            softWrap = true,
            maxLines = Int.MAX_VALUE,
            minLines = 1,
            onTextLayout = {},
            style = androidx.compose.material3.MaterialTheme.typography.bodyMedium)
    }
internal val lambda_99: @Composable () -> Unit =
    {
        // The same word appears in lambda_57 with labelSmall. This instance uses bodySmall, so the
        // two render at different sizes.
        Text(
            text = "Офлайн",
            modifier = Modifier,
            color = Color.Unspecified,
            fontSize = TextUnit.Unspecified,
            fontStyle = null,
            fontWeight = null,
            fontFamily = null,
            letterSpacing = TextUnit.Unspecified,
            textDecoration = null,
            textAlign = null,
            lineHeight = TextUnit.Unspecified,
            overflow = TextOverflow.Clip,
            softWrap = true,
            maxLines = Int.MAX_VALUE,
            minLines = 1,
            onTextLayout = {},
            style =
                androidx.compose.material3.MaterialTheme.typography
                    .bodySmall,
        )
    }
internal val lambda_101: @Composable () -> Unit =
    {
        Text(text = "", modifier = Modifier,
            color = Color.Unspecified, fontSize = TextUnit.Unspecified,
            fontStyle = null,
            fontWeight = null,
            fontFamily = null,
            letterSpacing = TextUnit.Unspecified,
            textDecoration = null,
            textAlign = null,
            lineHeight = TextUnit.Unspecified,
            overflow = TextOverflow.Clip,
            softWrap = true,
            maxLines = Int.MAX_VALUE,
            minLines = 1,
            onTextLayout = {},
            style = androidx.compose.material3.MaterialTheme.typography.bodyMedium)
    }
internal val lambda_102: @Composable () -> Unit =
    {}
internal val lambda_103: @Composable () -> Unit =
    {}
internal val lambda_104: @Composable () -> Unit =
    {}
internal val lambda_105: @Composable () -> Unit =
    {}
internal val lambda_106: @Composable () -> Unit =
    {}
internal val lambda_107: @Composable RowScope.() -> Unit =
    {}
internal val lambda_108: @Composable () -> Unit =
    {}
internal val lambda_145: @Composable () -> Unit =
    {
        // padding(top = 10 dp) adds space above the text only; the other three sides stay at zero.
        Text(
            text = "Списание · заказ",
            modifier =
                Modifier
                    .padding(top = 10.0.dp),
            color = Color.Unspecified,
            fontSize = TextUnit.Unspecified,
            fontStyle = null,
            fontWeight = null,
            fontFamily = null,
            letterSpacing = TextUnit.Unspecified,
            textDecoration = null,
            textAlign = null,
            lineHeight = TextUnit.Unspecified,
            overflow = TextOverflow.Clip,
            softWrap = true,
            maxLines = Int.MAX_VALUE,
            minLines = 1,
            onTextLayout = {},
            style =
                androidx.compose.material3.MaterialTheme.typography
                    .bodyMedium,
        )
    }
internal val lambda_109: @Composable () -> Unit =
    {
        // The arrow is a text character in bodyMedium, not an icon, so it scales with the text
        // style.
        Text(text = "←", modifier = Modifier,
            color = Color.Unspecified, fontSize = TextUnit.Unspecified,
            fontStyle = null,
            fontWeight = null,
            fontFamily = null,
            letterSpacing = TextUnit.Unspecified,
            textDecoration = null,
            textAlign = null,
            lineHeight = TextUnit.Unspecified,
            overflow = TextOverflow.Clip,
            softWrap = true,
            maxLines = Int.MAX_VALUE,
            minLines = 1,
            onTextLayout = {},
            style = androidx.compose.material3.MaterialTheme.typography.bodyMedium)
    }
internal val lambda_110: @Composable () -> Unit =
    {}
internal val lambda_111: @Composable () -> Unit =
    {}
internal val lambda_112: @Composable () -> Unit =
    {}
internal val lambda_113: @Composable () -> Unit =
    {}
internal val lambda_114: @Composable () -> Unit =
    {}
internal val lambda_115: @Composable () -> Unit =
    {}
internal val lambda_116: @Composable () -> Unit =
    {}
internal val lambda_117: @Composable () -> Unit =
    {}
internal val lambda_118: @Composable () -> Unit =
    {}
internal val lambda_119: @Composable () -> Unit =
    {}
internal val lambda_120: @Composable () -> Unit =
    {}
internal val lambda_121: @Composable () -> Unit =
    {}
internal val lambda_122: @Composable () -> Unit =
    {}
internal val lambda_123: @Composable () -> Unit =
    {}
internal val lambda_124: @Composable () -> Unit =
    {}
internal val lambda_125: @Composable () -> Unit =
    {}
internal val lambda_126: @Composable () -> Unit =
    {}
internal val lambda_127: @Composable () -> Unit =
    {}
internal val lambda_128: @Composable () -> Unit =
    {}
internal val lambda_129: @Composable RowScope.() -> Unit =
    {}
internal val lambda_130: @Composable () -> Unit =
    {}
internal val lambda_131: @Composable () -> Unit =
    {}
internal val lambda_132: @Composable () -> Unit =
    {}
internal val lambda_133: @Composable () -> Unit =
    {}
internal val lambda_134: @Composable () -> Unit =
    {}
internal val lambda_135: @Composable () -> Unit =
    {}
internal val lambda_136: @Composable () -> Unit =
    {}
internal val lambda_137: @Composable RowScope.() -> Unit =
    {}
internal val lambda_138: @Composable RowScope.() -> Unit =
    {}
internal val lambda_139: @Composable () -> Unit =
    {}
internal val lambda_140: @Composable () -> Unit =
    {}
internal val lambda_141: @Composable () -> Unit =
    {}
internal val lambda_142: @Composable () -> Unit =
    {}
internal val lambda_143: @Composable () -> Unit =
    {}
internal val lambda_144: @Composable RowScope.() -> Unit =
    {}
internal val lambda_146: @Composable () -> Unit =
    {}
internal val lambda_147: @Composable () -> Unit =
    {}
internal val lambda_148: @Composable () -> Unit =
    {}
internal val lambda_149: @Composable () -> Unit =
    {}
internal val lambda_150: @Composable () -> Unit =
    {}
internal val lambda_151: @Composable () -> Unit =
    {}
internal val lambda_152: @Composable () -> Unit =
    {}
internal val lambda_153: @Composable () -> Unit =
    {}
internal val lambda_154: @Composable () -> Unit =
    {}
internal val lambda_155: @Composable () -> Unit =
    {}
internal val lambda_156: @Composable () -> Unit =
    {}
internal val lambda_157: @Composable () -> Unit =
    {}
internal val lambda_158: @Composable () -> Unit =
    {}
internal val lambda_159: @Composable () -> Unit =
    {}
internal val lambda_160: @Composable RowScope.() -> Unit =
    {}
internal val lambda_161: @Composable () -> Unit =
    {}
internal val lambda_162: @Composable () -> Unit =
    {}
internal val lambda_163: @Composable () -> Unit =
    {}
internal val lambda_164: @Composable () -> Unit =
    {}
internal val lambda_165: @Composable () -> Unit =
    {}
internal val lambda_166: @Composable () -> Unit =
    {}
internal val lambda_167: @Composable () -> Unit =
    {}
internal val lambda_168: @Composable () -> Unit =
    {}
internal val lambda_169: @Composable () -> Unit =
    {}
internal val lambda_170: @Composable () -> Unit =
    {}
internal val lambda_171: @Composable () -> Unit =
    {}
internal val lambda_172: @Composable () -> Unit =
    {}
internal val lambda_173: @Composable () -> Unit =
    {}
internal val lambda_174: @Composable () -> Unit =
    {}
internal val lambda_175: @Composable () -> Unit =
    {}
internal val lambda_176: @Composable () -> Unit =
    {}
internal val lambda_177: @Composable LazyItemScope.() -> Unit =
    {}
internal val lambda_178: @Composable LazyItemScope.() -> Unit =
    {}
internal val lambda_179: @Composable () -> Unit =
    {}
internal val lambda_180: @Composable () -> Unit =
    {}
internal val lambda_181: @Composable () -> Unit =
    {}
internal val lambda_182: @Composable LazyItemScope.() -> Unit =
    {}
internal val lambda_183: @Composable () -> Unit =
    {}
internal val lambda_184: @Composable () -> Unit =
    {}
internal val lambda_185: @Composable () -> Unit =
    {}
internal val lambda_186: @Composable () -> Unit =
    {}
internal val lambda_194: @Composable () -> Unit =
    {}
internal val lambda_195: @Composable () -> Unit =
    {}
internal val lambda_196: @Composable () -> Unit =
    {}
internal val lambda_197: @Composable () -> Unit =
    {}
internal val lambda_198: @Composable () -> Unit =
    {}
internal val lambda_199: @Composable () -> Unit =
    {}
internal val lambda_200: @Composable () -> Unit =
    {}
internal val lambda_201: @Composable () -> Unit =
    {}
internal val lambda_202: @Composable () -> Unit =
    {}
internal val lambda_207: @Composable () -> Unit =
    {}
internal val lambda_208: @Composable () -> Unit =
    {}
internal val lambda_209: @Composable () -> Unit =
    {}
internal val lambda_210: @Composable () -> Unit =
    {}
internal val lambda_211: @Composable () -> Unit =
    {}
internal val lambda_212: @Composable () -> Unit =
    {}
internal val lambda_213: @Composable () -> Unit =
    {}
internal val lambda_214: @Composable () -> Unit =
    {}
internal val lambda_215: @Composable RowScope.() -> Unit =
    {}
internal val lambda_216: @Composable () -> Unit =
    {}
internal val lambda_217: @Composable () -> Unit =
    {}
internal val lambda_218: @Composable () -> Unit =
    {}
internal val lambda_219: @Composable RowScope.() -> Unit =
    {}
internal val lambda_220: @Composable () -> Unit =
    {}
internal val lambda_221: @Composable () -> Unit =
    {}
internal val lambda_222: @Composable () -> Unit =
    {}
internal val lambda_223: @Composable RowScope.() -> Unit =
    {}
internal val lambda_224: @Composable () -> Unit =
    {}
internal val lambda_225: @Composable () -> Unit =
    {}
internal val lambda_226: @Composable () -> Unit =
    {}
internal val lambda_227: @Composable () -> Unit =
    {}
internal val lambda_228: @Composable () -> Unit =
    {}
internal val lambda_229: @Composable RowScope.() -> Unit =
    {}
internal val lambda_230: @Composable () -> Unit =
    {}
internal val lambda_231: @Composable () -> Unit =
    {}
internal val lambda_232: @Composable () -> Unit =
    {}
internal val lambda_233: @Composable RowScope.() -> Unit =
    {}
internal val lambda_234: @Composable () -> Unit =
    {}
internal val lambda_235: @Composable () -> Unit =
    {}
internal val lambda_236: @Composable () -> Unit =
    {}
internal val lambda_237: @Composable () -> Unit =
    {}
internal val lambda_238: @Composable () -> Unit =
    {}
internal val lambda_239: @Composable () -> Unit =
    {}
internal val lambda_240: @Composable () -> Unit =
    {}
internal val lambda_241: @Composable () -> Unit =
    {}
internal val lambda_242: @Composable () -> Unit =
    {}
internal val lambda_243: @Composable RowScope.() -> Unit =
    {}
internal val lambda_244: @Composable RowScope.() -> Unit =
    {}
internal val lambda_245: @Composable () -> Unit =
    {}
internal val lambda_246: @Composable () -> Unit =
    {}
internal val lambda_247: @Composable () -> Unit =
    {}
internal val lambda_248: @Composable () -> Unit =
    {}
internal val lambda_249: @Composable () -> Unit =
    {}
internal val lambda_250: @Composable () -> Unit =
    {}
internal val lambda_251: @Composable () -> Unit =
    {}
internal val lambda_252: @Composable () -> Unit =
    {}
internal val lambda_253: @Composable () -> Unit =
    {}
internal val lambda_254: @Composable () -> Unit =
    {}
internal val lambda_255: @Composable () -> Unit =
    {}
internal val lambda_256: @Composable () -> Unit =
    {}
internal val lambda_257: @Composable () -> Unit =
    {}
internal val lambda_258: @Composable () -> Unit =
    {}
internal val lambda_259: @Composable () -> Unit =
    {}
internal val lambda_260: @Composable () -> Unit =
    {}
internal val lambda_261: @Composable () -> Unit =
    {}
internal val lambda_262: @Composable () -> Unit =
    {}
internal val lambda_263: @Composable () -> Unit =
    {}
internal val lambda_264: @Composable () -> Unit =
    {}
internal val lambda_267: @Composable () -> Unit =
    {}
internal val lambda_268: @Composable () -> Unit =
    {}
internal val lambda_269: @Composable () -> Unit =
    {}
internal val lambda_270: @Composable () -> Unit =
    {}
internal val lambda_271: @Composable () -> Unit =
    {}
internal val lambda_272: @Composable () -> Unit =
    {}
internal val lambda_273: @Composable () -> Unit =
    {}
internal val lambda_274: @Composable () -> Unit =
    {}
internal val lambda_275: @Composable () -> Unit =
    {}
internal val lambda_276: @Composable () -> Unit =
    {}
internal val lambda_277: @Composable () -> Unit =
    {}
internal val lambda_278: @Composable () -> Unit =
    {}
internal val lambda_279: @Composable () -> Unit =
    {}
internal val lambda_280: @Composable () -> Unit =
    {}
internal val lambda_281: @Composable () -> Unit =
    {}
internal val lambda_282: @Composable () -> Unit =
    {}
internal val lambda_283: @Composable () -> Unit =
    {}
internal val lambda_284: @Composable RowScope.() -> Unit =
    {}
internal val lambda_285: @Composable RowScope.() -> Unit =
    {}
internal val lambda_286: @Composable () -> Unit =
    {}
internal val lambda_287: @Composable () -> Unit =
    {}
internal val lambda_288: @Composable () -> Unit =
    {}
internal val lambda_289: @Composable () -> Unit =
    {}
internal val lambda_290: @Composable () -> Unit =
    {}
internal val lambda_291: @Composable () -> Unit =
    {}
internal val lambda_292: @Composable () -> Unit =
    {}
internal val lambda_293: @Composable () -> Unit =
    {}
internal val lambda_294: @Composable RowScope.() -> Unit =
    {}
internal val lambda_295: @Composable () -> Unit =
    {}
internal val lambda_296: @Composable () -> Unit =
    {}
internal val lambda_305: @Composable RowScope.() -> Unit =
    {}
internal val lambda_306: @Composable () -> Unit =
    {}
internal val lambda_307: @Composable () -> Unit =
    {}
internal val lambda_308: @Composable () -> Unit =
    {}
internal val lambda_309: @Composable () -> Unit =
    {}
internal val lambda_310: @Composable () -> Unit =
    {}
internal val lambda_311: @Composable RowScope.() -> Unit =
    {}
internal val lambda_312: @Composable () -> Unit =
    {}
internal val lambda_313: @Composable () -> Unit =
    {}
internal val lambda_314: @Composable () -> Unit =
    {}
internal val lambda_315: @Composable RowScope.() -> Unit =
    {}
internal val lambda_316: @Composable RowScope.() -> Unit =
    {}
internal val lambda_317: @Composable RowScope.() -> Unit =
    {}
internal val lambda_318: @Composable () -> Unit =
    {}
internal val lambda_319: @Composable () -> Unit =
    {}
internal val lambda_320: @Composable () -> Unit =
    {}
internal val lambda_321: @Composable () -> Unit =
    {}
internal val lambda_322: @Composable () -> Unit =
    {}
internal val lambda_323: @Composable () -> Unit =
    {}
internal val lambda_324: @Composable () -> Unit =
    {}
internal val lambda_325: @Composable () -> Unit =
    {}
internal val lambda_326: @Composable () -> Unit =
    {}
internal val lambda_327: @Composable () -> Unit =
    {}
internal val lambda_328: @Composable () -> Unit =
    {}
internal val lambda_329: @Composable () -> Unit =
    {}
internal val lambda_330: @Composable () -> Unit =
    {}
internal val lambda_331: @Composable () -> Unit =
    {}
internal val lambda_332: @Composable () -> Unit =
    {}
internal val lambda_333: @Composable () -> Unit =
    {}
internal val lambda_334: @Composable () -> Unit =
    {}
internal val lambda_335: @Composable () -> Unit =
    {}
internal val lambda_336: @Composable () -> Unit =
    {}
internal val lambda_337: @Composable () -> Unit =
    {}
internal val lambda_338: @Composable () -> Unit =
    {}
internal val lambda_339: @Composable () -> Unit =
    {}
internal val lambda_340: @Composable () -> Unit =
    {}
internal val lambda_341: @Composable () -> Unit =
    {}
internal val lambda_342: @Composable () -> Unit =
    {}
internal val lambda_343: @Composable () -> Unit =
    {}
internal val lambda_344: @Composable () -> Unit =
    {}
internal val lambda_345: @Composable () -> Unit =
    {}
internal val lambda_346: @Composable () -> Unit =
    {}
internal val lambda_347: @Composable () -> Unit =
    {}
internal val lambda_348: @Composable () -> Unit =
    {}
internal val lambda_349: @Composable () -> Unit =
    {}
internal val lambda_350: @Composable () -> Unit =
    {}
internal val lambda_351: @Composable () -> Unit =
    {}
internal val lambda_352: @Composable () -> Unit =
    {}
internal val lambda_353: @Composable () -> Unit =
    {}
internal val lambda_354: @Composable () -> Unit =
    {}
internal val lambda_355: @Composable () -> Unit =
    {}
internal val lambda_361: @Composable () -> Unit =
    {}
internal val lambda_362: @Composable RowScope.() -> Unit =
    {}
internal val lambda_363: @Composable () -> Unit =
    {}
internal val lambda_364: @Composable () -> Unit =
    {}
internal val lambda_366: @Composable () -> Unit =
    {}
internal val lambda_368: @Composable () -> Unit =
    {}
internal val lambda_369: @Composable () -> Unit =
    {}
internal val lambda_370: @Composable () -> Unit =
    {}
internal val lambda_371: @Composable () -> Unit =
    {}
internal val lambda_372: @Composable () -> Unit =
    {}
internal val lambda_373: @Composable () -> Unit =
    {}
internal val lambda_374: @Composable RowScope.() -> Unit =
    {}
internal val lambda_375: @Composable () -> Unit =
    {}
internal val lambda_376: @Composable () -> Unit =
    {}
internal val lambda_377: @Composable () -> Unit =
    {}
internal val lambda_378: @Composable () -> Unit =
    {}
internal val lambda_379: @Composable () -> Unit =
    {}
internal val lambda_380: @Composable RowScope.() -> Unit =
    {}
internal val lambda_381: @Composable () -> Unit =
    {}
internal val lambda_382: @Composable () -> Unit =
    {}
internal val lambda_383: @Composable () -> Unit =
    {}
internal val lambda_384: @Composable () -> Unit =
    {}
internal val lambda_385: @Composable () -> Unit =
    {}
internal val lambda_386: @Composable () -> Unit =
    {}
internal val lambda_387: @Composable () -> Unit =
    {}
internal val lambda_388: @Composable () -> Unit =
    {}
internal val lambda_389: @Composable () -> Unit =
    {}
internal val lambda_390: @Composable () -> Unit =
    {}
internal val lambda_391: @Composable () -> Unit =
    {}
internal val lambda_392: @Composable () -> Unit =
    {}
internal val lambda_393: @Composable () -> Unit =
    {}
internal val lambda_394: @Composable () -> Unit =
    {}
internal val lambda_395: @Composable RowScope.() -> Unit =
    {}
internal val lambda_396: @Composable RowScope.() -> Unit =
    {}
}
