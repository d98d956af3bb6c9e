package com.tordetix.v1

import android.content.Context
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.doubleClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.tordetix.stubs.lan.LanServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The loyalty dialog on an order (the first commit's LoyaltyDialogLambda), opened by LOYALTY on the order screen. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h800dp-land")
class LoyaltyDialogTest {
    @get:Rule val compose = mainThreadComposeRule()
    private val ctx: Context get() = ApplicationProvider.getApplicationContext()
    private lateinit var server: LanServer
    private var app: ActivityScenario<MainActivity>? = null

    @Before fun up() {
        server = LanServer.start(0)
        TordetixDb.sharedSettingCaches.clear(); TordetixDb.sharedChoiceCaches.clear(); Employees.current = null; Employees.lastApprover = ""
    }
    @After fun down() {
        app?.close()
        runCatching { server.stop() }
        Offline.active = false; Offline.lastNote = ""; OnePass.status = ""; OnePass.payWith = null
    }

    private fun settings() = TordetixDb("tordetix_v1.db", ctx).apply {
        setSetting("lan_host", "127.0.0.1:${server.port()}")
        setSetting("lan_key", server.store().storeKey())
    }
    private fun conn() = LocalServerApi.Connection("127.0.0.1:${server.port()}", server.store().storeKey())
    private fun count(text: String) = compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().size
    private fun waitText(text: String, n: Int = 1) = compose.waitUntil(15_000) { compose.waitForIdle(); count(text) >= n }
    private fun click(text: String) = compose.onNode(hasText(text) and hasClickAction()).performClick()

    /** A member found by phone goes on the order's check; opened again, the dialog shows their points and
     *  USE REWARD takes the reward off the check, the points off the member. */
    @Test fun memberFoundThenRewardUsed() {
        ringUpCheeseburger()
        click("⭐ LOYALTY")
        compose.onNode(hasSetTextAction() and hasText("Phone")).performTextInput("(217) 555-0123")
        click("FIND")
        waitText("REDEEM / ATTACH TO ORDER")
        compose.onNode(hasText("REDEEM / ATTACH TO ORDER", substring = true) and hasClickAction()).performClick()
        waitText("⭐ Lena Loyal • 120 pts")
        click("⭐ LOYALTY")
        waitText("120 POINTS")
        compose.onNode(hasText("USE REWARD", substring = true) and hasClickAction()).performClick()
        waitText("Reward used: $5.00 off")
        assertEquals(20, Loyalty.call(conn(), "/api/v2/loyalty/members/1").optInt("points"))
    }

    /** SCAN QR reads a rewards card with the camera (the first commit's LoyaltyLambda23, kind 0): a card of no
     *  member is refused with the server's word; the member's card puts them on the order. */
    @Test fun rewardsCardScannedByTheCamera() {
        ringUpCheeseburger()
        click("⭐ LOYALTY")
        click("📷 SCAN QR")
        compose.waitForIdle()
        app!!.cameraReads("M999999999")
        waitText("No rewards member for this card")
        click("📷 SCAN QR")
        compose.waitForIdle()
        app!!.cameraReads("M100000001")
        waitText("⭐ Lena Loyal • 120 pts")
    }

    /** The dialog's SETTINGS page (the owner's; SAVE: the first commit's DriverLambda10 kind 6): points per $1
     *  saved on the store server; the points fields keep digits only, six at most (the first commit's LoyaltyLambda36). */
    @Test fun loyaltySettingsSavedOnTheStoreServer() {
        ringUpCheeseburger("1111")
        click("⭐ LOYALTY")
        waitText("SETTINGS")
        click("SETTINGS")
        waitText("Rewards on")
        for ((field, typed) in listOf("Points per $1" to "3", "Points for a reward" to "12a3456789")) {
            compose.onNode(hasSetTextAction() and hasText(field)).performTextClearance()
            compose.onNode(hasSetTextAction() and hasText(field)).performTextInput(typed)
        }
        compose.onAllNodes(hasText("SAVE") and hasClickAction()).onLast().performScrollTo().performClick()
        compose.waitUntil(15_000) { Loyalty.call(conn(), "/api/v2/loyalty/settings").optInt("points_per_dollar") == 3 }
        assertEquals(123456, Loyalty.call(conn(), "/api/v2/loyalty/settings").optInt("reward_points", -1))
    }

    /** A member put on the order is offered their usual item beside the ticket (the first commit's setUsualFor):
     *  Lena's earlier check held a Lemonade. */
    @Test fun membersUsualItemOffered() {
        val conn = Loyalty.connection(settings())
        val c = Loyalty.create(8250, conn, java.util.UUID.randomUUID().toString(), "Station 2", org.json.JSONObject().put("name", "Lena"))
        LocalServerSync.saveAdapted(conn, c, "Station 2", listOf(Line(item = MenuItem("lemonade", "Lemonade", 3.0, "Drinks", "Bar"))),
            false, c.getJSONObject("info"), null)
        Loyalty.call(conn, "/api/v2/loyalty/attach", org.json.JSONObject().put("check_id", c.getString("id")).put("customer_id", 1))
        ringUpCheeseburger()
        click("⭐ LOYALTY")
        compose.onNode(hasSetTextAction() and hasText("Phone")).performTextInput("(217) 555-0123")
        click("FIND")
        waitText("REDEEM / ATTACH TO ORDER")
        compose.onNode(hasText("REDEEM / ATTACH TO ORDER", substring = true) and hasClickAction()).performClick()
        compose.waitUntil(15_000) { compose.waitForIdle(); compose.onAllNodes(hasText("Lemonade") and hasText("+\$3.00") and hasClickAction()).fetchSemanticsNodes().isNotEmpty() }
    }

    /** A check recalled from the store server brings the member on it: LOYALTY shows their points. */
    @Test fun recalledCheckBringsItsMember() {
        val conn = Loyalty.connection(settings())
        val c = Loyalty.create(8250, conn, java.util.UUID.randomUUID().toString(), "Station 2", org.json.JSONObject().put("name", "Dee"))
        LocalServerSync.saveAdapted(conn, c, "Station 2", listOf(Line(item = MenuItem("fries", "French Fries", 3.75, "Sides", "Kitchen"))),
            false, c.getJSONObject("info"), null)
        Loyalty.call(conn, "/api/v2/loyalty/attach", org.json.JSONObject().put("check_id", c.getString("id")).put("customer_id", 1))
        signIn()
        click("RECALL ORDERS")
        waitText("Dee")
        compose.onNode(hasText("#" + c.getString("order_no")) and hasClickAction()).performTouchInput { doubleClick() }
        waitText("recalled")
        click("⭐ LOYALTY")
        waitText("120 POINTS")
    }

    /** A member the customer gives on the customer display comes onto the order on the register. */
    @Test fun memberFromTheCustomerDisplay() {
        ringUpCheeseburger()
        memberGivenOnTheCustomerDisplay()
    }

    /** The customer display's MEMBER action for Lena, then her on the order. */
    private fun memberGivenOnTheCustomerDisplay() {
        val member = Loyalty.call(conn(), "/api/v2/loyalty/members/1")
        Loyalty.call(conn(), "/api/v2/display/actions", org.json.JSONObject().put("station", "Station 1").put("kind", "MEMBER")
            .put("data", org.json.JSONObject().put("member", member)))
        waitText("⭐ Lena Loyal • 120 pts will be added")
    }

    /** A reward the customer picks on the customer display is used on the order (the first commit's
     *  LoyaltyChooseLambda), and the display is told it is done. */
    @Test fun rewardFromTheCustomerDisplay() {
        ringUpCheeseburger()
        memberGivenOnTheCustomerDisplay()
        Loyalty.call(conn(), "/api/v2/display/actions", org.json.JSONObject().put("station", "Station 1").put("kind", "ONEPASS")
            .put("data", org.json.JSONObject().put("rewards", org.json.JSONArray().put("pts")).put("cards", org.json.JSONArray())))
        waitText("Reward used: $5.00 off")
        compose.waitUntil(15_000) { OnePass.status == "REWARD_DONE" || OnePass.status.startsWith("DUE:") }
        assertEquals(20, Loyalty.call(conn(), "/api/v2/loyalty/members/1").optInt("points"))
    }

    /** A member found for an order with nothing on it yet is kept for it (the first commit's CustomerHandler),
     *  and goes on its check once it is saved (PAY; the first commit's attachLoyaltyLive). */
    @Test fun memberKeptForAnEmptyOrder() {
        signIn()
        compose.onNode(hasText("NEW ORDER") and hasClickAction()).performClick()
        waitText("Bagged at the counter")
        compose.onAllNodesWithText("Bagged at the counter", substring = true).onFirst().performClick()
        waitText("Cheeseburger")
        click("⭐ LOYALTY")
        compose.onNode(hasSetTextAction() and hasText("Phone")).performTextInput("(217) 555-0123")
        compose.onAllNodes(hasText("FIND") and hasClickAction()).onLast().performClick()
        waitText("REDEEM / ATTACH TO ORDER")
        compose.onNode(hasText("REDEEM / ATTACH TO ORDER", substring = true) and hasClickAction()).performClick()
        waitText("pts will be added to this order when it is saved")
        compose.onNode(hasText("Cheeseburger", substring = true) and hasClickAction()).performClick()
        click("DONE")
        compose.onAllNodes(hasText("PAY $", substring = true) and hasClickAction()).onFirst().performClick()
        waitText("⭐ Lena Loyal • 120 pts added to order #")
    }

    /** LOYALTY on a recalled order whose phone is typed with its punctuation: the phone's 10 digits find
     *  its member at once, who goes on the order (the first commit's loyaltyLookup). */
    @Test fun ordersPhoneFindsItsMember() {
        val conn = conn()
        val check = Loyalty.create(8250, conn, java.util.UUID.randomUUID().toString(), "Station 2",
            org.json.JSONObject().put("type", "TO GO").put("name", "Cy").put("phone", "(217) 555-0123"))
        LocalServerSync.saveAdapted(conn, check, "Station 2", listOf(Line(item = MenuItem("soda", "Soda", 2.0, "Drinks", "Bar"))), false, check.getJSONObject("info"), null)
        signIn()
        click("RECALL ORDERS")
        waitText("Cy")
        compose.onNode(hasText("#" + check.getString("order_no")) and hasClickAction()).performTouchInput { doubleClick() }
        waitText("Order #${check.getString("order_no")} recalled")
        click("⭐ LOYALTY")
        waitText("⭐ Lena Loyal • 120 pts")
    }

    /** A new phone is not found and joins at once (the program's quick join is ready), the new member going
     *  on the order; JOIN with the phone cleared asks for it first. */
    @Test fun newPhoneJoins() {
        ringUpCheeseburger()
        click("⭐ LOYALTY")
        compose.onNode(hasSetTextAction() and hasText("Phone")).performTextInput("2175550177")
        click("FIND")
        waitText("Not a member yet")
        compose.onNode(hasSetTextAction() and hasText("2175550177")).performTextClearance()
        compose.onNode(hasText("JOIN & USE ON THIS ORDER", substring = true) and hasClickAction()).performClick()
        waitText("Enter the phone number first.")
        compose.onNode(hasSetTextAction() and hasText("Phone")).performTextInput("2175550177")
        compose.onNode(hasText("JOIN & USE ON THIS ORDER", substring = true) and hasClickAction()).performClick()
        waitText("⭐ (217) 555-0177 • 0 pts")
        assertEquals(true, Loyalty.call(conn(), "/api/v2/loyalty/customers?phone=2175550177").optBoolean("found"))
    }

    /** With the store server out of reach, LOYALTY keeps the customer's phone for the order (SAVE only once 10
     *  digits are typed); the points are added when the internet is back. */
    @Test fun offlinePhoneKeptForTheOrder() {
        ringUpCheeseburger()
        server.stop()
        Offline.active = true
        click("⭐ LOYALTY")
        waitText("LOYALTY • OFFLINE")
        "217555012".forEach { compose.onAllNodesWithText(it.toString()).onLast().performClick() }
        compose.onNode(hasText("SAVE PHONE ON THIS ORDER") and hasClickAction()).assertIsNotEnabled()
        compose.onAllNodesWithText("3").onLast().performClick()
        click("SAVE PHONE ON THIS ORDER")
        waitText("⭐ (217) 555-0123: points are added when the internet is back")
    }

    /** HOUSE ACCOUNTS (manager tools): a limit that is no amount is refused; a new account is saved on this
     *  station (the first commit's save, `LiveChecksV2DialogLambda1`) and its statement opens. */
    @Test fun houseAccountSavedWithItsStatement() {
        signIn()
        compose.onNode(hasText("MANAGER") and hasClickAction()).performClick()
        waitText("MANAGER PIN")
        "2222".forEach { compose.onNodeWithText(it.toString()).performClick() }
        click("OK")
        waitText("HOUSE ACCOUNTS")
        compose.onNode(hasText("HOUSE ACCOUNTS", substring = true) and hasClickAction()).performScrollTo().performClick()
        waitText("NEW CUSTOMER CREDIT ACCOUNT")
        compose.onNode(hasSetTextAction() and hasText("First name")).performTextInput("Ann")
        compose.onNode(hasSetTextAction() and hasText("Last name")).performTextInput("Lee")
        compose.onNode(hasSetTextAction() and hasText("Limit $")).performTextInput("lots")
        click("SAVE NEW ACCOUNT")
        waitText("Enter a valid credit limit")
        assertEquals(0, settings().houseAccounts().size)
        compose.onNode(hasSetTextAction() and hasText("lots")).performTextClearance()
        compose.onNode(hasSetTextAction() and hasText("Limit $")).performTextInput("500")
        click("SAVE NEW ACCOUNT")
        waitText("EDIT HOUSE ACCOUNT #")
        assertEquals(listOf(50000L), settings().houseAccounts().map { Math.round(it.creditLimit * 100) })
        click("STMT")
        waitText("CLOSING BALANCE")
        click("BACK TO ACCOUNT")
        waitText("SAVE CHANGES")
    }

    /** HOUSE ACCOUNTS: a saved account has the store server's accounts pulled again at once (the first
     *  commit's houseAccountsLoop), not on the next back-office round a minute later. */
    @Test fun houseAccountSavedPullsTheStoreAccounts() {
        signIn()
        compose.onNode(hasText("MANAGER") and hasClickAction()).performClick()
        waitText("MANAGER PIN")
        "2222".forEach { compose.onNodeWithText(it.toString()).performClick() }
        click("OK")
        waitText("HOUSE ACCOUNTS")
        compose.onNode(hasText("HOUSE ACCOUNTS", substring = true) and hasClickAction()).performScrollTo().performClick()
        waitText("NEW CUSTOMER CREDIT ACCOUNT")
        LocalServerApi.call(conn(), "/api/v2/house-accounts/import", org.json.JSONObject().put("accounts", org.json.JSONArray()
            .put(org.json.JSONObject().put("first_name", "Bob").put("last_name", "Low").put("phone", "2175550111").put("status", "ACTIVE"))))
        compose.onNode(hasSetTextAction() and hasText("First name")).performTextInput("Ann")
        compose.onNode(hasSetTextAction() and hasText("Last name")).performTextInput("Lee")
        compose.onNode(hasSetTextAction() and hasText("Limit $")).performTextInput("500")
        click("SAVE NEW ACCOUNT")
        compose.waitUntil(15_000) { HouseAccounts.list.any { it.lastName == "Low" } }
    }

    /** HOUSE ACCOUNTS: an account picked on the list fills the editor with its fields. */
    @Test fun houseAccountPickedFillsTheEditor() {
        settings().writableDatabase.execSQL("INSERT INTO house_account(first_name,last_name,phone,address,postal_code,tax_id," +
            "credit_limit_cents,expires,status,notes,created_at) VALUES(?,?,?,?,?,?,?,?,?,?,?)",
            arrayOf("Ann", "Lee", "2175550123", "1 Main St", "62701", "", 50000, "", "ACTIVE", "net 30", System.currentTimeMillis()))
        signIn()
        compose.onNode(hasText("MANAGER") and hasClickAction()).performClick()
        waitText("MANAGER PIN")
        "2222".forEach { compose.onNodeWithText(it.toString()).performClick() }
        click("OK")
        waitText("HOUSE ACCOUNTS")
        compose.onNode(hasText("HOUSE ACCOUNTS", substring = true) and hasClickAction()).performScrollTo().performClick()
        waitText("Ann Lee")
        click("Ann Lee")
        waitText("EDIT HOUSE ACCOUNT #")
        compose.onNode(hasSetTextAction() and hasText("net 30")).assertExists()
        compose.onNode(hasSetTextAction() and hasText("500.00")).assertExists()
    }

    /** ⇄ SIDES puts the customer's screen beside the register (the first commit's CheckoutBarLambda and
     *  CustomerSimulatorLambda): the ticket as the customer sees it; at PAY the customer's phone looked up
     *  there puts the member on the order, and the reward they tap is used on it (SharedDraftAction's reward kind);
     *  its ✕ takes the screen away. */
    @Test fun customerScreenBesideTheRegister() {
        ringUpCheeseburger()
        // The store knows this register by its station's device key.
        settings().setSetting("lan_key", LocalServerApi.call(conn(), "/api/devices/pair", org.json.JSONObject()
            .put("code", server.store().pairCode()).put("name", "Station 1").put("replace", true)).getString("token"))
        click("\u21c4 SIDES")
        waitText("CUSTOMER SCREEN")
        waitText("TOTAL $")
        compose.onNode(hasText("PAY $", substring = true) and hasClickAction()).performClick()
        waitText("EARN REWARDS")
        // The program's settings shown on the step (the first commit's CustomerStepSettings).
        waitText("1 pt per $1 \u2022 100 pt = $5.00 off")
        lookUpOnTheCustomerScreen("2175550123")
        waitText("Lena Loyal \u2022 120 pts")
        waitText("\u2b50 Lena Loyal")
        compose.onNode(hasText("USE REWARD:", substring = true) and hasClickAction()).performClick()
        waitText("Reward used: $5.00 off")
        click("\u2715")
        compose.waitUntil(15_000) { compose.waitForIdle(); count("CUSTOMER SCREEN") == 0 }
    }

    /** A reward the customer taps after its points went elsewhere is refused by the register, and the customer's
     *  screen says so (the first commit's LoyaltyLambda18 and LoyaltyLambda31). */
    @Test fun customerScreenRewardThatCannotBeUsed() {
        openCustomerScreenAtCheckout()
        lookUpOnTheCustomerScreen("2175550123")
        waitText("Lena Loyal \u2022 120 pts")
        LocalServerApi.call(conn(), "/api/v2/loyalty/members/1/adjust", org.json.JSONObject().put("points", -100))
        compose.onNode(hasText("USE REWARD:", substring = true) and hasClickAction()).performScrollTo().performClick()
        waitText("The reward could not be used \u2014 please ask the cashier")
    }

    /** The customer's rewards QR read by the front camera (the first commit's LoyaltyLambda13 and
     *  CustomerLoyaltyCameraScan): a card of no member is refused with the server's word; the member's card puts
     *  them on the order. */
    @Test fun customerScreenRewardsCardScannedByTheCamera() {
        openCustomerScreenAtCheckout()
        compose.onNode(hasText("\uD83D\uDCF7 SCAN MY REWARDS QR") and hasClickAction()).performScrollTo().performClick()
        compose.waitForIdle()
        app!!.cameraReads("M999999999")
        waitText("No rewards member for this card")
        compose.onNode(hasText("\uD83D\uDCF7 SCAN MY REWARDS QR") and hasClickAction()).performScrollTo().performClick()
        compose.waitForIdle()
        app!!.cameraReads("M100000001")
        waitText("Lena Loyal \u2022 120 pts")
        waitText("\u2b50 Lena Loyal")
    }

    /** A phone that is no member yet joins from the customer's screen with JOIN REWARDS (the first commit's
     *  LoyaltyJoinByPhone) and goes on the order. */
    @Test fun customerScreenNewPhoneJoinsRewards() {
        openCustomerScreenAtCheckout()
        lookUpOnTheCustomerScreen("2175550199")
        waitText("No rewards member with this phone")
        compose.onNode(hasText("JOIN REWARDS") and hasClickAction()).performScrollTo().performClick()
        waitText("(217) 555-0199 \u2022 0 pts")
        assertEquals("2175550199", LocalServerApi.call(conn(), "/api/v2/loyalty/customers?phone=2175550199").getString("phone"))
    }

    /** Where the store's rewards are not ready for a quick join, JOIN REWARDS gives the short form (the first commit's
     *  LoyaltyJoin): without the consent ticked it asks for it; with the name, birthday and consent the phone joins. */
    @Test fun customerScreenNewPhoneJoinsWithTheForm() {
        LocalServerApi.call(conn(), "/api/v2/loyalty/settings", org.json.JSONObject().put("reward_points", 0))
        openCustomerScreenAtCheckout()
        lookUpOnTheCustomerScreen("2175550177")
        waitText("No rewards member with this phone")
        compose.onNode(hasText("JOIN REWARDS") and hasClickAction()).performScrollTo().performClick()
        waitText("Join with (217) 555-0177")
        compose.onNode(hasSetTextAction() and hasText("Your name (required)")).performTextInput("Ada")
        compose.onNode(hasSetTextAction() and hasText("Birthday (MM-DD)")).performTextInput("07-04")
        compose.onNode(hasText("JOIN") and hasClickAction()).performScrollTo().performClick()
        waitText("Your name, birthday, and the consent line are all needed.")
        compose.onNode(androidx.compose.ui.test.isToggleable()).performScrollTo().performClick()
        compose.onNode(hasText("JOIN") and hasClickAction()).performScrollTo().performClick()
        waitText("Ada \u2022 0 pts")
        val ada = LocalServerApi.call(conn(), "/api/v2/loyalty/customers?phone=2175550177").getJSONObject("customer")
        assertEquals(listOf("Ada", "07-04", "true"), listOf(ada.getString("name"), ada.getString("birthday"), ada.optBoolean("texts_ok").toString()))
    }

    /** The rewards step left untouched for 10 s moves on as its CLOSE does (the first commit's CustomerStepIdle). */
    @Test fun customerScreenRewardsLeftIdleMovesOn() {
        openCustomerScreenAtCheckout()
        // Frame by frame from a touch: the step's 10 s wait and the clock the touch was read on both pass.
        compose.mainClock.autoAdvance = false
        "5".let { compose.onAllNodesWithText(it).onLast().performClick() }
        repeat(5) { compose.mainClock.advanceTimeByFrame() }
        Thread.sleep(10_000)
        compose.mainClock.advanceTimeBy(10_500)
        compose.mainClock.autoAdvance = true
        waitText("NO TIP")
        assertEquals(0, count("EARN REWARDS"))
    }

    /** A tip amount the customer types on the simulator (the first commit's MainActivityLambda20, kind 0) is the
     *  register's tip, then the amount to pay. */
    @Test fun customerScreenTypedTipThenAmount() {
        openCustomerScreenAtCheckout()
        compose.onNode(hasText("CLOSE") and hasClickAction()).performScrollTo().performClick()
        compose.onNode(hasSetTextAction() and hasText("Tip amount")).performTextInput("3")
        click("ADD TIP")
        waitText("TIP $3.00")
        waitText("PLEASE PAY $12.50")
    }

    /** [phone] typed on the customer screen's keypad, then LOOK UP. */
    private fun lookUpOnTheCustomerScreen(phone: String) {
        phone.forEach { compose.onAllNodesWithText(it.toString()).onLast().performClick() }
        compose.onNode(hasText("LOOK UP") and hasClickAction()).performScrollTo().performClick()
    }

    /** The simulator's rewards prompt closed moves on as the first commit's MainActivityLambda35 picks: with tips
     *  off and the pay type asked, the customer is asked CARD or CASH. */
    @Test fun customerScreenSkipsRewardsToThePayType() {
        // The store's back office turns tips off and the pay type on; this register holds the same.
        LocalServerApi.call(conn(), "/api/v2/checkout-settings", org.json.JSONObject().put("tip_prompt", false).put("pay_type_prompt", true))
        settings().apply { setSetting("cd_tip", "false"); setSetting("cd_pay_type", "true") }
        openCustomerScreenAtCheckout()
        compose.onNode(hasText("CLOSE") and hasClickAction()).performScrollTo().performClick()
        compose.waitUntil(15_000) { compose.waitForIdle(); count("EARN REWARDS") == 0 }
        assertEquals(0, count("NO TIP"))
        compose.onAllNodes(hasText("CASH") and hasClickAction()).onLast().performClick()
        waitText("Customer chose to pay by CASH")
    }

    /** A tip picked on the simulator goes through the first commit's MainActivityLambda37: the percent, the tip in
     *  cents on the register, then the amount to pay. */
    @Test fun customerScreenTipThenAmount() {
        LocalServerApi.call(conn(), "/api/v2/checkout-settings", org.json.JSONObject().put("tip_percents", org.json.JSONArray("[10,20]")))
        settings().setSetting("cd_tip_percents", "10,20")
        openCustomerScreenAtCheckout()
        compose.onNode(hasText("CLOSE") and hasClickAction()).performScrollTo().performClick()
        waitText("NO TIP")
        assertEquals(0, count("15%"))
        click("20%")
        // 20% of the $9.50 cheeseburger: $1.90 on the register's tip, $11.40 to pay.
        waitText("TIP $1.90 (20%)")
        waitText("PLEASE PAY $11.40")
    }

    /** Checkout opened on a paired station with the simulator beside it: the rewards prompt shows. */
    private fun openCustomerScreenAtCheckout() {
        ringUpCheeseburger()
        settings().setSetting("lan_key", LocalServerApi.call(conn(), "/api/devices/pair", org.json.JSONObject()
            .put("code", server.store().pairCode()).put("name", "Station 1").put("replace", true)).getString("token"))
        click("\u21c4 SIDES")
        waitText("TOTAL $")
        // PAY opens the rewards step once the register's poll has seen the display (the panel) on the store server.
        compose.waitUntil(15_000) { compose.waitForIdle(); !LocalServerApi.call(conn(), "/api/v2/display/actions?station=Station%201&after=0").isNull("display_seen_at") }
        repeat(4) { compose.mainClock.advanceTimeBy(700); compose.waitForIdle(); Thread.sleep(250) }
        compose.onNode(hasText("PAY $", substring = true) and hasClickAction()).performClick()
        waitText("EARN REWARDS")
    }

    private fun signIn(pin: String = "3333") {
        settings()
        app = ActivityScenario.launch(MainActivity::class.java)
        pin.forEach { compose.onNodeWithText(it.toString()).performClick() }
        compose.onNodeWithText("LOG IN").performClick()
        waitText("CASHIER IN REQUIRED")
        compose.onNodeWithText("CASHIER IN").performClick()
        waitText("Enter the starting cash in this drawer.")
        "150".forEach { compose.onNodeWithText(it.toString()).performClick() }
        compose.onNodeWithText("ENTER").performClick()
        waitText("READY FOR SERVICE")
        compose.waitMenuSynced(ctx)
    }

    /** Signed in, NEW ORDER bagged at the counter and a plain cheeseburger on the ticket. */
    private fun ringUpCheeseburger(pin: String = "3333") {
        signIn(pin)
        compose.onNode(hasText("NEW ORDER") and hasClickAction()).performClick()
        waitText("Bagged at the counter")
        compose.onAllNodesWithText("Bagged at the counter", substring = true).onFirst().performClick()
        waitText("Cheeseburger")
        compose.onNode(hasText("Cheeseburger", substring = true) and hasClickAction()).performClick()
        waitText("CHEESEBURGER")
        click("DONE")
        waitText("1 Cheeseburger")
    }
}
