package com.tordetix.v1

// Runs two callbacks one after the other.
private class EndOfDayCallBothLambda(private val first: Function0<Unit>, private val second: Function0<Unit>) : Function0<Unit> {
    /**
     * second runs only if first returns normally; an exception from first skips it.
     */
    override fun invoke() { first(); second() }
}
