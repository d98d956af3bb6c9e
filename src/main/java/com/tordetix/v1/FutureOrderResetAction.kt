package com.tordetix.v1

/**
 * Kind 0 clears the selected service, and for DEPOSIT also the caller details;
 * any other kind selects the service and clears the caller details.
 */
class FutureOrderResetAction(
    private val type: String,
    private val selected: androidx.compose.runtime.MutableState<String?>,
    private val nameState: androidx.compose.runtime.MutableState<String>,
    private val phoneState: androidx.compose.runtime.MutableState<String>,
    private val classId: Int,
) : () -> Unit {
    /**
     * classId 0 clears the chosen service; any other value selects this type as the service.
     */
    override fun invoke(): Unit {
        when (classId) {
            0 -> {
                selected.value = null
                // Only a DEPOSIT reset clears name and phone; other kinds keep what was already
                // typed.
                if (type == "DEPOSIT") nameState.value = ""
                if (type == "DEPOSIT") phoneState.value = ""
            }

            else -> {
                selected.value = type
                nameState.value = ""
                phoneState.value = ""
            }
        }
    }
}
