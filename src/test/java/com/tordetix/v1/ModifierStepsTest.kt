package com.tordetix.v1

import android.content.Context
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.tordetix.stubs.lan.LanServer
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The modifier steps of an item rung up on the register: a meal's side, then its drink. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h800dp-land")
class ModifierStepsTest {
    @get:Rule val compose = mainThreadComposeRule()
    private val ctx: Context get() = ApplicationProvider.getApplicationContext()
    private lateinit var server: LanServer
    private var app: ActivityScenario<MainActivity>? = null

    @Before fun up() {
        TordetixDb.sharedSettingCaches.clear(); TordetixDb.sharedChoiceCaches.clear(); Employees.current = null
        // The burger's meal: a side, then a drink (MEAL groups), for $5.00 more.
        server = storeServerOnSeed { seed ->
            val menu = seed.getJSONObject("menu")
            menu.getJSONArray("items").getJSONObject(0).put("meal_price", 5.0)
            menu.getJSONArray("modifier_groups")
                .put(JSONObject("{id:3,name:'Meal Side',required:1,min_select:1,max_select:1,free_count:0,display_order:3}"))
                .put(JSONObject("{id:4,name:'Meal Drink',required:1,min_select:1,max_select:1,free_count:0,display_order:4}"))
            menu.getJSONArray("modifier_options")
                .put(JSONObject("{id:31,group_id:3,name:'French Fries',price:0,default_selected:0,allowed_actions:'ADD'}"))
                .put(JSONObject("{id:32,group_id:3,name:'Onion Rings',price:1.0,default_selected:0,allowed_actions:'ADD'}"))
                .put(JSONObject("{id:41,group_id:4,name:'Lemonade',price:0.5,default_selected:0,allowed_actions:'ADD'}"))
            menu.getJSONArray("item_modifier_groups")
                .put(JSONObject("{item_id:'burger',group_id:3,display_order:3,display_mode:'MEAL'}"))
                .put(JSONObject("{item_id:'burger',group_id:4,display_order:4,display_mode:'MEAL'}"))
            menu.put("price_rules", JSONArray("[{name:'Happy Hour',items:['burger'],percent:20}]"))
        }
    }
    @After fun down() {
        app?.close()
        server.stop()
        Pizza.cache.clear(); ShowWhen.pop = null
    }

    private fun count(text: String) = compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().size
    private fun waitText(text: String, n: Int = 1) =
        runCatching { compose.waitUntil(15_000) { compose.waitForIdle(); count(text) >= n } }.getOrElse { throw AssertionError("$text not in ${screen()}", it) }
    private fun tap(text: String) = compose.onAllNodes(hasText(text, substring = true) and hasClickAction()).onFirst().performClick()
    /** A tap on [text] in the meal dialog (the suggestion strip offers items of the same names). */
    private fun pick(text: String) = compose.onNode(hasText(text, substring = true) and hasClickAction() and hasAnyAncestor(isDialog())).performClick()
    private fun screen() = compose.onAllNodes(isRoot(), useUnmergedTree = true).fetchSemanticsNodes().flatMap { screenTexts(it) }

    /** Signed in as the cashier with the drawer banked in, NEW ORDER bagged at the counter, the burger rung up. */
    private fun ringUpBurger(settings: TordetixDb.() -> Unit = {}) {
        newOrder(settings)
        waitText("Cheeseburger")
        tap("Cheeseburger")
        waitText("CHEESEBURGER")
    }
    private fun newOrder(settings: TordetixDb.() -> Unit) {
        TordetixDb("tordetix_v1.db", ctx).apply {
            settings()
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
        compose.waitMenuSynced(ctx)
        tap("NEW ORDER")
        waitText("Bagged at the counter")
        tap("Bagged at the counter")
    }

    /** MAKE IT A MEAL: the side (a second side replaces the first), then the drink; the meal's price
     *  rides on the side, and the dialog closes once both are picked. */
    @Test fun mealPicksTheSideThenTheDrink() {
        ringUpBurger()
        // The editor's button (the suggestion strip offers the meal too).
        compose.onAllNodes(hasText("MAKE IT A MEAL") and hasClickAction()).onLast().performClick()
        waitText("MEAL  +$5.00")
        assertTrue(screen().containsAll(listOf("SIDE", "DRINK", "+$1.00", "+$0.50")))
        pick("Onion Rings")
        pick("French Fries")
        pick("Lemonade")
        waitText("MEAL ✓  (CHANGE)")
        assertTrue(count("MEAL  +$5.00") == 0)
        tap("DONE")
        // 9.50 + 5.00 (the meal, on the side) + 0.50 (the lemonade)
        compose.waitUntil(15_000) { compose.waitForIdle(); screen().any { "15.00" in it } }
        val texts = screen()
        assertTrue(texts.toString(), texts.none { "Onion Rings" in it } && texts.any { "French Fries" in it })
    }
    /** A meal line on the ticket opened again (CHANGE): REMOVE MEAL takes its side and drink off, and
     *  DONE puts it back on the ticket at the burger's own price. */
    @Test fun mealRemovedFromALineOnTheTicket() {
        ringUpBurger()
        compose.onAllNodes(hasText("MAKE IT A MEAL") and hasClickAction()).onLast().performClick()
        waitText("MEAL  +$5.00")
        pick("Onion Rings")
        pick("Lemonade")
        tap("DONE")
        compose.waitUntil(15_000) { compose.waitForIdle(); screen().any { "16.00" in it } }
        compose.onAllNodes(hasText("1 Cheeseburger", substring = true) and hasClickAction()).onFirst().performClick()
        compose.onNode(hasText("CHANGE") and hasClickAction()).performClick()
        waitText("MEAL ✓  (CHANGE)")
        tap("REMOVE MEAL")
        waitText("MAKE IT A MEAL")
        tap("DONE")
        compose.waitUntil(15_000) { compose.waitForIdle(); screen().any { "1 Cheeseburger  $9.50" in it } }
        assertTrue(screen().toString(), screen().none { "Onion Rings" in it || "16.00" in it })
    }
    /** The suggestion strip's MAKE IT A MEAL on the burger open in its editor opens the meal's steps. */
    @Test fun mealSuggestionOpensTheMealSteps() {
        ringUpBurger()
        waitText("With Cheeseburger")
        // The strip's chip (the editor's own button shows no price).
        compose.onNode(hasText("MAKE IT A MEAL") and hasText("+$5.00") and hasClickAction()).performClick()
        waitText("MEAL  +$5.00")
        pick("French Fries")
        pick("Lemonade")
        waitText("MEAL ✓  (CHANGE)")
    }
    /** EXTRAS shown only with Swiss on the burger (its show-when option): the group comes with Swiss,
     *  and Swiss taken off again takes the bacon picked there off the line too. */
    @Test fun showWhenGroupGoesWithItsPicksWhenItsOptionIsTakenOff() {
        ringUpBurger { setSetting("choice_order:2:when", "12") }
        val add = { i: Int -> compose.onAllNodes(hasText("ADD") and hasClickAction())[i].performClick() }
        assertEquals(0, count("EXTRAS"))
        add(1) // Swiss
        waitText("EXTRAS")
        add(2) // Bacon
        compose.waitUntil(15_000) { compose.waitForIdle(); screen().any { "11.50" in it } }
        add(1) // Swiss again: off
        compose.waitUntil(15_000) { compose.waitForIdle(); count("EXTRAS") == 0 }
        tap("DONE")
        compose.waitUntil(15_000) { compose.waitForIdle(); screen().any { "1 Cheeseburger  $9.50" in it } }
        assertTrue(screen().toString(), screen().none { "Bacon" in it })
    }
    /** The +/- style: Swiss picked brings EXTRAS (shown with Swiss) up in its popup; Bacon there and Done, and
     *  the burger holds both. */
    @Test fun showWhenGroupPopsUpWhenItsOptionIsPicked() {
        ringUpBurger { setSetting("store_choice_style", "PLUSMINUS"); setSetting("choice_order:2:when", "12") }
        waitText("the black − = less")
        compose.onAllNodes(hasText("Swiss", substring = true) and hasClickAction() and !hasText("Cheeseburger", substring = true)).onFirst().performClick()
        waitText("−  = less / NO")
        compose.onAllNodes(hasText("Bacon", substring = true) and hasClickAction() and hasAnyAncestor(isDialog())).onFirst().performClick()
        pick("Done")
        compose.waitUntil(15_000) { compose.waitForIdle(); count("−  = less / NO") == 0 && screen().any { "11.50" in it } }
    }
    /** The store's +/- style: a tap on a card adds (Bacon three times; a fourth tap, past the group's
     *  max of 3, adds nothing), the card's black − takes the newest back, and on the burger's own Cheddar puts NO. */
    @Test fun plusMinusCardsAddTakeBackAndPutNo() {
        ringUpBurger { setSetting("store_choice_style", "PLUSMINUS") }
        waitText("the black − = less")
        val card = { name: String -> hasText(name, substring = true) and hasClickAction() and !hasText("Cheeseburger", substring = true) }
        repeat(4) { compose.onAllNodes(card("Bacon")).onFirst().performClick() }
        waitText("x3")
        compose.waitUntil(15_000) { compose.waitForIdle(); screen().any { "14.00" in it } }
        for (name in listOf("Bacon", "Cheddar")) compose.onNode(hasClickAction() and hasAnyAncestor(card(name))).performClick()
        tap("DONE")
        compose.waitUntil(15_000) { compose.waitForIdle(); screen().any { "12.50" in it } }
        assertTrue(screen().toString(), screen().any { "NO Cheddar" in it } && screen().none { "14.00" in it })
    }
    /** The +/- card's bar: − on the burger's own Cheddar puts NO, and the + the bar shows then takes the NO back. */
    @Test fun plusMinusBarPlusTakesTheNoBack() {
        ringUpBurger { setSetting("store_choice_style", "PLUSMINUS") }
        waitText("the black − = less")
        val card = hasText("Cheddar", substring = true) and hasClickAction() and !hasText("Cheeseburger", substring = true)
        compose.onNode(hasClickAction() and hasAnyAncestor(card)).performClick()
        val plus = hasText("+") and hasClickAction() and hasAnyAncestor(card)
        compose.waitUntil(15_000) { compose.waitForIdle(); compose.onAllNodes(plus).fetchSemanticsNodes().size == 1 }
        compose.onNode(plus).performClick()
        tap("DONE")
        waitText("1 Cheeseburger  $9.50")
        assertTrue(screen().toString(), screen().none { "NO Cheddar" in it })
    }
    /** A single-choice group the store gave extra prices and half & half ([MoreMeat]): its cards tell
     *  the extra's price, a tap picks the option and HALF & HALF turns the pick into a half. */
    @Test fun moreMeatCardsPickThenHalf() {
        ringUpBurger { setSetting("store_choice_style", "PLUSMINUS"); setSetting("choice_order:1:more", """{"half":1,"x":{"12":100}}""") }
        waitText("HALF & HALF")
        tap("Swiss")
        waitText("\u2713 Swiss")
        tap("HALF & HALF")
        waitText("\u00bd Swiss")
    }
    /** A pizza (the store's pizza set-up): a half topping, the size, then a whole one, priced by the pizza
     *  engine and put in its order, the half last. */
    @Test fun pizzaToppingOnAHalfPricedAsHalf() {
        server.stop()
        server = storeServerOnSeed { seed ->
            val menu = seed.getJSONObject("menu")
            menu.put("pizza", JSONObject("{size_group:5,crust_group:6,topping_group:7,tiers:[{id:'reg',prices:{'51':150,'52':200}}]}"))
            menu.getJSONArray("items").put(JSONObject("{id:'pie',name:'Pizza Pie',price:10.0,category:'Burgers',pizza:{sizes:{'51':1000,'52':1400}}}"))
            menu.getJSONArray("modifier_groups").put(JSONObject("{id:5,name:'Size',required:1,min_select:1,max_select:1}"))
                .put(JSONObject("{id:7,name:'Toppings',max_select:5}"))
            menu.getJSONArray("modifier_options").put(JSONObject("{id:51,group_id:5,name:'Medium',price:0,allowed_actions:'SIZE'}"))
                .put(JSONObject("{id:52,group_id:5,name:'Large',price:0,allowed_actions:'SIZE'}"))
                .put(JSONObject("{id:71,group_id:7,name:'Pepperoni',price:0,allowed_actions:'ADD,LEFT,RIGHT'}"))
                .put(JSONObject("{id:72,group_id:7,name:'Mushroom',price:0,allowed_actions:'ADD,LEFT,RIGHT'}"))
            menu.getJSONArray("item_modifier_groups").put(JSONObject("{item_id:'pie',group_id:5,display_mode:'PIZZA'}"))
                .put(JSONObject("{item_id:'pie',group_id:7,display_order:1,display_mode:'PIZZA'}"))
        }
        newOrder {}
        waitText("Pizza Pie")
        tap("Pizza Pie")
        waitText("PIZZA PIE")
        val act = { a: String, n: Int -> compose.onAllNodes(hasText(a) and hasClickAction())[n].performClick() }
        act("LEFT", 0)
        act("SIZE", 1)
        act("ADD", 1)
        // Large 14.00 (10.00 + 4.00), Mushroom 2.00, Pepperoni on the left half 1.00
        waitText("1 Pizza Pie  $17.00")
        tap("DONE")
        compose.waitUntil(15_000) { compose.waitForIdle(); count("PIZZA PIE") == 0 }
        val row = screen().first { "1 Pizza Pie" in it }
        assertTrue(row, row.endsWith("$17.00\n   SIZE Large\n   ADD Mushroom\n   LEFT Pepperoni"))
    }
    /** SAVE with the burger's required EXTRAS not picked: the editor opens again on the burger with every
     *  group shown and EXTRAS the active one ([RequiredPicks.open]). */
    @Test fun saveWithARequiredGroupShortOpensTheEditorOnIt() {
        server.stop()
        server = storeServerOnSeed { it.getJSONObject("menu").getJSONArray("modifier_groups").getJSONObject(1).put("required", 1) }
        ringUpBurger()
        tap("DONE")
        compose.waitUntil(15_000) { compose.waitForIdle(); count("CHEESEBURGER") == 0 }
        compose.onAllNodes(hasText("SAVE") and hasClickAction() and isEnabled()).onFirst().performClick()
        waitText("EXTRAS  up to 3")
        val color = { t: String ->
            val out = ArrayList<TextLayoutResult>()
            compose.onNodeWithText(t, substring = true).fetchSemanticsNode().config[SemanticsActions.GetTextLayoutResult].action!!(out)
            out[0].layoutInput.style.color
        }
        assertEquals(Look.ink, color("CHEESE  pick 1"))
        assertEquals(Look.blue, color("EXTRAS  up to 3"))
    }
    /** The QUICK screen the store turned on comes first: its picks as tiles at the price rule's price, one rung up. */
    @Test fun quickScreenRingsUpAPickAtItsRulePrice() {
        newOrder { setSetting("store_quick_screen", "{on:true,name:'FAVES',picks:['i:burger']}") }
        waitText("\u2605 HAPPY HOUR")
        assertTrue(screen().toString(), screen().contains("$7.60"))
        tap("CHEESEBURGER")
        tap("DONE")
        waitText("1 Cheeseburger  $7.60")
    }
}
