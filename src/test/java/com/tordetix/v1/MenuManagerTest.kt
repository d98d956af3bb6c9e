package com.tordetix.v1

import android.content.Context
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.dp
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.tordetix.stubs.lan.LanServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The manager tools' menu, settings, staff and device-setup jobs through MainActivity against the
 *  store-server stand-in on 127.0.0.1. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h800dp-land")
class MenuManagerTest {
    @get:Rule val compose = mainThreadComposeRule()
    private val ctx: Context get() = ApplicationProvider.getApplicationContext()
    private lateinit var server: LanServer
    private var app: ActivityScenario<MainActivity>? = null

    @Before fun up() {
        server = LanServer.start(0)
        TordetixDb.sharedSettingCaches.clear(); TordetixDb.sharedChoiceCaches.clear(); Employees.current = null; Employees.lastApprover = ""
    }
    @After fun down() {
        Lang.doc = org.json.JSONObject(); Words.lang = ""; Words.picker = null
        app?.close()
        server.stop()
    }

    private fun settings() = TordetixDb("tordetix_v1.db", ctx)
    private fun count(text: String) = compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().size
    private fun waitText(text: String, n: Int = 1) = compose.waitUntil(15_000) { compose.waitForIdle(); count(text) >= n }

    /** The sign-in screen names the build Android reports from the manifest's versionName, the
     *  name the app update compares with the store's offered build. */
    @Test fun signInShowsTheAppsVersion() {
        app = ActivityScenario.launch(MainActivity::class.java)
        waitText("SECURE EMPLOYEE ACCESS  \u2022  vC346")
        assertEquals(ctx.packageManager.getPackageInfo(ctx.packageName, 0).versionName, AppInfo.version)
    }

    /** EMPLOYEES › SECURITY LEVELS saved through the first commit's save: a cashier's PIN is refused
     *  with the store server's reason and the PIN dialog stays for the owner's, which saves the level. */
    @Test fun securityLevelsRefuseACashiersPinThenSaveWithTheOwners() {
        managerTool("EMPLOYEES  \u2022  TIME CLOCK")
        waitText("Sam Server")
        compose.onNode(hasText("SECURITY LEVELS", substring = true) and hasClickAction()).performClick()
        waitText("PERMISSION")
        compose.onAllNodes(hasText("\u2713") and hasClickAction()).onFirst().performClick()
        compose.onNode(hasText("SAVE") and hasClickAction()).performClick()
        typeOnTop("3333")
        waitText("Cathy Cashier is not allowed to do this")
        val levels = { Loyalty.call(Loyalty.connection(settings()), "/api/v2/employees").getJSONObject("role_permissions") }
        assertEquals(true, levels().getJSONArray("EMPLOYEE").length() > 0)
        repeat(4) { compose.onAllNodesWithText("\u232B").onLast().performClick() }
        typeOnTop("1111")
        waitText("Security levels saved")
        assertEquals(0, levels().getJSONArray("EMPLOYEE").length())
    }

    /** THIS DEVICE SETUP › MENU • EMERGENCY EDIT: the menu manager's departments and items; an item
     *  tapped is loaded into the editor; a price it cannot read is refused, one it can is saved on the store server's master menu. */
    @Test fun menuEmergencyEditSavesAnItemsPriceOnTheStoreServer() {
        menuManager("DEPARTMENTS & ITEMS")
        compose.onNode(hasText("Cheeseburger", substring = true) and hasClickAction()).performClick()
        compose.onNode(hasSetTextAction() and hasText("9.50")).performTextReplacement("9,75")
        compose.onNode(hasText("SAVE") and hasClickAction() and isEnabled()).performClick()
        waitText("Not saved: a name and a price")
        compose.onNode(hasSetTextAction() and hasText("9,75")).performTextReplacement("10.75")
        compose.onNode(hasText("SAVE") and hasClickAction() and isEnabled()).performClick()
        waitText("Saved")
        val easy = Loyalty.call(Loyalty.connection(settings()), "/api/v2/menu/easy").getJSONArray("items")
        assertEquals(10.75, (0 until easy.length()).map { easy.getJSONObject(it) }.first { it.optString("id") == "burger" }.getDouble("price"), 0.001)
    }

    /** MENU • EMERGENCY EDIT's MENU page lists every item with its groups; the Soda tapped, HIDE hides it on this
     *  register's menu, RESTORE shows it again. */
    @Test fun menuItemHiddenAndRestoredFromTheMenuPage() {
        menuManager("MENU")
        waitText("Drinks  \u2022  ")
        compose.onNode(hasScrollToNodeAction() and hasAnyDescendant(hasText("ACTIVE") or hasText("HIDDEN"))).performScrollToNode(hasText("Soda"))
        compose.onNode(hasText("Soda") and hasClickAction()).performClick()
        compose.onNode(hasText("HIDE") and hasClickAction()).performClick()
        waitText("Items hidden")
        compose.onNode(hasText("Soda") and hasText("HIDDEN")).assertExists()
        assertTrue(settings().menu().none { it.name == "Soda" })
        compose.onNode(hasText("RESTORE") and hasClickAction()).performClick()
        waitText("Items restored")
        assertTrue(settings().menu().any { it.name == "Soda" })
    }

    /** DEPARTMENTS & ITEMS: a department's key (the first commit's MenuGroupItem) lists its items as
     *  cards (MenuItemCard): ↓↓ moves the first one down in this register's menu, its handle dragged up
     *  moves it back, and a tap opens it in the editor. */
    @Test fun departmentKeyListsItsItemsToMoveAndEdit() {
        menuManager("DEPARTMENTS & ITEMS")
        waitText("Veggie Burger")
        fun burgers() = settings().menu().filter { it.category == "Burgers" }.map { it.name }
        val before = burgers()
        compose.onNode(hasText("Burgers") and hasClickAction()).performClick()
        waitText("\u2193\u2193")
        compose.onAllNodes(hasText("\u2193\u2193") and hasClickAction()).onFirst().performClick()
        compose.waitUntil(15_000) { compose.waitForIdle(); burgers() == before.reversed() }
        // The second card's handle held and dragged up a row moves it back first.
        compose.onAllNodesWithText("\u2261", useUnmergedTree = true)[1].performTouchInput {
            down(center); advanceEventTime(viewConfiguration.longPressTimeoutMillis + 100)
            repeat(6) { moveBy(Offset(0f, -10.dp.toPx())) }; up()
        }
        compose.waitUntil(15_000) { compose.waitForIdle(); burgers() == before }
        compose.onNode(hasText(before[0]) and hasClickAction()).performClick()
        waitText("EDIT ${before[0].uppercase()}")
    }

    /** An item in the menu manager's editor shows its modifier groups in order (the first commit's
     *  MenuManagerLambda); the second group moved up is first on this register. */
    @Test fun menuEditorMovesAnItemsModifierGroupUp() {
        menuManager("DEPARTMENTS & ITEMS")
        compose.onNode(hasText("Cheeseburger", substring = true) and hasClickAction()).performClick()
        waitText("2. Extras")
        compose.onNode(hasText("\u25B2") and hasClickAction() and isEnabled()).performClick()
        waitText("1. Extras")
        assertEquals(listOf("Extras", "Cheese"), settings().groupAssignments("burger").map { it.group.name })
    }

    /** A choice ticked under the item's DEFAULT INGREDIENTS (the first commit's LoyaltyLambda23, kind 7) is one of
     *  its defaults on this register (or, ticked off, no longer is). */
    @Test fun menuEditorTicksADefaultIngredient() {
        menuManager("DEPARTMENTS & ITEMS")
        compose.onNode(hasText("Cheeseburger", substring = true) and hasClickAction()).performClick()
        waitText("DEFAULT INGREDIENTS FOR THIS ITEM")
        val group = settings().groupAssignments("burger").first().group
        val choice = settings().modifierOptions(group.id).first()
        fun ticked() = choice.id in settings().itemDefaultChoiceIds(group.id, "burger")
        val before = ticked()
        compose.onAllNodes(isToggleable() and hasAnySibling(hasText(choice.name))).onFirst().performClick()
        compose.waitUntil(15_000) { compose.waitForIdle(); ticked() != before }
    }

    /** A price saved in the menu manager comes onto this register once its ✕ (the first commit's easy
     *  edit's close key) and the manager tools close (the first commit's syncMenuIfSaved): its menu
     *  takes the store server's. */
    @Test fun menuEditComesOntoThisRegisterWhenTheManagerToolsClose() {
        menuManager("DEPARTMENTS & ITEMS")
        // The register's own 15 s menu poll stays out of it.
        settings().setSetting("orders_local_only", "true")
        compose.onNode(hasText("Cheeseburger", substring = true) and hasClickAction()).performClick()
        compose.onNode(hasSetTextAction() and hasText("9.50")).performTextReplacement("10.75")
        compose.onNode(hasText("SAVE") and hasClickAction() and isEnabled()).performClick()
        waitText("Saved")
        compose.onNode(hasText("\u2715") and hasClickAction()).performClick()
        waitText("MANAGER TOOLS")
        // TRAINING MODE's BACK closes the tools.
        compose.onNode(hasText("TRAINING MODE", substring = true) and hasClickAction()).performScrollTo().performClick()
        waitText("A manager or owner PIN ends it.")
        compose.onAllNodes(hasText("BACK") and hasClickAction()).onLast().performClick()
        compose.waitUntil(30_000) { compose.waitForIdle(); count("MANAGER TOOLS") == 0 }
        compose.waitUntil(30_000) { compose.waitForIdle(); settings().menu().first { it.id == "burger" }.price == 10.75 }
    }

    /** The menu manager's + NEW ITEM in a department (NEW NAME, NEW PRICE: the first commit's easy
     *  edit labels): a price it cannot read is refused; with one,
     *  the new item is saved on this register and reaches the store server's menu. */
    @Test fun menuEmergencyEditAddsANewItem() {
        menuManager("DEPARTMENTS & ITEMS")
        compose.onAllNodes(hasText("+ NEW ITEM") and hasClickAction()).onFirst().performClick()
        waitText("Creating a new item in")
        compose.onNode(hasSetTextAction() and hasText("NEW NAME")).performTextReplacement("Patty Melt")
        compose.onNode(hasSetTextAction() and hasText("NEW PRICE")).performTextReplacement("eight")
        compose.onNode(hasText("SAVE") and hasClickAction() and isEnabled()).performClick()
        waitText("Not saved: a name and a price")
        compose.onNode(hasSetTextAction() and hasText("eight")).performTextReplacement("8.25")
        compose.onNode(hasText("SAVE") and hasClickAction() and isEnabled()).performClick()
        waitText("EDIT PATTY MELT")
        val easy = Loyalty.call(Loyalty.connection(settings()), "/api/v2/menu/easy").getJSONArray("items")
        assertEquals(8.25, (0 until easy.length()).map { easy.getJSONObject(it) }.first { it.optString("name") == "Patty Melt" }.getDouble("price"), 0.001)
    }

    /** The menu manager's MODIFIER GROUPS, the first commit's 3-step modifier setup: a group's
     *  CHOICES (3. GROUP CHOICES); an option's price below zero is refused, one of 0.00 or more is
     *  saved on the store server's master menu. */
    @Test fun menuEmergencyEditSavesAModifierOptionsPrice() {
        menuManager("MODIFIER GROUPS")
        groupChoices("Extras")
        compose.onNode(hasSetTextAction() and hasText("1.50")).performTextReplacement("-1")
        compose.onNode(hasText("SAVE") and hasClickAction() and isEnabled()).performClick()
        waitText("Not saved: a price of 0.00 or more")
        compose.onNode(hasSetTextAction() and hasText("-1")).performTextReplacement("1.75")
        compose.onNode(hasText("SAVE") and hasClickAction() and isEnabled()).performClick()
        waitText("Saved")
        val options = Loyalty.call(Loyalty.connection(settings()), "/api/v2/menu/easy").getJSONArray("options")
        assertEquals(1.75, (0 until options.length()).map { options.getJSONObject(it) }.first { it.optString("name") == "Bacon" }.getDouble("price"), 0.001)
    }

    /** The modifier setup's 1. CHOICES LIBRARY: a new choice with a price it cannot read is refused;
     *  saved, it is attached from the library to a group on 3. GROUP CHOICES, at its price. */
    @Test fun modifierSetupAttachesALibraryChoiceToAGroup() {
        menuManager("MODIFIER GROUPS")
        waitText("MODIFIER SETUP")
        compose.onNode(hasText("NEW CHOICE") and hasClickAction()).performClick()
        waitText("NEW LIBRARY CHOICE")
        compose.onNode(hasSetTextAction() and hasText("Choice name")).performTextReplacement("Jalapenos")
        compose.onNode(hasSetTextAction() and hasText("Price")).performTextReplacement("1.2.5")
        compose.onNode(hasText("SAVE CHOICE") and hasClickAction()).performClick()
        waitText("Enter valid prices")
        compose.onNode(hasSetTextAction() and hasText("1.2.5")).performTextReplacement("1.25")
        compose.onNode(hasText("SAVE CHOICE") and hasClickAction()).performClick()
        waitText("Saved Jalapenos in the library.")
        groupChoices("Extras")
        compose.onNode(hasText("+ ADD CHOICES FROM LIBRARY") and hasClickAction()).performScrollTo().performClick()
        compose.onNode(hasText("Jalapenos") and hasClickAction()).performScrollTo().performClick()
        compose.onNode(hasText("ADD SELECTED CHOICES") and hasClickAction() and isEnabled()).performScrollTo().performClick()
        waitText("1 choice(s) added to Extras.")
        val extras = settings().modifierGroups().first { it.name == "Extras" }
        assertEquals(1.25, settings().modifierOptions(extras.id).first { it.name == "Jalapenos" }.price, 0.001)
    }

    /** The modifier setup's 2. GROUPS, then the CHOICES of group [name]. */
    private fun groupChoices(name: String) {
        compose.onNode(hasText("2. GROUPS") and hasClickAction()).performClick()
        waitText("$name  \u2022  pick")
        val at = settings().modifierGroups().indexOfFirst { it.name == name }
        compose.onAllNodes(hasText("CHOICES") and hasClickAction())[at].performScrollTo().performClick()
        waitText("GROUP CHOICES  \u2022  $name")
    }

    /** The menu manager's MENU CATEGORIES & GROUPS: a publish scheduled with no time picked is
     *  refused; a reporting category added and the draft saved stands in this register's draft. */
    @Test fun menuCategoriesEditorAddsACategoryToTheDraft() {
        menuManager("MENU")
        compose.onNode(hasText("MENU CATEGORIES & GROUPS") and hasClickAction()).performClick()
        waitText("DRAFT MODE")
        compose.onNode(hasText("SCHEDULE PUBLISH") and hasClickAction()).performClick()
        compose.onNode(hasText("SCHEDULE") and hasClickAction()).performClick()
        waitText("Pick a date and time first.")
        compose.onNode(hasSetTextAction() and hasText("Category name")).performTextReplacement("Desserts")
        compose.onNode(hasText("ADD CATEGORY") and hasClickAction()).performClick()
        waitText("Category added.")
        compose.onNode(hasText("SAVE") and hasClickAction()).performClick()
        waitText("Draft saved.")
        assertEquals(true, "Desserts" in settings().draftReportingCategories())
    }

    /** Signing in where the store lets the register pick a language: the first commit's language
     *  picker asks the employee, and the language picked is kept on the store server. */
    @Test fun languagePickerAtSignInKeepsTheEmployeesLanguage() {
        Lang.doc = org.json.JSONObject("{\"on\":true,\"register\":\"pick\",\"\":[\"en\",\"es\"],\"labels\":{\"es\":\"ESPA\u00d1OL\"}}")
        settings().apply {
            setSetting("lan_host", "127.0.0.1:${server.port()}")
            setSetting("lan_key", server.store().storeKey())
        }
        app = ActivityScenario.launch(MainActivity::class.java)
        "3333".forEach { compose.onNodeWithText(it.toString()).performClick() }
        compose.onNodeWithText("LOG IN").performClick()
        waitText("Hi Cathy Cashier, choose your language")
        compose.onNodeWithText("ESPA\u00d1OL").performClick()
        compose.onNode(hasText("EMPEZAR", substring = true) and hasClickAction()).performClick()
        compose.waitUntil(15_000) { Words.picker == null }
        assertEquals("es", Words.lang)
        compose.waitUntil(15_000) {
            Loyalty.call(Loyalty.connection(settings()), "/api/v2/languages").optJSONObject("people")?.optString("3") == "es"
        }
    }

    /** The menu manager's ASSIGN PRINT ROUTES TO MULTIPLE ITEMS / GROUP (the first commit's
     *  MenuManagerPanel and its Apply): a kitchen printer ticked for one item routes that item, and
     *  no other, to the printer on this register. */
    @Test fun bulkPrintRouteSendsAnItemToAKitchenPrinter() {
        settings().savePrinterDetails(null, "Grill", "127.0.0.1", 9100, "Kitchen", "TM-T20")
        menuManager("DEPARTMENTS & ITEMS")
        compose.onNode(hasText("ASSIGN PRINT ROUTES", substring = true) and hasClickAction()).performClick()
        waitText("1. Select destinations")
        val grill = settings().printers().first { it.name == "Grill" }
        tick("Grill (Kitchen)")
        val burger = settings().menu().first { it.id == "burger" }
        tick("${burger.category} / ${burger.name}")
        compose.onNode(hasText("Apply") and hasClickAction()).performClick()
        compose.waitUntil(15_000) { settings().menu().first { it.id == "burger" }.route == "PRINTER_IDS:${grill.id}" }
        assertEquals(listOf("burger"), settings().menu().filter { it.route.startsWith("PRINTER_IDS:") }.map { it.id })
    }

    /** A department's A\u2013Z in the menu manager (the first commit's MenuManagerDraftLambda): its
     *  items, kept in a custom order, come in name order on this register's menu; CUSTOM brings the
     *  custom order back. */
    @Test fun menuManagerSortsADepartmentAToZ() {
        menuManager("DEPARTMENTS & ITEMS")
        val dept = settings().menu().first().category
        fun names() = settings().menu().filter { it.category == dept }.map { it.name }
        val custom = names().sortedDescending()
        settings().setSetting("menu_order:$dept:ids", settings().menu().filter { it.category == dept }.sortedByDescending { it.name }.joinToString(",") { it.id })
        assertEquals(custom, names())
        compose.onAllNodes(hasText("A\u2013Z") and hasClickAction()).onFirst().performClick()
        waitText("A\u2013Z \u2713")
        assertEquals(custom.sorted(), names())
        compose.onAllNodes(hasText("CUSTOM") and hasClickAction()).onFirst().performClick()
        compose.waitUntil(15_000) { names() == custom }
    }

    /** MANAGER › STORE SETTINGS › BUSINESS DAY & TAX: a cutoff hour past 23 is refused and nothing
     *  is kept; 5 is kept on this register by SAVE ALL SETTINGS, which closes the dialog. */
    @Test fun storeSettingsSavedFromTheManagerTools() {
        managerTool("STORE SETTINGS")
        waitText("Restaurant-wide defaults")
        compose.onNode(hasText("BUSINESS DAY & TAX") and hasClickAction()).performClick()
        val cutoff = hasSetTextAction() and hasText("Business day cutoff hour", substring = true)
        compose.waitUntil(15_000) { compose.onAllNodes(cutoff).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(cutoff).performTextReplacement("25")
        compose.onNode(hasText("SAVE ALL SETTINGS") and hasClickAction()).performClick()
        waitText("Business day cutoff hour must be 0")
        assertEquals("3", settings().setting("business_day_cutoff_hour", "3"))
        compose.onNode(cutoff).performTextReplacement("5")
        compose.onNode(hasText("SAVE ALL SETTINGS") and hasClickAction()).performClick()
        compose.waitUntil(15_000) { compose.waitForIdle(); count("SAVE ALL SETTINGS") == 0 }
        assertEquals("5", settings().setting("business_day_cutoff_hour", ""))
    }

    /** MANAGER › CLEAR ALL TEST DATA with the owner's PIN: the store server's orders and this register's
     *  drawer and test employees are cleared, and the order screen is left on a new, empty order with the cleared message. */
    @Test fun testDataClearedFromTheManagerTools() {
        managerTool("CLEAR ALL TEST DATA")
        val open = { Loyalty.call(Loyalty.connection(settings()), "/api/v2/checks").getJSONArray("checks").length() }
        Loyalty.call(Loyalty.connection(settings()), "/api/v2/checks", org.json.JSONObject().put("info", org.json.JSONObject().put("name", "Pat")))
        assertEquals(1, open())
        // Employees kept on this register: a test one, which the reset takes off, and another.
        kotlinx.coroutines.runBlocking { signInLambda(settings(), Employees.Employee(90, "Tess (test, cashier)", "CASHIER", false, true), "5555") }
        kotlinx.coroutines.runBlocking { signInLambda(settings(), Employees.Employee(91, "Nora New", "CASHIER", false, true), "5656") }
        compose.onNode(hasSetTextAction() and hasText("Owner / manager PIN")).performTextReplacement("1111")
        compose.onNode(hasText("CLEAR ALL TEST DATA") and hasClickAction() and isEnabled()).performClick()
        waitText("TEST DATABASE CLEARED \u2014 READY FOR NEW ORDERS")
        assertEquals(0, count("CANCEL \u2014 KEEP MY DATA"))
        assertEquals(0, open())
        assertEquals(null, settings().activeShift())
        assertEquals(listOf(null, "Nora New"), listOf("5555", "5656").map { Employees.authenticate(settings(), it)?.name })
        waitText("SERVER \u25be")
    }

    /** A PIN the store server does not know clears nothing; CANCEL — KEEP MY DATA goes back to the manager tools. */
    @Test fun testDataNotClearedWithAWrongPin() {
        managerTool("CLEAR ALL TEST DATA")
        val open = { Loyalty.call(Loyalty.connection(settings()), "/api/v2/checks").getJSONArray("checks").length() }
        Loyalty.call(Loyalty.connection(settings()), "/api/v2/checks", org.json.JSONObject().put("info", org.json.JSONObject().put("name", "Pat")))
        compose.onNode(hasSetTextAction() and hasText("Owner / manager PIN")).performTextReplacement("9999")
        compose.onNode(hasText("CLEAR ALL TEST DATA") and hasClickAction() and isEnabled()).performClick()
        waitText("Not cleared: Incorrect PIN")
        assertEquals(1, open())
        assertEquals(true, settings().activeShift() != null)
        compose.onNode(hasText("CANCEL \u2014 KEEP MY DATA") and hasClickAction()).performClick()
        waitText("MANAGER TOOLS")
        assertEquals(0, count("CANCEL \u2014 KEEP MY DATA"))
    }

    /** The checkbox on the line of [text] (a checkbox and its text side by side in one list). */
    private fun tick(text: String) {
        val line = compose.onNode(hasText(text)).fetchSemanticsNode().boundsInRoot
        val boxes = compose.onAllNodes(isToggleable() and hasAnySibling(hasText(text)))
        boxes[boxes.fetchSemanticsNodes().indexOfFirst { it.boundsInRoot.center.y in line.top..line.bottom }].performScrollTo().performClick()
    }

    /** MANAGER › THIS DEVICE SETUP with the owner's PIN › MENU • EMERGENCY EDIT, then its page [page]. */
    private fun menuManager(page: String) {
        managerTool("THIS DEVICE SETUP")
        waitText("OWNER / MANAGER PIN")
        typeOnTop("1111")
        waitText("EMERGENCY EDIT")
        compose.onNode(hasText("EMERGENCY EDIT", substring = true) and hasClickAction()).performScrollTo().performClick()
        waitText("Normally the menu is edited in the Back Office")
        compose.onNode(hasText(page) and hasClickAction()).performClick()
    }

    /** The order screen's SERVER ▾ › MASTER MENU opens the master menu preview (the first commit's PosPanelsAction 16):
     *  CHECK SERVER reads the store server's master menu. */
    @Test fun serverMenuOpensTheMasterMenuPreview() {
        orderScreen()
        compose.onNode(hasText("SERVER \u25be") and hasClickAction()).performClick()
        compose.onNode(hasText("MASTER MENU") and hasClickAction()).performClick()
        waitText("MASTER MENU (SERVER)")
        compose.onNode(hasText("CHECK SERVER") and hasClickAction()).performClick()
        waitText("Master revision")
    }

    /** SERVER ▾ › LAN / KDS settings asks a manager's PIN first (PosPanelsAction 15, then 5):
     *  a manager's opens the server settings. */
    @Test fun serverMenuOpensLanSettingsWithAManagersPin() {
        orderScreen()
        compose.onNode(hasText("SERVER \u25be") and hasClickAction()).performClick()
        compose.onNode(hasText("LAN / KDS settings") and hasClickAction()).performClick()
        waitText("SERVER SETTINGS \u2022 MANAGER")
        typeOnTop("2222")
        waitText("CLOUD SERVER")
    }

    /** SERVER ▾ › EXIT PROGRAM (the first commit's PanelsResetAction: the exit menu) closes the app for the owner's PIN. */
    @Test fun serverMenuExitsTheProgramWithTheOwnersPin() {
        orderScreen()
        compose.onNode(hasText("SERVER \u25be") and hasClickAction()).performClick()
        compose.onNode(hasText("EXIT PROGRAM", substring = true) and hasClickAction()).performClick()
        waitText("Manager PIN required to close Tordetix")
        "1111".forEach { compose.onNode(hasText(it.toString()) and hasAnyAncestor(isDialog())).performClick() }
        compose.waitUntil(15_000) { var closing = false; app!!.onActivity { closing = it.isFinishing }; closing }
    }

    /** Signed in as a cashier with the drawer counted in, NEW ORDER bagged at the counter. */
    private fun orderScreen() {
        managerTool(null)
        compose.onNode(hasText("NEW ORDER") and hasClickAction()).performClick()
        waitText("Bagged at the counter")
        compose.onAllNodesWithText("Bagged at the counter", substring = true).onFirst().performClick()
        waitText("SERVER \u25be")
    }

    /** [pin] typed on the PIN pad on top, then OK. */
    private fun typeOnTop(pin: String) {
        pin.forEach { compose.onAllNodesWithText(it.toString()).onLast().performClick() }
        compose.onNode(hasText("OK") and hasClickAction()).performClick()
    }

    /** Signed in as a cashier with the drawer counted in, MANAGER with a manager's PIN, then the tool [text]. */
    private fun managerTool(text: String?) {
        settings().apply {
            setSetting("lan_host", "127.0.0.1:${server.port()}")
            setSetting("lan_key", server.store().storeKey())
        }
        app = ActivityScenario.launch(MainActivity::class.java)
        "3333".forEach { compose.onNodeWithText(it.toString()).performClick() }
        compose.onNodeWithText("LOG IN").performClick()
        waitText("CASHIER IN REQUIRED")
        compose.onNodeWithText("CASHIER IN").performClick()
        waitText("Enter the starting cash in this drawer.")
        "150".forEach { compose.onNodeWithText(it.toString()).performClick() }
        compose.onNodeWithText("ENTER").performClick()
        waitText("READY FOR SERVICE")
        // The register's menu, synced from the store server once signed in.
        compose.waitUntil(15_000) { settings().menu().isNotEmpty() }
        if (text == null) return
        compose.onNode(hasText("MANAGER") and hasClickAction()).performClick()
        waitText("MANAGER PIN")
        "2222".forEach { compose.onNodeWithText(it.toString()).performClick() }
        compose.onNode(hasText("OK") and hasClickAction()).performClick()
        waitText(text)
        compose.onNode(hasText(text, substring = true) and hasClickAction()).performScrollTo().performClick()
    }
}
