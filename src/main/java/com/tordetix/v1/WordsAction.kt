package com.tordetix.v1

/**
 * Keeps an employee's picked language ([lang]) on the store server, where the language document
 * ([Lang.doc], "people") comes from for every register; [kind] 0 is the only one. A failure is
 * dropped: the register keeps the language picked here.
 */
class WordsAction(
    private val db: TordetixDb,
    private val employee: Employees.Employee,
    private val lang: String,
    private val kind: Int,
) : Runnable {
    override fun run() {
        runCatching {
            Loyalty.call(Staff.conn(db), "/api/v2/languages/people",
                org.json.JSONObject().put("employee_id", employee.id).put("lang", lang))
        }
    }
}
