/*
 * Holds one fixed list of lowercase fragments plus a symbol character, shared through a static
 * field.
 */
package com.tordetix.v1;

import java.util.List;

import kotlin.collections.ArraysKt;

/** Fragments that mark a notice text as a problem. */
public abstract class Notice {

    /**
     * asList wraps the array, so the list cannot grow; the spaces in " not " and "too " are part
     * of those fragments.
     */
    public static final List<String> PROBLEM = ArraysKt.asList(new String[]{
            "\u26a0", " not ", "not reachable", "error", "fail", "could not", "declined", "needs attention",
            "blocked", "prepay", "required", "unsupported", "missing", "select an", "choose a", "enter an",
            "please", "first", "conflict", "offline", "unknown", "too ", "only"});
}
