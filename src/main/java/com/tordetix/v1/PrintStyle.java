/*
 * Defines a value type with no fields, so any two instances are equal, all share one hash code,
 * and toString reports four options set to true.
 */
package com.tordetix.v1;

/** How a ticket renders; every option is on. */
public final class PrintStyle {

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PrintStyle)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds four constant true hashes with the factor 31, so every instance gets the same
        // value.
        int h = Boolean.hashCode(true);
        h = h * 31 + Boolean.hashCode(true);
        h = h * 31 + Boolean.hashCode(true);
        return h * 31 + Boolean.hashCode(true);
    }

    @Override
    public final String toString() {
        return "PrintStyle(itemLarge=true, itemBold=true, modifierBold=true, notesLarge=true)";
    }
}
