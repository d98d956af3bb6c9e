package com.tordetix.v1

// Shared `() -> Unit` click action, selected by kind:
//   kind 0     hands the captured line to the captured (Line) -> Unit callback
//   kind 1     stores a String in the captured state
//   kind 2     stores a PrinterConfig in the captured state
//   otherwise  stores a MenuItem in the captured state
class HandheldCartAction(private val kind:Int, private val source:Any, private val target:Any) : () -> Unit {
    override fun invoke() {
        when(kind){
            // Roles swap here: source is the callback and target is the line, while the other
            // kinds store source into target.
            0 -> (source as (Line)->Unit).invoke(target as Line)
            // Only the MutableState part of this cast is checked, so a state of another value type
            // fails when read, not here.
            1 -> (target as androidx.compose.runtime.MutableState<String>).value = source as String
            2 -> (target as androidx.compose.runtime.MutableState<PrinterConfig?>).value = source as PrinterConfig?
            else -> (target as androidx.compose.runtime.MutableState<MenuItem?>).value = source as MenuItem?
        }
    }
}
