package com.tordetix.v1

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

/**
 * A fresh install runs only onCreate and never runs onUpgrade. Any table added to onUpgrade must
 * also be created in onCreate, and the reverse.
 */
class TordetixDb(ctx: Context) : SQLiteOpenHelper(ctx, "tordetix_v1.db", null, 22) {
    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE menu_item(id TEXT PRIMARY KEY,name TEXT NOT NULL,price REAL NOT NULL,category TEXT NOT NULL,route TEXT NOT NULL DEFAULT 'Kitchen',active INTEGER NOT NULL DEFAULT 1)")
        db.execSQL("CREATE TABLE modifier(id INTEGER PRIMARY KEY AUTOINCREMENT,name TEXT NOT NULL,price REAL NOT NULL DEFAULT 0,active INTEGER NOT NULL DEFAULT 1)")
        db.execSQL("CREATE TABLE held_order(id INTEGER PRIMARY KEY AUTOINCREMENT,label TEXT NOT NULL,payload TEXT NOT NULL,created_at INTEGER NOT NULL)")
        db.execSQL("CREATE TABLE open_order(id INTEGER PRIMARY KEY AUTOINCREMENT,order_no TEXT NOT NULL,payload TEXT NOT NULL,total REAL NOT NULL DEFAULT 0,created_at INTEGER NOT NULL,updated_at INTEGER NOT NULL,status TEXT NOT NULL DEFAULT 'OPEN',order_note TEXT NOT NULL DEFAULT '')")
        db.execSQL("CREATE TABLE printer(id INTEGER PRIMARY KEY AUTOINCREMENT,name TEXT NOT NULL,ip TEXT NOT NULL,port INTEGER NOT NULL DEFAULT 9100,role TEXT NOT NULL)")
        // There is one value per key, and setSetting is expected to overwrite it.
        db.execSQL("CREATE TABLE app_setting(k TEXT PRIMARY KEY,v TEXT NOT NULL)")
        // Kitchen ticket print queue: one row per ticket, with state, attempts and last error.
        db.execSQL("CREATE TABLE IF NOT EXISTS kitchen_print_queue(id INTEGER PRIMARY KEY AUTOINCREMENT,order_id INTEGER NOT NULL,printer_id INTEGER NOT NULL,line_indices TEXT NOT NULL,order_no TEXT NOT NULL,order_info TEXT NOT NULL,cashier TEXT NOT NULL,state TEXT NOT NULL DEFAULT 'PENDING',attempts INTEGER NOT NULL DEFAULT 0,last_error TEXT NOT NULL DEFAULT '',created_at INTEGER NOT NULL,updated_at INTEGER NOT NULL)")
        // By default a group requires nothing, allows no more than 99 selections and has no free
        // selections.
        db.execSQL("CREATE TABLE modifier_group(id INTEGER PRIMARY KEY AUTOINCREMENT,name TEXT NOT NULL,required INTEGER NOT NULL DEFAULT 0,min_select INTEGER NOT NULL DEFAULT 0,max_select INTEGER NOT NULL DEFAULT 99,free_count INTEGER NOT NULL DEFAULT 0,display_order INTEGER NOT NULL DEFAULT 0)")
        db.execSQL("CREATE TABLE modifier_option(id INTEGER PRIMARY KEY AUTOINCREMENT,group_id INTEGER NOT NULL,name TEXT NOT NULL,price REAL NOT NULL DEFAULT 0,default_selected INTEGER NOT NULL DEFAULT 0,allowed_actions TEXT NOT NULL DEFAULT 'NO,ADD,EXTRA,ON SIDE,LIGHT',active INTEGER NOT NULL DEFAULT 1,FOREIGN KEY(group_id) REFERENCES modifier_group(id))")
        db.execSQL("CREATE TABLE item_modifier_group(item_id TEXT NOT NULL,group_id INTEGER NOT NULL,display_order INTEGER NOT NULL DEFAULT 0,display_mode TEXT NOT NULL DEFAULT 'STANDARD',PRIMARY KEY(item_id,group_id))")
        // Paired devices and their tokens.
        db.execSQL("CREATE TABLE paired_device(id TEXT PRIMARY KEY,name TEXT NOT NULL,role TEXT NOT NULL,token TEXT NOT NULL,active INTEGER NOT NULL DEFAULT 1,last_seen INTEGER NOT NULL DEFAULT 0)")
        // Processed events, order revisions and the audit log.
        db.execSQL("CREATE TABLE processed_event(event_id TEXT PRIMARY KEY,device_id TEXT NOT NULL,order_id TEXT NOT NULL,result_json TEXT NOT NULL,created_at INTEGER NOT NULL)")
        // There is one row per order_id, holding its latest revision and payload.
        db.execSQL("CREATE TABLE sync_order(order_id TEXT PRIMARY KEY,revision INTEGER NOT NULL,payload TEXT NOT NULL,updated_at INTEGER NOT NULL,updated_by TEXT NOT NULL)")
        db.execSQL("CREATE TABLE audit_log(id INTEGER PRIMARY KEY AUTOINCREMENT,event_id TEXT NOT NULL,device_id TEXT NOT NULL,action TEXT NOT NULL,order_id TEXT NOT NULL,old_revision INTEGER,new_revision INTEGER,details TEXT NOT NULL,created_at INTEGER NOT NULL)")
        // Cashier shifts and their transactions.
        db.execSQL("CREATE TABLE IF NOT EXISTS cashier_shift(id INTEGER PRIMARY KEY AUTOINCREMENT,shift_no INTEGER NOT NULL,employee TEXT NOT NULL,station TEXT NOT NULL,start_cash REAL NOT NULL DEFAULT 0,started_at INTEGER NOT NULL,ended_at INTEGER,actual_cash REAL,expected_cash REAL,over_short REAL,status TEXT NOT NULL DEFAULT 'OPEN',blind_close INTEGER NOT NULL DEFAULT 1)")
        db.execSQL("CREATE TABLE IF NOT EXISTS shift_tx(id INTEGER PRIMARY KEY AUTOINCREMENT,shift_id INTEGER NOT NULL,type TEXT NOT NULL,amount REAL NOT NULL DEFAULT 0,order_no TEXT,details TEXT NOT NULL DEFAULT '',created_at INTEGER NOT NULL)")
        // Orders transferred between shifts.
        db.execSQL("CREATE TABLE IF NOT EXISTS shift_order_transfer(order_id INTEGER PRIMARY KEY,from_shift_id INTEGER NOT NULL,to_shift_id INTEGER,transferred_at INTEGER NOT NULL)")
        // House accounts: named credit customers, per-account ledger.
        db.execSQL("CREATE TABLE IF NOT EXISTS house_account(id INTEGER PRIMARY KEY AUTOINCREMENT,first_name TEXT NOT NULL,last_name TEXT NOT NULL,phone TEXT NOT NULL DEFAULT '',address TEXT NOT NULL DEFAULT '',postal_code TEXT NOT NULL DEFAULT '',tax_id TEXT NOT NULL DEFAULT '',credit_limit_cents INTEGER NOT NULL DEFAULT 0,expires TEXT NOT NULL DEFAULT '',status TEXT NOT NULL DEFAULT 'ACTIVE',notes TEXT NOT NULL DEFAULT '',created_at INTEGER NOT NULL)")
        // Ledger amounts are integer cents, unlike the REAL prices in menu_item and the shift
        // tables.
        db.execSQL("CREATE TABLE IF NOT EXISTS house_ledger(id INTEGER PRIMARY KEY AUTOINCREMENT,account_id INTEGER NOT NULL,kind TEXT NOT NULL,amount_cents INTEGER NOT NULL,order_no TEXT NOT NULL DEFAULT '',note TEXT NOT NULL DEFAULT '',created_at INTEGER NOT NULL,FOREIGN KEY(account_id) REFERENCES house_account(id))")
        db.execSQL("CREATE INDEX IF NOT EXISTS idx_house_ledger_account ON house_ledger(account_id)")
        // Archived Z-report snapshots.
        db.execSQL("CREATE TABLE IF NOT EXISTS z_report(id INTEGER PRIMARY KEY AUTOINCREMENT,started_at INTEGER NOT NULL,ended_at INTEGER NOT NULL,report_text TEXT NOT NULL,carried_orders INTEGER NOT NULL,reset_numbers INTEGER NOT NULL)")
        // Printer groups + item/category → group routing.
        db.execSQL("CREATE TABLE IF NOT EXISTS printer_group(id INTEGER PRIMARY KEY AUTOINCREMENT,name TEXT NOT NULL UNIQUE)")
        // The composite key stops a printer from being added to the same group twice.
        db.execSQL("CREATE TABLE IF NOT EXISTS printer_group_member(group_id INTEGER NOT NULL,printer_id INTEGER NOT NULL,PRIMARY KEY(group_id,printer_id))")
        db.execSQL("CREATE TABLE IF NOT EXISTS printer_item_route(item_id TEXT PRIMARY KEY,group_id INTEGER NOT NULL)")
        db.execSQL("CREATE TABLE IF NOT EXISTS printer_category_route(category TEXT PRIMARY KEY,group_id INTEGER NOT NULL)")
        for ((nm, pr, cat, rt) in arrayOf(
            arrayOf("Cheeseburger", "9.99", "Burgers", "Kitchen"),
            arrayOf("Bacon Burger", "11.99", "Burgers", "Kitchen"),
            arrayOf("Chicken Sandwich", "10.49", "Sandwiches", "Kitchen"),
            arrayOf("Gyro", "9.49", "Sandwiches", "Kitchen"),
            arrayOf("Fries", "3.49", "Sides", "Kitchen"),
            arrayOf("Coke", "2.49", "Drinks", "Receipt")
        )) addMenu(db, nm, pr.toDouble(), cat, rt)
        // Only name is set, so each seeded modifier gets price 0 and active 1 from the column
        // defaults.
        for (m in arrayOf("Cheese", "Bacon", "Lettuce", "Tomato", "Onion", "Pickles", "Mayo")) db.insert("modifier", null, ContentValues().apply { put("name", m) })
        seedDemoMenu(db)
        createMenuDraftTables(db)
        createMenuSavedTables(db)
        seedSaladDemo(db)
        // The indexes come after all seeding, so they are built over the rows already present.
        createPerformanceIndexes(db)
        // Multiple category membership: an item may appear in several categories.
        // Existing items are backfilled with their `category` as a membership.
        db.execSQL("CREATE TABLE IF NOT EXISTS menu_item_membership(item_id TEXT NOT NULL,group_name TEXT NOT NULL,PRIMARY KEY(item_id,group_name))")
        db.execSQL("CREATE INDEX IF NOT EXISTS idx_menu_item_membership_group ON menu_item_membership(group_name,item_id)")
        // This runs after every seeding call above, so seeded items also get a membership. INSERT
        // OR IGNORE plus the (item_id,group_name) key leaves the table unchanged when this
        // backfill runs again.
        db.execSQL("INSERT OR IGNORE INTO menu_item_membership(item_id,group_name) SELECT id,category FROM menu_item")
    }

    /**
     * This runs on every open, after onCreate or onUpgrade has finished. INSERT OR IGNORE skips a
     * row only when it conflicts with a key on the target table, so repeat opens rely on that key
     * to avoid adding FOOD again.
     */
    override fun onOpen(db: SQLiteDatabase) {
        super.onOpen(db)
        // Make sure the FOOD reporting category exists in the published, draft and saved menus.
        db.execSQL("INSERT OR IGNORE INTO menu_reporting_category(name,sort_order) VALUES('FOOD',0)")
        db.execSQL("INSERT OR IGNORE INTO menu_reporting_category_draft(name,sort_order) VALUES('FOOD',0)")
        db.execSQL("INSERT OR IGNORE INTO menu_reporting_category_saved(name,sort_order) VALUES('FOOD',0)")
        // The MISC group is removed as soon as no active item is in it.
        for (t in listOf("menu_group_published", "menu_group_draft", "menu_group_saved"))
            // Only active rows in menu_item keep MISC alive. An inactive MISC item, or one that
            // exists only in a draft, does not stop the delete. This runs on every open, so the
            // group disappears as soon as the last active MISC item goes.
            db.execSQL("DELETE FROM $t WHERE name='MISC' AND NOT EXISTS(SELECT 1 FROM menu_item WHERE category='MISC' AND active=1)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        // The steps are not in ascending version order. Each is guarded by IF NOT EXISTS, INSERT
        // OR IGNORE or a caught ALTER, so an old database can run every block in one pass without
        // conflicts. Keep ALTERs after any create of the same table.
        if (oldVersion < 22) {
            db.execSQL("CREATE TABLE IF NOT EXISTS menu_item_membership(item_id TEXT NOT NULL,group_name TEXT NOT NULL,PRIMARY KEY(item_id,group_name))")
            db.execSQL("CREATE INDEX IF NOT EXISTS idx_menu_item_membership_group ON menu_item_membership(group_name,item_id)")
            db.execSQL("INSERT OR IGNORE INTO menu_item_membership(item_id,group_name) SELECT id,category FROM menu_item")
        }
        // This is the same definition as in onCreate, so upgraded and fresh databases share one
        // queue schema.
        if (oldVersion < 21) db.execSQL("CREATE TABLE IF NOT EXISTS kitchen_print_queue(id INTEGER PRIMARY KEY AUTOINCREMENT,order_id INTEGER NOT NULL,printer_id INTEGER NOT NULL,line_indices TEXT NOT NULL,order_no TEXT NOT NULL,order_info TEXT NOT NULL,cashier TEXT NOT NULL,state TEXT NOT NULL DEFAULT 'PENDING',attempts INTEGER NOT NULL DEFAULT 0,last_error TEXT NOT NULL DEFAULT '',created_at INTEGER NOT NULL,updated_at INTEGER NOT NULL)")
        if (oldVersion < 19) {
            db.execSQL("CREATE TABLE IF NOT EXISTS house_account(id INTEGER PRIMARY KEY AUTOINCREMENT,first_name TEXT NOT NULL,last_name TEXT NOT NULL,phone TEXT NOT NULL DEFAULT '',address TEXT NOT NULL DEFAULT '',postal_code TEXT NOT NULL DEFAULT '',tax_id TEXT NOT NULL DEFAULT '',credit_limit_cents INTEGER NOT NULL DEFAULT 0,expires TEXT NOT NULL DEFAULT '',status TEXT NOT NULL DEFAULT 'ACTIVE',notes TEXT NOT NULL DEFAULT '',created_at INTEGER NOT NULL)")
            db.execSQL("CREATE TABLE IF NOT EXISTS house_ledger(id INTEGER PRIMARY KEY AUTOINCREMENT,account_id INTEGER NOT NULL,kind TEXT NOT NULL,amount_cents INTEGER NOT NULL,order_no TEXT NOT NULL DEFAULT '',note TEXT NOT NULL DEFAULT '',created_at INTEGER NOT NULL,FOREIGN KEY(account_id) REFERENCES house_account(id))")
            db.execSQL("CREATE INDEX IF NOT EXISTS idx_house_ledger_account ON house_ledger(account_id)")
        }
        if (oldVersion < 18) seedSaladDemo(db)
        // Create draft menu working tables only, on upgrades
        if (oldVersion < 16) createMenuDraftTables(db)
        // Create saved menu tables only, on upgrades
        if (oldVersion < 17) createMenuSavedTables(db)
        // Add printer_group / routing tables on upgrades
        if (oldVersion < 15) {
            db.execSQL("CREATE TABLE IF NOT EXISTS printer_group(id INTEGER PRIMARY KEY AUTOINCREMENT,name TEXT NOT NULL UNIQUE)")
            db.execSQL("CREATE TABLE IF NOT EXISTS printer_group_member(group_id INTEGER NOT NULL,printer_id INTEGER NOT NULL,PRIMARY KEY(group_id,printer_id))")
            db.execSQL("CREATE TABLE IF NOT EXISTS printer_item_route(item_id TEXT PRIMARY KEY,group_id INTEGER NOT NULL)")
            db.execSQL("CREATE TABLE IF NOT EXISTS printer_category_route(category TEXT PRIMARY KEY,group_id INTEGER NOT NULL)")
        }
        // Seed the demo menu on upgrades from before v14
        if (oldVersion < 14) seedDemoMenu(db)
        // Archive table for Z-report snapshots on upgrades
        if (oldVersion < 13) db.execSQL("CREATE TABLE IF NOT EXISTS z_report(id INTEGER PRIMARY KEY AUTOINCREMENT,started_at INTEGER NOT NULL,ended_at INTEGER NOT NULL,report_text TEXT NOT NULL,carried_orders INTEGER NOT NULL,reset_numbers INTEGER NOT NULL)")
        // Add printer table on upgrades to v2
        if (oldVersion < 2) db.execSQL("CREATE TABLE IF NOT EXISTS printer(id INTEGER PRIMARY KEY AUTOINCREMENT,name TEXT NOT NULL,ip TEXT NOT NULL,port INTEGER NOT NULL DEFAULT 9100,role TEXT NOT NULL)")
        if (oldVersion < 3) db.execSQL("CREATE TABLE IF NOT EXISTS app_setting(k TEXT PRIMARY KEY,v TEXT NOT NULL)")
        if (oldVersion < 4) {
            db.execSQL("CREATE TABLE IF NOT EXISTS modifier_group(id INTEGER PRIMARY KEY AUTOINCREMENT,name TEXT NOT NULL,required INTEGER NOT NULL DEFAULT 0,min_select INTEGER NOT NULL DEFAULT 0,max_select INTEGER NOT NULL DEFAULT 99,free_count INTEGER NOT NULL DEFAULT 0,display_order INTEGER NOT NULL DEFAULT 0)")
            db.execSQL("CREATE TABLE IF NOT EXISTS modifier_option(id INTEGER PRIMARY KEY AUTOINCREMENT,group_id INTEGER NOT NULL,name TEXT NOT NULL,price REAL NOT NULL DEFAULT 0,default_selected INTEGER NOT NULL DEFAULT 0,allowed_actions TEXT NOT NULL DEFAULT 'NO,ADD,EXTRA,ON SIDE,LIGHT',active INTEGER NOT NULL DEFAULT 1)")
            db.execSQL("CREATE TABLE IF NOT EXISTS item_modifier_group(item_id TEXT NOT NULL,group_id INTEGER NOT NULL,display_order INTEGER NOT NULL DEFAULT 0,display_mode TEXT NOT NULL DEFAULT 'STANDARD',PRIMARY KEY(item_id,group_id))")
        }
        if (oldVersion < 5) {
            try { db.execSQL("ALTER TABLE modifier_group ADD COLUMN free_count INTEGER NOT NULL DEFAULT 0") } catch (_: Exception) {}
            try { db.execSQL("ALTER TABLE item_modifier_group ADD COLUMN display_mode TEXT NOT NULL DEFAULT 'STANDARD'") } catch (_: Exception) {}
        }
        if (oldVersion < 7) db.execSQL("CREATE TABLE IF NOT EXISTS paired_device(id TEXT PRIMARY KEY,name TEXT NOT NULL,role TEXT NOT NULL,token TEXT NOT NULL,active INTEGER NOT NULL DEFAULT 1,last_seen INTEGER NOT NULL DEFAULT 0)")
        if (oldVersion < 9) db.execSQL("CREATE TABLE IF NOT EXISTS open_order(id INTEGER PRIMARY KEY AUTOINCREMENT,order_no TEXT NOT NULL,payload TEXT NOT NULL,total REAL NOT NULL DEFAULT 0,created_at INTEGER NOT NULL,updated_at INTEGER NOT NULL)")
        if (oldVersion < 10) {
            db.execSQL("CREATE TABLE IF NOT EXISTS cashier_shift(id INTEGER PRIMARY KEY AUTOINCREMENT,shift_no INTEGER NOT NULL,employee TEXT NOT NULL,station TEXT NOT NULL,start_cash REAL NOT NULL DEFAULT 0,started_at INTEGER NOT NULL,ended_at INTEGER,actual_cash REAL,expected_cash REAL,over_short REAL,status TEXT NOT NULL DEFAULT 'OPEN',blind_close INTEGER NOT NULL DEFAULT 1)")
            db.execSQL("CREATE TABLE IF NOT EXISTS shift_tx(id INTEGER PRIMARY KEY AUTOINCREMENT,shift_id INTEGER NOT NULL,type TEXT NOT NULL,amount REAL NOT NULL DEFAULT 0,order_no TEXT,details TEXT NOT NULL DEFAULT '',created_at INTEGER NOT NULL)")
            db.execSQL("CREATE TABLE IF NOT EXISTS shift_order_transfer(order_id INTEGER PRIMARY KEY,from_shift_id INTEGER NOT NULL,to_shift_id INTEGER,transferred_at INTEGER NOT NULL)")
        }
        if (oldVersion < 12) db.execSQL("CREATE TABLE IF NOT EXISTS shift_order_transfer(order_id INTEGER PRIMARY KEY,from_shift_id INTEGER NOT NULL,to_shift_id INTEGER,transferred_at INTEGER NOT NULL)")
        if (oldVersion < 11) {
            try { db.execSQL("ALTER TABLE open_order ADD COLUMN status TEXT NOT NULL DEFAULT 'OPEN'") } catch (_: Exception) {}
            try { db.execSQL("ALTER TABLE open_order ADD COLUMN order_note TEXT NOT NULL DEFAULT ''") } catch (_: Exception) {}
        }
        if (oldVersion < 8) {
            db.execSQL("CREATE TABLE IF NOT EXISTS processed_event(event_id TEXT PRIMARY KEY,device_id TEXT NOT NULL,order_id TEXT NOT NULL,result_json TEXT NOT NULL,created_at INTEGER NOT NULL)")
            db.execSQL("CREATE TABLE IF NOT EXISTS sync_order(order_id TEXT PRIMARY KEY,revision INTEGER NOT NULL,payload TEXT NOT NULL,updated_at INTEGER NOT NULL,updated_by TEXT NOT NULL)")
            db.execSQL("CREATE TABLE IF NOT EXISTS audit_log(id INTEGER PRIMARY KEY AUTOINCREMENT,event_id TEXT NOT NULL,device_id TEXT NOT NULL,action TEXT NOT NULL,order_id TEXT NOT NULL,old_revision INTEGER,new_revision INTEGER,details TEXT NOT NULL,created_at INTEGER NOT NULL)")
        }
        // This comes after every table-creating step, so the indexes are built against the full
        // upgraded schema.
        if (oldVersion < 20) createPerformanceIndexes(db)
    }

    // Operating date: kept in the "operating_date" setting, initialised to the current
    // business date on first use; falls back to the business date if it cannot be read.
    // Display = "OPERATING DATE: MM/dd/yyyy    •    CURRENT: MM/dd/yyyy h:mm AM/PM".
    fun operatingDate(): LocalDate {
        // The value is stored with LocalDate.toString, in ISO yyyy-MM-dd form, which
        // LocalDate.parse reads back.
        val s = setting("operating_date", "")
        return try {
            // A blank setting is filled once and then reused. If the stored text does not parse,
            // the fallback date is returned but not written back, so every call retries the parse.
            // An error from setSetting ends up in the same fallback.
            if (s.isBlank()) { val d = businessDateNow(); setSetting("operating_date", d.toString()); d } else LocalDate.parse(s)
        } catch (e: Exception) { businessDateNow() }
    }

    /**
     * The operating date can differ from CURRENT, which always uses the device clock. The "a"
     * field renders AM/PM text in the default locale.
     */
    fun operatingStamp(): String =
        "OPERATING DATE: ${operatingDate().format(DateTimeFormatter.ofPattern("MM/dd/yyyy"))}    •    CURRENT: ${LocalDateTime.now().format(DateTimeFormatter.ofPattern("MM/dd/yyyy h:mm a"))}"

}
