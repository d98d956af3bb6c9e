@file:Suppress("ktlint:standard:filename", "ktlint:standard:property-naming")

package com.tordetix.v1

import androidx.compose.foundation.gestures.ScrollableDefaults
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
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
import androidx.compose.runtime.internal.composableLambdaInstance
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

// Composable lambdas shared by the screens, each registered under a fixed group key.

internal val lambda_1 =
    composableLambdaInstance(-1097286283, false, @Composable {
        // Every argument is a literal, so each composition shows 245 points with compact off.
        LoyaltyChip(
            modifier = Modifier,
            points = 245,
            compact = false,
        )
    })
/**
 * Each of these values is built once, in declaration order, when this file's class is first
 * loaded. The same instance is then reused wherever it is passed, and only the block runs on each
 * composition. The second argument false marks the lambda as untracked. That fits because no block
 * here captures a variable from outside.
 */
internal val lambda_2 =
    composableLambdaInstance(-1917668668, false, @Composable {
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
    })
internal val lambda_3 =
    composableLambdaInstance(1034006153, false, @Composable {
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
    })
internal val lambda_4 =
    composableLambdaInstance(-1821604011, false, @Composable {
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
    })
internal val lambda_5 =
    composableLambdaInstance(-1841385693, false, @Composable {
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
    })
internal val lambda_6 =
    composableLambdaInstance(-204947661, false, @Composable {
        // 54000 in priceCents is 540.00 at 100 cents per unit, the same figure lambda_14 shows as
        // 540.00₽.
        PizzaModifierDialog(
            modifier = Modifier,
            item = PizzaItem(title = "Маргарита", priceCents = 54000),
            onDismiss = {},
            onConfirm = { _ -> },
        )
    })
internal val lambda_7 =
    composableLambdaInstance(-1837042121, false, @Composable {
        // 74000 priceCents is 740.00 by the same division by 100. onConfirm takes three values and
        // this handler discards them.
        ItemModifierDialog(
            modifier = Modifier,
            item = Item(title = "Бургер", priceCents = 74000),
            onDismiss = {},
            onConfirm = { _, _, _ -> },
        )
    })
internal val lambda_8 =
    composableLambdaInstance(-36140427, false, @Composable {
        // KdsState() is constructed inside the block with no remember. Every recomposition of this
        // group therefore builds a fresh state and a fresh order list. take(2) keeps at most the
        // first two orders, and on a shorter list it returns what there is without error.
        KitchenDisplayScreen(
            modifier = Modifier,
            orders = KdsState().kdsOrders().take(2),
            onStatus = { _, _ -> },
        )
    })
internal val lambda_9 =
    composableLambdaInstance(-856522812, false, @Composable {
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
    })
internal val lambda_10 =
    composableLambdaInstance(2095152009, false, @Composable {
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
    })
internal val lambda_11 =
    composableLambdaInstance(-1476805419, false, @Composable {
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
    })
internal val lambda_12 =
    composableLambdaInstance(-749778957, false, @Composable {
        // accrued is an Int while orderId is a Long, and at is a bare time string with no date.
        EarnAccrualRow(
            entry =
                AccrualEntry(
                    orderId = 100L,
                    accrued = 54,
                    at = "12:10",
                ),
        )
    })
internal val lambda_13 =
    composableLambdaInstance(1624017547, false, @Composable {
        // active is a zero-based index into tabs: 0 picks the first of the six labels, so valid
        // values here run from 0 to 5. onSelect ignores its argument, so the active tab never
        // moves.
        WebTabRow(
            tabs = listOf<String>("Обзор", "Товары", "Заказы KDS", "Аналитика", "Смена", "Принтеры"),
            active = 0,
            onSelect = { _ -> },
        )
    })
internal val lambda_14 =
    composableLambdaInstance(1528459846, false, @Composable {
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
    })
internal val lambda_15 =
    composableLambdaInstance(-220309116, false, @Composable {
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
    })
internal val lambda_16 =
    composableLambdaInstance(1437475094, false, @Composable {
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
    })
internal val lambda_17 =
    composableLambdaInstance(83060931, false, @Composable {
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
    })
/**
 * lambda_28 and lambda_67 have the same body. Each is a separate object under its own key. The
 * divider takes its thickness and colour from theme defaults.
 */
internal val lambda_18 =
    composableLambdaInstance(312010460, false, @Composable {
        HorizontalDivider()
    })
internal val lambda_19 =
    composableLambdaInstance(541301657, false, @Composable {
        // 24000 priceCents is 240.00 at 100 per unit. onTap returns its argument and does nothing
        // else.
        ProductCard(
            product = Product(id = "1", title = "Латте", category = "COFFEE", priceCents = 24000, isFavorite = true),
            onTap = { it },
        )
    })
internal val lambda_20 =
    composableLambdaInstance(-1861022064, false, @Composable {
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
    })
internal val lambda_21 =
    composableLambdaInstance(1078444817, false, @Composable {
        // The tag suffix 1 equals the product id, but it is a literal and will not follow a change
        // of id. Lookups must use posCard_1 exactly.
        ProductCard(
            product = Product(id = "1", title = "Латте", category = "COFFEE", priceCents = 24000, isFavorite = true),
            modifier = Modifier.semantics { testTag = "posCard_1" },
            onTap = { it },
        )
    })
internal val lambda_22 =
    composableLambdaInstance(-2105832831, false, @Composable {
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
    })
internal val lambda_23 =
    composableLambdaInstance(-687992278, false, @Composable {
        // onSetup receives four values and ignores them all.
        InitialAdminDialog(onSetup = { _, _, _, _ -> })
    })
internal val lambda_24 =
    composableLambdaInstance(-2111148981, false, @Composable {
        // Tag lookups must use tableNewGuest_1 exactly. The button's text and isPrimary are
        // independent of the tag.
        WebButton(
            text = "Принести счёт",
            isPrimary = true,
            onClick = {},
            modifier = Modifier.semantics { testTag = "tableNewGuest_1" },
        )
    })
internal val lambda_25 =
    composableLambdaInstance(968386228, false, @Composable {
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
    })
internal val lambda_26 =
    composableLambdaInstance(-1100946431, false, @Composable {
        // label and description hold the same words with different capitalisation, and they are
        // separate arguments.
        StubScreen(label = "ещё недоступно", description = "Ещё недоступно", icon = Icons.Default.Assessment)
    })
internal val lambda_27 =
    composableLambdaInstance(1174711693, false, @Composable {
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
    })
internal val lambda_28 =
    composableLambdaInstance(-875110027, false, @Composable {
        HorizontalDivider()
    })
internal val lambda_29 =
    composableLambdaInstance(552764124, false, @Composable {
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
    })
internal val lambda_30 =
    composableLambdaInstance(-1202332806, false, @Composable {
        // errorMessage is nullable and receives null. The login handler ignores both values it is
        // given.
        LoginScreen(
            modifier = Modifier,
            onLogin = { _, _ -> },
            errorMessage = null,
        )
    })
internal val lambda_31 =
    composableLambdaInstance(-645098881, false, @Composable {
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
    })
internal val lambda_32 =
    composableLambdaInstance(-1527853322, false, @Composable {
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
    })
internal val lambda_33 =
    composableLambdaInstance(902897143, false, @Composable {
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
    })
internal val lambda_34 =
    composableLambdaInstance(-961319688, false, @Composable {
        // revenue and avgCheck are already formatted strings with the currency sign. topN is an
        // empty, explicitly typed list.
        AnalyticsScreen(modifier = Modifier, revenue = "0₽", avgCheck = "0₽", topN = emptyList<String>())
    })
internal val lambda_35 =
    composableLambdaInstance(-1680057199, false, @Composable {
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
    })
internal val lambda_36 =
    composableLambdaInstance(-513485718, false, @Composable {})
internal val lambda_37 =
    composableLambdaInstance(-1622709021, false, @Composable {
        // 1_200_00L is 120000. The underscores only group digits and do not mark a decimal point,
        // so at 100 minor units per unit the forecast is 1200.00. peakHours entries are passed as
        // ready display strings.
        TrendsScreen(
            modifier = Modifier,
            peakHours = listOf<String>("12:00 (3)", "13:00 (2)"),
            forecastAmountMinor = 1_200_00L,
            anomalies = listOf<String>(),
        )
    })
internal val lambda_38 =
    composableLambdaInstance(-53158616, false, @Composable {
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
    })
internal val lambda_39 =
    composableLambdaInstance(-595629620, false, @Composable {
        // The header is written in capitals in the literal itself; no case transform is applied
        // here.
        MenuSectionHeader("РАБОЧИЕ СТАНЦИИ")
    })
/**
 * The field is controlled. value stays at the empty string and onValueChange drops every edit, so
 * typed characters never appear. The field only ever shows what value holds.
 */
internal val lambda_40 =
    composableLambdaInstance(1361626962, false, @Composable {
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
    })
internal val lambda_41 =
    composableLambdaInstance(-1814537386, false, @Composable {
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
    })
internal val lambda_42 =
    composableLambdaInstance(74759270, false, @Composable {
        // Passing onClick selects the clickable Card overload, which adds click semantics and a
        // ripple even though the handler does nothing.
        Card(onClick = {}, modifier = Modifier, content = {})
    })
internal val lambda_43 =
    composableLambdaInstance(-1375294258, false, @Composable {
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
    })
internal val lambda_44 =
    composableLambdaInstance(-1091308720, false, @Composable {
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
    })
internal val lambda_45 =
    composableLambdaInstance(1632805346, false, @Composable {})
internal val lambda_46 =
    composableLambdaInstance(-372685533, false, @Composable {})
internal val lambda_47 =
    composableLambdaInstance(48878093, false, @Composable {})
internal val lambda_48 =
    composableLambdaInstance(-1985413004, false, @Composable {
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
    })
internal val lambda_49 =
    composableLambdaInstance(-497305405, false, @Composable {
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
    })
internal val lambda_50 =
    composableLambdaInstance(1022686600, false, @Composable {})
internal val lambda_51 =
    composableLambdaInstance(-710810797, false, @Composable {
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
    })
internal val lambda_52 =
    composableLambdaInstance(-1179738780, false, @Composable {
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
    })
internal val lambda_53 =
    composableLambdaInstance(1545689886, false, @Composable {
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
    })
/**
 * lambda_80 shows the same text in the same labelLarge style under its own key.
 */
internal val lambda_54 =
    composableLambdaInstance(-2138374820, false, @Composable {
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
    })
internal val lambda_55 =
    composableLambdaInstance(-1975709815, false, @Composable {
        // Same parameters as the multi-line Text calls, only written on one line. labelLarge
        // supplies everything left unspecified.
        Text(text = "Сессия", modifier = Modifier, color = Color.Unspecified, fontSize = TextUnit.Unspecified, fontStyle = null, fontWeight = null, fontFamily = null, letterSpacing = TextUnit.Unspecified, textDecoration = null, textAlign = null, lineHeight = TextUnit.Unspecified, overflow = TextOverflow.Clip, softWrap = true, maxLines = Int.MAX_VALUE, minLines = 1, onTextLayout = {}, style = androidx.compose.material3.MaterialTheme.typography.labelLarge)
    })
/**
 * lambda_57 is the matching offline label in the same labelSmall style. The two are separate
 * instances.
 */
internal val lambda_56 =
    composableLambdaInstance(1142733554, false, @Composable {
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
    })
internal val lambda_57 =
    composableLambdaInstance(-1014240281, false, @Composable {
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
    })
internal val lambda_58 =
    composableLambdaInstance(1650276013, false, @Composable {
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
    })
internal val lambda_59 =
    composableLambdaInstance(613447791, false, @Composable {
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
    })
internal val lambda_60 =
    composableLambdaInstance(97132827, false, @Composable {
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
    })
/**
 * Flat at rest through Hairline elevation, with the text-button-with-icon padding; lambda_75 holds
 * the same body.
 */
internal val lambda_61 =
    composableLambdaInstance(769168349, false, @Composable {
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
    })
internal val lambda_62 =
    composableLambdaInstance(-547588486, false, @Composable {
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
    })
internal val lambda_63 =
    composableLambdaInstance(1979728561, false, @Composable {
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
    })
internal val lambda_64 =
    composableLambdaInstance(2128703465, false, @Composable {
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
    })
internal val lambda_65 =
    composableLambdaInstance(-1726696917, false, @Composable {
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
    })
internal val lambda_66 =
    composableLambdaInstance(-1966765662, false, @Composable {
        // remember keeps one SnackbarHostState for each place this lambda is composed and reuses
        // it across recompositions. A new place, or leaving and re-entering composition, starts a
        // fresh state. The state is created here and never handed out, so messages can reach this
        // host only from inside this block.
        SnackbarHost(
            hostState = remember { SnackbarHostState() },
            modifier = Modifier,
        )
    })
internal val lambda_67 =
    composableLambdaInstance(-102941190, false, @Composable {
        HorizontalDivider()
    })
internal val lambda_68 =
    composableLambdaInstance(-1489572871, false, @Composable {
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
    })
internal val lambda_69 =
    composableLambdaInstance(1466337667, false, @Composable {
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
    })
internal val lambda_70 =
    composableLambdaInstance(1871668958, false, @Composable {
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
    })
internal val lambda_71 =
    composableLambdaInstance(-1105077860, false, @Composable {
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
    })
internal val lambda_72 =
    composableLambdaInstance(2017873215, false, @Composable {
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
    })
/**
 * The number in each name is only a handle. lambda_89 sits before lambda_73, lambda_145 before
 * lambda_109 and lambda_100 before lambda_99. Nothing in this file depends on that numbering.
 */
internal val lambda_89 =
    composableLambdaInstance(-1600276258, false, @Composable {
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
    })
internal val lambda_73 =
    composableLambdaInstance(1912945782, false, @Composable {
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
    })
internal val lambda_74 =
    composableLambdaInstance(326855078, false, @Composable {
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
    })
internal val lambda_75 =
    composableLambdaInstance(592281704, false, @Composable {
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
    })
internal val lambda_76 =
    composableLambdaInstance(1831309600, false, @Composable {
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
    })
internal val lambda_77 =
    composableLambdaInstance(-1209777335, false, @Composable {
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
    })
internal val lambda_78 =
    composableLambdaInstance(-2097814872, false, @Composable {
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
    })
internal val lambda_79 =
    composableLambdaInstance(1309114887, false, @Composable {
        // spacedBy 6 dp adds space only between children: n children get 6·(n − 1) dp, so three
        // children take 12 dp of gaps. CenterVertically centres each child within the row's
        // height.
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.spacedBy(6.0.dp),
            verticalAlignment = Alignment.CenterVertically,
            content = {},
        )
    })
internal val lambda_80 =
    composableLambdaInstance(421077350, false, @Composable {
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
    })
internal val lambda_81 =
    composableLambdaInstance(1977913822, false, @Composable {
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
    })
internal val lambda_82 =
    composableLambdaInstance(69026154, false, @Composable {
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
    })
internal val lambda_83 =
    composableLambdaInstance(273128545, false, @Composable {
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
    })
internal val lambda_84 =
    composableLambdaInstance(-885109665, false, @Composable {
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
    })
internal val lambda_85 =
    composableLambdaInstance(868921635, false, @Composable {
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
    })
internal val lambda_86 =
    composableLambdaInstance(-1754128539, false, @Composable {
        Text(text = "Добавить позицию", modifier = Modifier, color = Color.Unspecified, fontSize = TextUnit.Unspecified, fontStyle = null, fontWeight = null, fontFamily = null, letterSpacing = TextUnit.Unspecified, textDecoration = null, textAlign = null, lineHeight = TextUnit.Unspecified, overflow = TextOverflow.Clip, softWrap = true, maxLines = Int.MAX_VALUE, minLines = 1, onTextLayout = {}, style = androidx.compose.material3.MaterialTheme.typography.labelLarge)
    })
internal val lambda_87 =
    composableLambdaInstance(1055355680, false, @Composable {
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
    })
internal val lambda_88 =
    composableLambdaInstance(-861622583, false, @Composable {})
internal val lambda_90 =
    composableLambdaInstance(2120642291, false, @Composable {})
internal val lambda_94 =
    composableLambdaInstance(1392873090, false, @Composable {})
internal val lambda_95 =
    composableLambdaInstance(1824446664, false, @Composable {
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
    })
internal val lambda_96 =
    composableLambdaInstance(409695657, false, @Composable {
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
    })
internal val lambda_97 =
    composableLambdaInstance(1552186514, false, @Composable {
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
    })
internal val lambda_98 =
    composableLambdaInstance(145492621, false, @Composable {
        // contentDescription = null marks the check as decorative, so accessibility services skip
        // it, and any meaning must come from nearby text. size pins it to 18 dp square. tint reads
        // the theme's primary colour at composition.
        Icon(imageVector = Icons.Default.Check, contentDescription = null, modifier = Modifier.size(18.0.dp), tint = androidx.compose.material3.MaterialTheme.colorScheme.primary)
    })
internal val lambda_91 =
    composableLambdaInstance(1445201456, false, @Composable {})
internal val lambda_92 =
    composableLambdaInstance(1520625493, false, @Composable {
        WindowInsets.safeDrawing
    })
internal val lambda_93 =
    composableLambdaInstance(309299300, false, @Composable {
        // The leading ➕ is part of the string, not a separate icon, so it follows the labelLarge
        // text style.
        Text(text = "➕ Добавить платёж официанта", modifier = Modifier, color = Color.Unspecified, fontSize = TextUnit.Unspecified, fontStyle = null, fontWeight = null, fontFamily = null, letterSpacing = TextUnit.Unspecified, textDecoration = null, textAlign = null, lineHeight = TextUnit.Unspecified, overflow = TextOverflow.Clip, softWrap = true, maxLines = Int.MAX_VALUE, minLines = 1, onTextLayout = {}, style = androidx.compose.material3.MaterialTheme.typography.labelLarge)
    })
internal val lambda_100 =
    composableLambdaInstance(1983735122, false, @Composable {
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
    })
internal val lambda_99 =
    composableLambdaInstance(1487687990, false, @Composable {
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
    })
internal val lambda_101 =
    composableLambdaInstance(405820923, false, @Composable {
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
    })
internal val lambda_102 =
    composableLambdaInstance(590801713, false, @Composable {})
internal val lambda_103 =
    composableLambdaInstance(-987112486, false, @Composable {})
internal val lambda_104 =
    composableLambdaInstance(94754581, false, @Composable {})
internal val lambda_105 =
    composableLambdaInstance(-500223559, false, @Composable {})
internal val lambda_106 =
    composableLambdaInstance(-1702981111, false, @Composable {})
internal val lambda_107 =
    composableLambdaInstance(267134327, false, @Composable {})
internal val lambda_108 =
    composableLambdaInstance(406592006, false, @Composable {})
internal val lambda_145 =
    composableLambdaInstance(1708137832, false, @Composable {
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
    })
internal val lambda_109 =
    composableLambdaInstance(-388721269, false, @Composable {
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
    })
internal val lambda_110 =
    composableLambdaInstance(-1420220731, false, @Composable {})
internal val lambda_111 =
    composableLambdaInstance(906664572, false, @Composable {})
internal val lambda_112 =
    composableLambdaInstance(-1452397185, false, @Composable {})
internal val lambda_113 =
    composableLambdaInstance(-185384579, false, @Composable {})
internal val lambda_114 =
    composableLambdaInstance(-184724901, false, @Composable {})
internal val lambda_115 =
    composableLambdaInstance(-317595569, false, @Composable {})
internal val lambda_116 =
    composableLambdaInstance(-694749107, false, @Composable {})
internal val lambda_117 =
    composableLambdaInstance(-1613328503, false, @Composable {})
internal val lambda_118 =
    composableLambdaInstance(-2053471182, false, @Composable {})
internal val lambda_119 =
    composableLambdaInstance(524910701, false, @Composable {})
internal val lambda_120 =
    composableLambdaInstance(1607824974, false, @Composable {})
internal val lambda_121 =
    composableLambdaInstance(1932684215, false, @Composable {})
internal val lambda_122 =
    composableLambdaInstance(190460374, false, @Composable {})
internal val lambda_123 =
    composableLambdaInstance(1191099653, false, @Composable {})
internal val lambda_124 =
    composableLambdaInstance(-1072182930, false, @Composable {})
internal val lambda_125 =
    composableLambdaInstance(951316621, false, @Composable {})
internal val lambda_126 =
    composableLambdaInstance(-175381368, false, @Composable {})
internal val lambda_127 =
    composableLambdaInstance(530103972, false, @Composable {})
internal val lambda_128 =
    composableLambdaInstance(1027374415, false, @Composable {})
internal val lambda_129 =
    composableLambdaInstance(785946528, false, @Composable {})
internal val lambda_130 =
    composableLambdaInstance(-1420686405, false, @Composable {})
internal val lambda_131 =
    composableLambdaInstance(1064377306, false, @Composable {})
internal val lambda_132 =
    composableLambdaInstance(1663926424, false, @Composable {})
internal val lambda_133 =
    composableLambdaInstance(937475738, false, @Composable {})
internal val lambda_134 =
    composableLambdaInstance(115306593, false, @Composable {})
internal val lambda_135 =
    composableLambdaInstance(492460131, false, @Composable {})
internal val lambda_136 =
    composableLambdaInstance(706743303, false, @Composable {})
internal val lambda_137 =
    composableLambdaInstance(376252179, false, @Composable {})
internal val lambda_138 =
    composableLambdaInstance(1817724303, false, @Composable {})
internal val lambda_139 =
    composableLambdaInstance(-1522708865, false, @Composable {})
internal val lambda_140 =
    composableLambdaInstance(-842783570, false, @Composable {})
internal val lambda_141 =
    composableLambdaInstance(-2449072, false, @Composable {})
internal val lambda_142 =
    composableLambdaInstance(1660456842, false, @Composable {})
internal val lambda_143 =
    composableLambdaInstance(206146132, false, @Composable {})
internal val lambda_144 =
    composableLambdaInstance(1378416931, false, @Composable {})
internal val lambda_146 =
    composableLambdaInstance(528521000, false, @Composable {})
internal val lambda_147 =
    composableLambdaInstance(-806849076, false, @Composable {})
internal val lambda_148 =
    composableLambdaInstance(-1150050536, false, @Composable {})
internal val lambda_149 =
    composableLambdaInstance(-1856562091, false, @Composable {})
internal val lambda_150 =
    composableLambdaInstance(-1869014324, false, @Composable {})
internal val lambda_151 =
    composableLambdaInstance(-1596238386, false, @Composable {})
internal val lambda_152 =
    composableLambdaInstance(-1272275962, false, @Composable {})
internal val lambda_153 =
    composableLambdaInstance(-363846595, false, @Composable {})
internal val lambda_154 =
    composableLambdaInstance(-1702067558, false, @Composable {})
internal val lambda_155 =
    composableLambdaInstance(-1301125486, false, @Composable {})
internal val lambda_156 =
    composableLambdaInstance(-834206511, false, @Composable {})
internal val lambda_157 =
    composableLambdaInstance(-72307128, false, @Composable {})
internal val lambda_158 =
    composableLambdaInstance(690201236, false, @Composable {})
internal val lambda_159 =
    composableLambdaInstance(1994706630, false, @Composable {})
internal val lambda_160 =
    composableLambdaInstance(-1552798185, false, @Composable {})
internal val lambda_161 =
    composableLambdaInstance(1819588914, false, @Composable {})
internal val lambda_162 =
    composableLambdaInstance(318811122, false, @Composable {})
internal val lambda_163 =
    composableLambdaInstance(-1431901399, false, @Composable {})
internal val lambda_164 =
    composableLambdaInstance(1016264746, false, @Composable {})
internal val lambda_165 =
    composableLambdaInstance(-1704376193, false, @Composable {})
internal val lambda_166 =
    composableLambdaInstance(-1416309759, false, @Composable {})
internal val lambda_167 =
    composableLambdaInstance(-760095731, false, @Composable {})
internal val lambda_168 =
    composableLambdaInstance(-1507053499, false, @Composable {})
internal val lambda_169 =
    composableLambdaInstance(1122104892, false, @Composable {})
internal val lambda_170 =
    composableLambdaInstance(-1964345909, false, @Composable {})
internal val lambda_171 =
    composableLambdaInstance(-1136494571, false, @Composable {})
internal val lambda_172 =
    composableLambdaInstance(-84059559, false, @Composable {})
internal val lambda_173 =
    composableLambdaInstance(-1524167606, false, @Composable {})
internal val lambda_174 =
    composableLambdaInstance(792046017, false, @Composable {})
internal val lambda_175 =
    composableLambdaInstance(-310556454, false, @Composable {})
internal val lambda_176 =
    composableLambdaInstance(-687532349, false, @Composable {})
internal val lambda_177 =
    composableLambdaInstance(2058452599, false, @Composable {})
internal val lambda_178 =
    composableLambdaInstance(1571977242, false, @Composable {})
internal val lambda_179 =
    composableLambdaInstance(94516369, false, @Composable {})
internal val lambda_180 =
    composableLambdaInstance(-1145648621, false, @Composable {})
internal val lambda_181 =
    composableLambdaInstance(1277566511, false, @Composable {})
internal val lambda_182 =
    composableLambdaInstance(-1588287240, false, @Composable {})
internal val lambda_183 =
    composableLambdaInstance(1024489178, false, @Composable {})
internal val lambda_184 =
    composableLambdaInstance(910549948, false, @Composable {})
internal val lambda_185 =
    composableLambdaInstance(1324362189, false, @Composable {})
internal val lambda_186 =
    composableLambdaInstance(1233330055, false, @Composable {})
internal val lambda_194 =
    composableLambdaInstance(-412753272, false, @Composable {})
internal val lambda_195 =
    composableLambdaInstance(-900275984, false, @Composable {})
internal val lambda_196 =
    composableLambdaInstance(-1462490862, false, @Composable {})
internal val lambda_197 =
    composableLambdaInstance(203434377, false, @Composable {})
internal val lambda_198 =
    composableLambdaInstance(-85025509, false, @Composable {})
internal val lambda_199 =
    composableLambdaInstance(2096248717, false, @Composable {})
internal val lambda_200 =
    composableLambdaInstance(1118424154, false, @Composable {})
internal val lambda_201 =
    composableLambdaInstance(267278808, false, @Composable {})
internal val lambda_202 =
    composableLambdaInstance(-1603757137, false, @Composable {})
internal val lambda_207 =
    composableLambdaInstance(-992111681, false, @Composable {})
internal val lambda_208 =
    composableLambdaInstance(-1252975946, false, @Composable {})
internal val lambda_209 =
    composableLambdaInstance(2129322835, false, @Composable {})
internal val lambda_210 =
    composableLambdaInstance(-1178244079, false, @Composable {})
internal val lambda_211 =
    composableLambdaInstance(106818450, false, @Composable {})
internal val lambda_212 =
    composableLambdaInstance(-1344813442, false, @Composable {})
internal val lambda_213 =
    composableLambdaInstance(618066965, false, @Composable {})
internal val lambda_214 =
    composableLambdaInstance(713900212, false, @Composable {})
internal val lambda_215 =
    composableLambdaInstance(1984706499, false, @Composable {})
internal val lambda_216 =
    composableLambdaInstance(1018912456, false, @Composable {})
internal val lambda_217 =
    composableLambdaInstance(283213285, false, @Composable {})
internal val lambda_218 =
    composableLambdaInstance(936704221, false, @Composable {})
internal val lambda_219 =
    composableLambdaInstance(-1884133332, false, @Composable {})
internal val lambda_220 =
    composableLambdaInstance(1995694577, false, @Composable {})
internal val lambda_221 =
    composableLambdaInstance(-369041870, false, @Composable {})
internal val lambda_222 =
    composableLambdaInstance(-16497412, false, @Composable {})
internal val lambda_223 =
    composableLambdaInstance(1457632331, false, @Composable {})
internal val lambda_224 =
    composableLambdaInstance(-78682671, false, @Composable {})
internal val lambda_225 =
    composableLambdaInstance(1010845512, false, @Composable {})
internal val lambda_226 =
    composableLambdaInstance(509299999, false, @Composable {})
internal val lambda_227 =
    composableLambdaInstance(-1786075636, false, @Composable {})
internal val lambda_228 =
    composableLambdaInstance(-969699045, false, @Composable {})
internal val lambda_229 =
    composableLambdaInstance(504430698, false, @Composable {})
internal val lambda_230 =
    composableLambdaInstance(89291311, false, @Composable {})
internal val lambda_231 =
    composableLambdaInstance(-2031355668, false, @Composable {})
internal val lambda_232 =
    composableLambdaInstance(-1922900678, false, @Composable {})
internal val lambda_233 =
    composableLambdaInstance(-448770935, false, @Composable {})
internal val lambda_234 =
    composableLambdaInstance(-863910322, false, @Composable {})
internal val lambda_235 =
    composableLambdaInstance(1066320527, false, @Composable {})
internal val lambda_236 =
    composableLambdaInstance(856668166, false, @Composable {})
internal val lambda_237 =
    composableLambdaInstance(-1461322442, false, @Composable {})
internal val lambda_238 =
    composableLambdaInstance(-1753949021, false, @Composable {})
internal val lambda_239 =
    composableLambdaInstance(506334466, false, @Composable {})
internal val lambda_240 =
    composableLambdaInstance(140124793, false, @Composable {})
internal val lambda_241 =
    composableLambdaInstance(-580204450, false, @Composable {})
internal val lambda_242 =
    composableLambdaInstance(492500455, false, @Composable {})
internal val lambda_243 =
    composableLambdaInstance(-265921003, false, @Composable {})
internal val lambda_244 =
    composableLambdaInstance(-714639081, false, @Composable {})
internal val lambda_245 =
    composableLambdaInstance(571601017, false, @Composable {})
internal val lambda_246 =
    composableLambdaInstance(-1163798038, false, @Composable {})
internal val lambda_247 =
    composableLambdaInstance(-844121567, false, @Composable {})
internal val lambda_248 =
    composableLambdaInstance(-1207494965, false, @Composable {})
internal val lambda_249 =
    composableLambdaInstance(-52782787, false, @Composable {})
internal val lambda_250 =
    composableLambdaInstance(1782240550, false, @Composable {})
internal val lambda_251 =
    composableLambdaInstance(2055016755, false, @Composable {})
internal val lambda_252 =
    composableLambdaInstance(938308165, false, @Composable {})
internal val lambda_253 =
    composableLambdaInstance(-2112962770, false, @Composable {})
internal val lambda_254 =
    composableLambdaInstance(-155187608, false, @Composable {})
internal val lambda_255 =
    composableLambdaInstance(577546066, false, @Composable {})
internal val lambda_256 =
    composableLambdaInstance(-1712552289, false, @Composable {})
internal val lambda_257 =
    composableLambdaInstance(-554105221, false, @Composable {})
internal val lambda_258 =
    composableLambdaInstance(-433518863, false, @Composable {})
internal val lambda_259 =
    composableLambdaInstance(1358857985, false, @Composable {})
internal val lambda_260 =
    composableLambdaInstance(-1377654507, false, @Composable {})
internal val lambda_261 =
    composableLambdaInstance(111203916, false, @Composable {})
internal val lambda_262 =
    composableLambdaInstance(-724202547, false, @Composable {})
internal val lambda_263 =
    composableLambdaInstance(-391171361, false, @Composable {})
internal val lambda_264 =
    composableLambdaInstance(499885462, false, @Composable {})
internal val lambda_267 =
    composableLambdaInstance(-1883150106, false, @Composable {})
internal val lambda_268 =
    composableLambdaInstance(1655844271, false, @Composable {})
internal val lambda_269 =
    composableLambdaInstance(-1662863588, false, @Composable {})
internal val lambda_270 =
    composableLambdaInstance(-1058793186, false, @Composable {})
internal val lambda_271 =
    composableLambdaInstance(1059652810, false, @Composable {})
internal val lambda_272 =
    composableLambdaInstance(-744341155, false, @Composable {})
internal val lambda_273 =
    composableLambdaInstance(1075567430, false, @Composable {})
internal val lambda_274 =
    composableLambdaInstance(930111479, false, @Composable {})
internal val lambda_275 =
    composableLambdaInstance(288376181, false, @Composable {})
internal val lambda_276 =
    composableLambdaInstance(-475384357, false, @Composable {})
internal val lambda_277 =
    composableLambdaInstance(-1179344960, false, @Composable {})
internal val lambda_278 =
    composableLambdaInstance(661192887, false, @Composable {})
internal val lambda_279 =
    composableLambdaInstance(-265631497, false, @Composable {})
internal val lambda_280 =
    composableLambdaInstance(521152416, false, @Composable {})
internal val lambda_281 =
    composableLambdaInstance(-1956912226, false, @Composable {})
internal val lambda_282 =
    composableLambdaInstance(760528924, false, @Composable {})
internal val lambda_283 =
    composableLambdaInstance(-1324915221, false, @Composable {})
internal val lambda_284 =
    composableLambdaInstance(-1782652736, false, @Composable {})
internal val lambda_285 =
    composableLambdaInstance(198003665, false, @Composable {})
internal val lambda_286 =
    composableLambdaInstance(1829417004, false, @Composable {})
internal val lambda_287 =
    composableLambdaInstance(-1992031349, false, @Composable {})
internal val lambda_288 =
    composableLambdaInstance(1717856707, false, @Composable {})
internal val lambda_289 =
    composableLambdaInstance(-725042427, false, @Composable {})
internal val lambda_290 =
    composableLambdaInstance(1021041126, false, @Composable {})
internal val lambda_291 =
    composableLambdaInstance(-702414364, false, @Composable {})
internal val lambda_292 =
    composableLambdaInstance(-2071574505, false, @Composable {})
internal val lambda_293 =
    composableLambdaInstance(-346468068, false, @Composable {})
internal val lambda_294 =
    composableLambdaInstance(-844956179, false, @Composable {})
internal val lambda_295 =
    composableLambdaInstance(113069448, false, @Composable {})
internal val lambda_296 =
    composableLambdaInstance(-649279231, false, @Composable {})
internal val lambda_305 =
    composableLambdaInstance(782899781, false, @Composable {})
internal val lambda_306 =
    composableLambdaInstance(-1972441312, false, @Composable {})
internal val lambda_307 =
    composableLambdaInstance(263351999, false, @Composable {})
internal val lambda_308 =
    composableLambdaInstance(973336305, false, @Composable {})
internal val lambda_309 =
    composableLambdaInstance(2062872886, false, @Composable {})
internal val lambda_310 =
    composableLambdaInstance(-1716857215, false, @Composable {})
internal val lambda_311 =
    composableLambdaInstance(-544586416, false, @Composable {})
internal val lambda_312 =
    composableLambdaInstance(-214865515, false, @Composable {})
internal val lambda_313 =
    composableLambdaInstance(-1382110222, false, @Composable {})
internal val lambda_314 =
    composableLambdaInstance(1952474094, false, @Composable {})
internal val lambda_315 =
    composableLambdaInstance(1770032383, false, @Composable {})
internal val lambda_316 =
    composableLambdaInstance(-987253103, false, @Composable {})
internal val lambda_317 =
    composableLambdaInstance(-1385979150, false, @Composable {})
internal val lambda_318 =
    composableLambdaInstance(1756866361, false, @Composable {})
internal val lambda_319 =
    composableLambdaInstance(-177340038, false, @Composable {})
internal val lambda_320 =
    composableLambdaInstance(-2121829417, false, @Composable {})
internal val lambda_321 =
    composableLambdaInstance(-990855552, false, @Composable {})
internal val lambda_322 =
    composableLambdaInstance(806594911, false, @Composable {})
internal val lambda_323 =
    composableLambdaInstance(-1690921922, false, @Composable {})
internal val lambda_324 =
    composableLambdaInstance(106528541, false, @Composable {})
internal val lambda_325 =
    composableLambdaInstance(1480054187, false, @Composable {})
internal val lambda_326 =
    composableLambdaInstance(1177919152, false, @Composable {})
internal val lambda_327 =
    composableLambdaInstance(1589033321, false, @Composable {})
internal val lambda_328 =
    composableLambdaInstance(1271056528, false, @Composable {})
internal val lambda_329 =
    composableLambdaInstance(-1076180335, false, @Composable {})
internal val lambda_330 =
    composableLambdaInstance(-837021958, false, @Composable {})
internal val lambda_331 =
    composableLambdaInstance(871550098, false, @Composable {})
internal val lambda_332 =
    composableLambdaInstance(1110708475, false, @Composable {})
internal val lambda_333 =
    composableLambdaInstance(-1628933668, false, @Composable {})
internal val lambda_334 =
    composableLambdaInstance(472043668, false, @Composable {})
internal val lambda_335 =
    composableLambdaInstance(-1875193195, false, @Composable {})
internal val lambda_336 =
    composableLambdaInstance(-1636034818, false, @Composable {})
internal val lambda_337 =
    composableLambdaInstance(-2061572077, false, @Composable {})
internal val lambda_338 =
    composableLambdaInstance(1950988033, false, @Composable {})
internal val lambda_339 =
    composableLambdaInstance(-764441089, false, @Composable {})
internal val lambda_340 =
    composableLambdaInstance(293499628, false, @Composable {})
internal val lambda_341 =
    composableLambdaInstance(2034999611, false, @Composable {})
internal val lambda_342 =
    composableLambdaInstance(-430921507, false, @Composable {})
internal val lambda_343 =
    composableLambdaInstance(1468825991, false, @Composable {})
internal val lambda_344 =
    composableLambdaInstance(-1805110316, false, @Composable {})
internal val lambda_345 =
    composableLambdaInstance(1269791408, false, @Composable {})
internal val lambda_346 =
    composableLambdaInstance(-1952989446, false, @Composable {})
internal val lambda_347 =
    composableLambdaInstance(-263592150, false, @Composable {})
internal val lambda_348 =
    composableLambdaInstance(125306891, false, @Composable {})
internal val lambda_349 =
    composableLambdaInstance(1108267093, false, @Composable {})
internal val lambda_350 =
    composableLambdaInstance(1631907845, false, @Composable {})
internal val lambda_351 =
    composableLambdaInstance(1934297817, false, @Composable {})
internal val lambda_352 =
    composableLambdaInstance(-1183596910, false, @Composable {})
internal val lambda_353 =
    composableLambdaInstance(-1601604872, false, @Composable {})
internal val lambda_354 =
    composableLambdaInstance(1415519231, false, @Composable {})
internal val lambda_355 =
    composableLambdaInstance(-1818955402, false, @Composable {})
internal val lambda_361 =
    composableLambdaInstance(1217493053, false, @Composable {})
internal val lambda_362 =
    composableLambdaInstance(-1539879476, false, @Composable {})
internal val lambda_363 =
    composableLambdaInstance(-1056107439, false, @Composable {})
internal val lambda_364 =
    composableLambdaInstance(612092926, false, @Composable {})
internal val lambda_366 =
    composableLambdaInstance(2014650247, false, @Composable {})
internal val lambda_368 =
    composableLambdaInstance(974358408, false, @Composable {})
internal val lambda_369 =
    composableLambdaInstance(-1355684007, false, @Composable {})
internal val lambda_370 =
    composableLambdaInstance(1341811805, false, @Composable {})
internal val lambda_371 =
    composableLambdaInstance(1932664421, false, @Composable {})
internal val lambda_372 =
    composableLambdaInstance(1916945889, false, @Composable {})
internal val lambda_373 =
    composableLambdaInstance(412117013, false, @Composable {})
internal val lambda_374 =
    composableLambdaInstance(-1676332287, false, @Composable {})
internal val lambda_375 =
    composableLambdaInstance(534584712, false, @Composable {})
internal val lambda_376 =
    composableLambdaInstance(-1327433899, false, @Composable {})
internal val lambda_377 =
    composableLambdaInstance(-1969169197, false, @Composable {})
internal val lambda_378 =
    composableLambdaInstance(340866219, false, @Composable {})
internal val lambda_379 =
    composableLambdaInstance(-1694473945, false, @Composable {})
internal val lambda_380 =
    composableLambdaInstance(904628130, false, @Composable {})
internal val lambda_381 =
    composableLambdaInstance(-1179422167, false, @Composable {})
internal val lambda_382 =
    composableLambdaInstance(-778514547, false, @Composable {})
internal val lambda_383 =
    composableLambdaInstance(68132243, false, @Composable {})
internal val lambda_384 =
    composableLambdaInstance(445932643, false, @Composable {})
internal val lambda_385 =
    composableLambdaInstance(-2101353166, false, @Composable {})
internal val lambda_386 =
    composableLambdaInstance(972976893, false, @Composable {})
internal val lambda_387 =
    composableLambdaInstance(1300017017, false, @Composable {})
internal val lambda_388 =
    composableLambdaInstance(-1116497226, false, @Composable {})
internal val lambda_389 =
    composableLambdaInstance(-1608518726, false, @Composable {})
internal val lambda_390 =
    composableLambdaInstance(828238719, false, @Composable {})
internal val lambda_391 =
    composableLambdaInstance(1693612681, false, @Composable {})
internal val lambda_392 =
    composableLambdaInstance(-2035062001, false, @Composable {})
internal val lambda_393 =
    composableLambdaInstance(-2097448403, false, @Composable {})
internal val lambda_394 =
    composableLambdaInstance(-198756091, false, @Composable {})
internal val lambda_395 =
    composableLambdaInstance(-802885001, false, @Composable {})
internal val lambda_396 =
    composableLambdaInstance(938614982, false, @Composable {})
