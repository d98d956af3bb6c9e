/*
 * Copies either a future order request or a house account into one shared set of Compose form
 * states, and runs as a no-argument callback. Each constructor stores a kind code in classId and
 * its source in item, and invoke uses that code to decide how to cast item and dayList. For a
 * request, invoke writes the contact fields directly from the JSON and derives the service,
 * summary, day index and 12-hour time from its strings. For a house account, it passes every state
 * to accessHouseAccountsManagerLoad. The day and time states keep their previous values when the
 * request's date or time cannot be used.
 */
package com.tordetix.v1

class FutureOrderFillAction : () -> Unit {
    /**
     * Holds 0 when item is a request JSONObject and dayList is a List<Calendar>, and 1 when item
     * is a TordetixDb.HouseAccount and dayList is a MutableState; the casts in invoke depend on
     * this pairing.
     */
    private val classId: Int
    private val item: Any
    private val idState: androidx.compose.runtime.MutableState<String?>
    private val nameState: androidx.compose.runtime.MutableState<String?>
    private val phoneState: androidx.compose.runtime.MutableState<String?>
    private val emailState: androidx.compose.runtime.MutableState<String?>
    private val serviceState: androidx.compose.runtime.MutableState<String?>
    private val addressState: androidx.compose.runtime.MutableState<String?>
    private val summaryState: androidx.compose.runtime.MutableState<String?>
    /**
     * Typed Any because the request constructor passes the selectable days, while the
     * house-account constructor passes the daysState holder.
     */
    private val dayList: Any
    private val dayIndexState: androidx.compose.runtime.MutableState<Int?>
    private val isPmState: androidx.compose.runtime.MutableState<Boolean?>
    private val hourState: androidx.compose.runtime.MutableState<Int?>
    private val minuteState: androidx.compose.runtime.MutableState<Int?>

    /** Fills the order form from a selected future order request. */
    constructor(
        order: org.json.JSONObject,
        idState: androidx.compose.runtime.MutableState<String?>,
        nameState: androidx.compose.runtime.MutableState<String?>,
        phoneState: androidx.compose.runtime.MutableState<String?>,
        emailState: androidx.compose.runtime.MutableState<String?>,
        serviceState: androidx.compose.runtime.MutableState<String?>,
        addressState: androidx.compose.runtime.MutableState<String?>,
        summaryState: androidx.compose.runtime.MutableState<String?>,
        dayList: List<java.util.Calendar>,
        dayIndexState: androidx.compose.runtime.MutableState<Int?>,
        isPmState: androidx.compose.runtime.MutableState<Boolean?>,
        hourState: androidx.compose.runtime.MutableState<Int?>,
        minuteState: androidx.compose.runtime.MutableState<Int?>,
    ) {
        this.classId = 0
        this.item = order
        this.idState = idState
        this.nameState = nameState
        this.phoneState = phoneState
        this.emailState = emailState
        this.serviceState = serviceState
        this.addressState = addressState
        this.summaryState = summaryState
        this.dayList = dayList
        this.dayIndexState = dayIndexState
        this.isPmState = isPmState
        this.hourState = hourState
        this.minuteState = minuteState
    }

    /** Loads the given house account into the house account manager's states. */
    constructor(
        idState: androidx.compose.runtime.MutableState<String?>,
        nameState: androidx.compose.runtime.MutableState<String?>,
        phoneState: androidx.compose.runtime.MutableState<String?>,
        emailState: androidx.compose.runtime.MutableState<String?>,
        serviceState: androidx.compose.runtime.MutableState<String?>,
        addressState: androidx.compose.runtime.MutableState<String?>,
        summaryState: androidx.compose.runtime.MutableState<String?>,
        dayIndexState: androidx.compose.runtime.MutableState<Int?>,
        isPmState: androidx.compose.runtime.MutableState<Boolean?>,
        hourState: androidx.compose.runtime.MutableState<Int?>,
        minuteState: androidx.compose.runtime.MutableState<Int?>,
        daysState: androidx.compose.runtime.MutableState<Any?>,
        account: TordetixDb.HouseAccount,
    ) {
        // Kind 1 sends invoke to the house-account loader, and dayList below holds daysState
        // instead of a list of days.
        this.classId = 1
        this.item = account
        this.idState = idState
        this.nameState = nameState
        this.phoneState = phoneState
        this.emailState = emailState
        this.serviceState = serviceState
        this.addressState = addressState
        this.summaryState = summaryState
        this.dayList = daysState
        this.dayIndexState = dayIndexState
        this.isPmState = isPmState
        this.hourState = hourState
        this.minuteState = minuteState
    }

    override fun invoke() {
        when (this.classId) {
            0 -> {
                val order = item as org.json.JSONObject
                // optString gives an empty string for a missing key, so an absent contact field
                // clears the form field instead of keeping old text.
                idState.value = order.optString("id")
                nameState.value = order.optString("name")
                phoneState.value = order.optString("phone")
                emailState.value = order.optString("email")
                // Only the exact value DELIVERY selects delivery; any other value, including
                // lowercase or a missing key, becomes PICKUP.
                serviceState.value = if (order.optString("service") == "DELIVERY") "DELIVERY" else "PICKUP"
                addressState.value = order.optString("address")
                // For example, guests "12" and details "No nuts" give "12 guests - No nuts", blank
                // guests give only the details, and the joined text is cut to 300 characters.
                summaryState.value = listOf(
                    order.optString("guests").takeIf { it.isNotBlank() }?.plus(" guests"),
                    order.optString("details").takeIf { it.isNotBlank() },
                ).filterNotNull().joinToString(" - ").take(300)
                // A missing or malformed date makes parse throw, runCatching catches it, and
                // dayIndexState keeps its previous value.
                runCatching {
                    val parsedDate = java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).parse(order.optString("date"))
                    val requested = java.util.Calendar.getInstance().apply { time = parsedDate }
                    (dayList as List<java.util.Calendar>).indexOfFirst {
                        // Days match on year and day of year, so the time of day on either
                        // Calendar does not matter; with no match, indexOfFirst gives -1 and the
                        // index is left unchanged.
                        it.get(java.util.Calendar.DAY_OF_YEAR) == requested.get(java.util.Calendar.DAY_OF_YEAR) &&
                            it.get(java.util.Calendar.YEAR) == requested.get(java.util.Calendar.YEAR)
                    }.takeIf { it >= 0 }?.let { dayIndexState.value = it }
                }
                // Only a two-part time is used, so "14:30:00" leaves all time states unchanged.
                // Hour and minute are parsed separately, so a bad hour still lets a valid minute
                // through.
                order.optString("time").split(":").takeIf { it.size == 2 }?.let { parts ->
                    parts[0].toIntOrNull()?.let { hour ->
                        isPmState.value = hour >= 12
                        // Converts 24-hour to 12-hour time: 14 gives PM and 2, 0 gives AM and 12,
                        // and 12 gives PM and 12.
                        hourState.value = if (hour % 12 == 0) 12 else hour % 12
                    }
                    // Rounds down to a quarter hour using integer division: 37 becomes 30, 59
                    // becomes 45, and 7 becomes 0.
                    parts[1].toIntOrNull()?.let { minuteState.value = (it / 15) * 15 }
                }
            }

            else -> accessHouseAccountsManagerLoad(idState, nameState, phoneState, emailState, serviceState, addressState, summaryState, dayIndexState, isPmState, hourState, minuteState, dayList as androidx.compose.runtime.MutableState<Any?>, item as TordetixDb.HouseAccount)
        }
    }
}
