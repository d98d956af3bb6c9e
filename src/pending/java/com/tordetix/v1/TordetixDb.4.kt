package com.tordetix.v1

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import java.util.Locale

class TordetixDb(context: Context) : SQLiteOpenHelper(context, "tordetix.db", null, 1) {
    companion object {
        fun seedDemoMenu(db: SQLiteDatabase) {
            val items = listOf(
                Triple("Classic Burger", 8.99, "Burgers"),
                Triple("Double Cheeseburger", 12.49, "Burgers"),
                Triple("BBQ Bacon Burger", 12.99, "Burgers"),
                Triple("Mushroom Swiss Burger", 11.99, "Burgers"),
                Triple("Veggie Burger", 9.99, "Burgers"),
                Triple("Grilled Chicken Wrap", 10.49, "Sandwiches"),
                Triple("Chicken Tenders", 8.99, "Chicken"),
                Triple("Hot Dog", 5.49, "Hot Dogs"),
                Triple("Onion Rings", 4.49, "Sides"),
                Triple("Side Salad", 4.99, "Sides"),
                Triple("Sweet Potato Fries", 4.49, "Sides"),
                Triple("Sprite", 2.49, "Drinks"),
                Triple("Diet Coke", 2.49, "Drinks"),
                Triple("Lemonade", 2.99, "Drinks"),
                Triple("Iced Tea", 2.49, "Drinks"),
                Triple("Bottled Water", 1.99, "Drinks")
            )
            // Each item is looked up by name first, so running the seed again adds only missing
            // items. Drinks print to "Receipt" and everything else to "Kitchen".
            items.forEach { (name, price, category) ->
                val c = db.rawQuery("SELECT id FROM menu_item WHERE name=? LIMIT 1", arrayOf(name))
                val exists = c.use { it.moveToFirst() }
                if (!exists) addMenu(db, name, price, category, if (category == "Drinks") "Receipt" else "Kitchen")
            }
            // An existing group with the same name is reused with its stored settings. A max of 99
            // lets the toppings be picked with no practical limit.
            val burgerTopping = seedDemoMenuGroup(db, "BURGER TOPPINGS", required = 0, max = 99)
            seedDemoMenuOptions(
                db,
                burgerTopping,
                listOf("Onion", "Tomato", "Lettuce", "Mayo", "Pickles", "Ketchup", "Mustard", "Cheese", "Bacon", "Jalapenos", "Mushrooms").map { it to if (it in listOf("Cheese", "Bacon", "Mushrooms")) 1.00 else 0.00 },
                "NO,ADD,EXTRA,LIGHT,ON SIDE"
            )
            val burgerCooking = seedDemoMenuGroup(db, "BURGER COOKING", required = 0, max = 1)
            seedDemoMenuOptions(
                db,
                burgerCooking,
                listOf("Medium", "Medium Well", "Well Done").map { it to 0.00 },
                "ADD"
            )
            val mealSide = seedDemoMenuGroup(db, "MEAL SIDE", required = 1, max = 1)
            seedDemoMenuOptions(
                db,
                mealSide,
                listOf("French Fries" to 0.00, "Onion Rings" to 1.00, "Side Salad" to 1.00, "Sweet Potato Fries" to 1.00),
                "ADD"
            )
            val mealDrink = seedDemoMenuGroup(db, "MEAL DRINK", required = 1, max = 1)
            seedDemoMenuOptions(
                db,
                mealDrink,
                listOf("Coke", "Diet Coke", "Sprite", "Lemonade", "Iced Tea", "Bottled Water").map { it to if (it == "Lemonade") 0.50 else 0.00 },
                "ADD"
            )
            // This links every item in the Burgers category, including items that existed before
            // seeding. With CONFLICT_IGNORE, a link that hits a constraint is skipped instead of
            // raising.
            db.rawQuery("SELECT id FROM menu_item WHERE category='Burgers'", null).use { burgerCursor ->
                while (burgerCursor.moveToNext()) {
                    val itemId = burgerCursor.getString(0)
                    listOf(burgerTopping to 1, burgerCooking to 2, mealSide to 3, mealDrink to 4).forEach { (groupId, order) ->
                        db.insertWithOnConflict("item_modifier_group", null, ContentValues().apply {
                            put("item_id", itemId)
                            put("group_id", groupId)
                            put("display_order", order)
                            // Groups at order 3 and 4 (side and drink) show as MEAL, and the first
                            // two show as STANDARD.
                            put("display_mode", if (order >= 3) "MEAL" else "STANDARD")
                        }, SQLiteDatabase.CONFLICT_IGNORE)
                    }
                }
            }
        }

        /**
         * When the name exists, the stored id is returned and the given required and max values
         * are ignored.
         */
        fun seedDemoMenuGroup(db: SQLiteDatabase, name: String, required: Int, max: Int): Long {
            db.rawQuery("SELECT id FROM modifier_group WHERE name=? LIMIT 1", arrayOf(name)).use { c ->
                if (c.moveToFirst()) return c.getLong(0)
            }
            // SQLiteDatabase.insert returns the new row id, or -1 if the insert fails.
            return db.insert("modifier_group", null, ContentValues().apply {
                put("name", name)
                put("required", required)
                put("min_select", 0)
                put("max_select", max)
            })
        }

        /**
         * Options are matched by group and name, so an existing option keeps its stored price and
         * actions.
         */
        fun seedDemoMenuOptions(db: SQLiteDatabase, groupId: Long, options: List<Pair<String, Double>>, allowedActions: String) {
            options.forEach { (name, price) ->
                db.rawQuery("SELECT id FROM modifier_option WHERE group_id=? AND name=?", arrayOf(groupId.toString(), name)).use { c ->
                    if (!c.moveToFirst()) {
                        db.insert("modifier_option", null, ContentValues().apply {
                            put("group_id", groupId)
                            put("name", name)
                            put("price", price)
                            put("allowed_actions", allowedActions)
                        })
                    }
                }
            }
        }

        fun seedSaladDemo(db: SQLiteDatabase) {
            listOf("Greek Salad" to 10.99, "Caesar Salad" to 9.99, "Garden Salad" to 8.99, "Grilled Chicken Salad" to 13.99).forEach { (name, price) ->
                db.rawQuery("SELECT id FROM menu_item WHERE name=? LIMIT 1", arrayOf(name)).use { c ->
                    if (!c.moveToFirst()) addMenu(db, name, price, "Salads", "Kitchen")
                }
            }
            val groupIds = listOf(
                "SALAD VEGETABLES" to listOf("Tomatoes" to 0.00, "Cucumbers" to 0.00, "Red Onions" to 0.00, "Lettuce" to 0.00, "Olives" to 0.00, "Pepperoncini" to 0.00),
                "SALAD CHEESES" to listOf("Feta" to 1.00, "Parmesan" to 1.00, "Mozzarella" to 1.00),
                "SALAD PROTEINS" to listOf("Grilled Chicken" to 4.00, "Gyro Meat" to 4.00, "Bacon" to 2.00),
                "SALAD DRESSINGS" to listOf("Greek Dressing" to 0.00, "Ranch" to 0.00, "Caesar" to 0.00, "Italian" to 0.00, "Balsamic" to 0.00),
                "SALAD EXTRAS" to listOf("Croutons" to 0.00, "Pita Bread" to 1.00, "Extra Dressing Cup" to 0.75)
            ).mapIndexed { index, (groupName, options) ->
                val required = if (groupName == "SALAD DRESSINGS") 1 else 0
                // Dressings allow exactly one choice (min 1, max 1). The other salad groups allow
                // up to 6.
                val max = if (groupName == "SALAD DRESSINGS") 1 else 6
                val groupId = db.rawQuery("SELECT id FROM modifier_group WHERE name=?", arrayOf(groupName)).use { c ->
                    if (c.moveToFirst()) c.getLong(0)
                    else db.insert("modifier_group", null, ContentValues().apply {
                        put("name", groupName)
                        put("required", required)
                        put("min_select", required)
                        put("max_select", max)
                    })
                }
                // The color is picked by the group's position, so this list needs at least as many
                // entries as there are groups. CONFLICT_IGNORE on the insert keeps an existing
                // color for that key.
                val color = listOf("#288B4A", "#F4CD42", "#CE4A4A", "#7AC9ED", "#BCA1E9")[index]
                db.insertWithOnConflict("app_setting", null, ContentValues().apply {
                    put("k", "modifier_group_color:$groupId")
                    put("v", color)
                }, SQLiteDatabase.CONFLICT_IGNORE)
                options.forEach { (optionName, price) ->
                    db.rawQuery("SELECT id FROM modifier_option WHERE group_id=? AND name=?", arrayOf(groupId.toString(), optionName)).use { c ->
                        if (!c.moveToFirst()) db.insert("modifier_option", null, ContentValues().apply {
                            put("group_id", groupId)
                            put("name", optionName)
                            put("price", price)
                            put("allowed_actions", "NO,ADD,EXTRA,ON SIDE,LIGHT,SUBSTITUTE")
                        })
                    }
                }
                // mapIndexed keeps list order, so groupIds[i] is the i-th group above. That index
                // becomes its display_order, which starts at 0 here, unlike the burger links.
                groupId
            }
            db.insertWithOnConflict("app_setting", null, ContentValues().apply {
                put("k", "menu_group_color:Salads")
                put("v", "#288B4A")
            }, SQLiteDatabase.CONFLICT_IGNORE)
            db.rawQuery("SELECT id FROM menu_item WHERE category='Salads'", null).use { c ->
                while (c.moveToNext()) {
                    val itemId = c.getString(0)
                    groupIds.forEachIndexed { order, gid ->
                        db.insertWithOnConflict("item_modifier_group", null, ContentValues().apply {
                            put("item_id", itemId)
                            put("group_id", gid)
                            put("display_order", order)
                            put("display_mode", "STANDARD")
                        }, SQLiteDatabase.CONFLICT_IGNORE)
                    }
                }
            }
            // Each table gets its own try, so a failing insert into one table still lets the other
            // two run. A sort_order of 99 places Salads after groups with lower values.
            listOf("menu_group_published", "menu_group_draft", "menu_group_saved").forEach {
                try {
                    db.execSQL("INSERT OR IGNORE INTO $it(name,reporting_category,sort_order) VALUES('Salads','FOOD',99)")
                } catch (_: Exception) { }
            }
        }

        /**
         * Builds a pipe-separated row, e.g. "Cash" and "$12.50" give "Cash|$12.50".
         */
        fun shiftLiabilityTextAmountRow(label: String, amount: String) = "$label|$amount"
        /**
         * Locale.US keeps a dot as the decimal separator on any device, e.g. 12.5 gives "$12.50".
         */
        fun shiftLiabilityTextAmt(value: Double) = "$" + String.format(Locale.US, "%.2f", value)
        fun shiftLiabilityTextCount(rows: ArrayList<ShiftTender>, type: String) = rows.filter { it.type == type }.sumOf { it.count }
        fun shiftLiabilityTextTotal(rows: ArrayList<ShiftTender>, type: String) = rows.filter { it.type == type }.sumOf { it.amount }
    }

    /**
     * If several shifts are OPEN, the one with the highest id is returned. The end and cash-count
     * fields are passed as null, and blind_close is true only when the column holds 1.
     */
    fun activeShift(): CashierShift? = readableDatabase.rawQuery("SELECT id,shift_no,employee,station,start_cash,started_at,ended_at,actual_cash,expected_cash,over_short,status,blind_close FROM cashier_shift WHERE status='OPEN' ORDER BY id DESC LIMIT 1", null).use { if (it.moveToFirst()) CashierShift(it.getLong(0), it.getInt(1), it.getString(2), it.getString(3), it.getDouble(4), it.getLong(5), null, null, null, null, it.getString(10), it.getInt(11) == 1) else null }

    fun addDraftMenuGroup(name: String, category: String): String? {
        val cleanName = name.trim()
        if (cleanName.isBlank()) return "Enter a menu group name"
        if (category !in draftReportingCategories()) return "Select a reporting category"
        // The duplicate check uses the trimmed name and ignores case, so "Salads " matches
        // "salads".
        if (draftMenuGroups().any { it.name.equals(cleanName, ignoreCase = true) }) return "Group already exists"
        // sort_order is the current group count, so a new group goes last, e.g. with 3 groups it
        // gets 3. A null return means the insert ran, and any other value is the message to show.
        writableDatabase.execSQL("INSERT INTO menu_group_draft(name,reporting_category,sort_order) VALUES(?,?,?)", arrayOf<Any>(cleanName, category, draftMenuGroups().size))
        return null
    }
}
