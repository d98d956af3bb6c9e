package com.tordetix.v1

/** What a pick offers ("MEAL" or "ITEM"), as the customer display's taps name it: the pick's kind. */
val Suggest.Pick.what: String get() = kind
