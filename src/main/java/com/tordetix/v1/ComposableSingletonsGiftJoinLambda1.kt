/*
 * Draws the text label for one of thirty button ids, chosen by an integer fixed at construction.
 * Each instance is a composable function of a RowScope, so it fits any slot typed that way, such
 * as a button's content. The companion object builds one instance per id the first time it is
 * touched, and callers pick a label by passing the matching INSTANCE field. Only the id differs
 * between instances, and invoke reads it on every composition to emit a single Text.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.sp

// Shared button-label content; classId selects which label this instance draws.
class ComposableSingletonsGiftJoinLambda1(private val classId: Int) : @Composable (RowScope) -> Unit {
    /**
     * The scope argument is taken only to match the slot type and is never read, so no RowScope
     * modifiers such as weight are applied.
     */
    @Composable
    override fun invoke(scope: RowScope) {
        // Ids 0 to 28 each have their own branch, and any other value falls to the else label,
        // including 29, negatives and anything larger. Labels with no color or size take them from
        // the surrounding LocalContentColor and LocalTextStyle, so how they look depends on the
        // button that hosts them.
        when (classId) {
            0 -> {
            // NO THANKS
            Text(text = "NO THANKS", color = Color.White, fontSize = 18.sp, fontWeight = FontWeight.Bold) }
            1 -> {
            // YES, GIVE IT BACK
            Text(text = "YES, GIVE IT BACK") }
            2 -> {
            // NO
            Text(text = "NO") }
            3 -> {
            // DONE
            Text(text = "DONE", color = Color.White) }
            // The leading FF in each hex color is full alpha, so these tints are drawn opaque over
            // whatever background the host button paints.
            4 -> {
            // CHANGE DEPOSIT (MANAGER)
            Text(text = "CHANGE DEPOSIT (MANAGER)", color = Color(0xFFFFD27F), fontWeight = FontWeight.Bold) }
            5 -> {
            // CLEAR
            Text(text = "CLEAR", color = Color(0xFFFF8A80), fontWeight = FontWeight.Bold) }
            6 -> {
            // ‹ NO PLASTIC CARD
            Text(text = "‹ NO PLASTIC CARD", color = Color(0xFFC9B3FF), fontSize = 17.sp, fontWeight = FontWeight.Bold) }
            7 -> {
            // ✕
            Text(text = "✕", color = Color(0xFFFF8A80), fontSize = 20.sp, fontWeight = FontWeight.ExtraBold) }
            8 -> {
            // 🔍 SEARCH
            Text(text = "🔍 SEARCH", fontWeight = FontWeight.Bold) }
            9 -> {
            // SHOW ALL
            Text(text = "SHOW ALL", color = Color.White) }
            10 -> {
            // PRINT
            Text(text = "PRINT", fontWeight = FontWeight.Bold) }
            11 -> {
            // ‹ BACK TO LIST
            Text(text = "‹ BACK TO LIST", color = Color.White) }
            12 -> {
            // + RELOAD CARD
            Text(text = "+ RELOAD CARD", fontWeight = FontWeight.Bold) }
            13 -> {
            // ± ADJUST BALANCE
            Text(text = "± ADJUST BALANCE", fontWeight = FontWeight.Bold) }
            14 -> {
            // 🗑 DELETE CARD
            Text(text = "🗑 DELETE CARD", color = Color(0xFFFF8A80), fontWeight = FontWeight.Bold) }
            15 -> {
            // VOID
            Text(text = "VOID", color = Color(0xFFFF8A80), fontWeight = FontWeight.Bold) }
            // Ids 16 and 18 draw the same CONTINUE label, and ids 17, 19 and 22 draw the same
            // CANCEL. They stay separate branches, so editing one does not change its twins.
            16 -> {
            // CONTINUE
            Text(text = "CONTINUE") }
            17 -> {
            // CANCEL
            Text(text = "CANCEL") }
            18 -> {
            // CONTINUE
            Text(text = "CONTINUE") }
            19 -> {
            // CANCEL
            Text(text = "CANCEL") }
            20 -> {
            // ⇄
            Text(text = "⇄", color = Color.White, fontWeight = FontWeight.Bold) }
            21 -> {
            // DELETE CARD
            Text(text = "DELETE CARD") }
            22 -> {
            // CANCEL
            Text(text = "CANCEL") }
            23 -> {
            // CHECK BALANCE
            Text(text = "CHECK BALANCE", fontWeight = FontWeight.Bold) }
            24 -> {
            // CANCEL
            Text(text = "CANCEL", color = Color.White) }
            25 -> {
            // ‹ BACK
            Text(text = "‹ BACK", color = Color.White, fontSize = 18.sp, fontWeight = FontWeight.Bold) }
            26 -> {
            // CLOSE
            Text(text = "CLOSE", color = Color.White, fontSize = 18.sp, fontWeight = FontWeight.Bold) }
            // This is the only underlined label, with a muted gray and no bold, so it reads as a
            // text link rather than a button caption.
            27 -> {
            // Manager: find a card / all cards (adjust, suspend, delete) ›
            Text(text = "Manager: find a card / all cards (adjust, suspend, delete) ›", color = Color(0xFF9FB0C0), fontSize = 17.sp, textDecoration = TextDecoration.Underline) }
            28 -> {
            // ☰ MENU
            Text(text = "☰ MENU", color = Color.White, fontWeight = FontWeight.Bold) }
            else -> {
            // ✕ CLOSE ORDER
            Text(text = "✕ CLOSE ORDER", color = Color(0xFFFFD27F), fontWeight = FontWeight.ExtraBold) }
        }
    }
    /**
     * Each field is created once when the companion initializes and is never reassigned, so
     * passing the same field gives the same reference on every recomposition. The class defines no
     * equals, so two separately constructed objects with one id are not equal.
     */
    companion object {
        val INSTANCE_1 = ComposableSingletonsGiftJoinLambda1(1)
        val INSTANCE_2 = ComposableSingletonsGiftJoinLambda1(2)
        val INSTANCE_3 = ComposableSingletonsGiftJoinLambda1(3)
        val INSTANCE_4 = ComposableSingletonsGiftJoinLambda1(4)
        val INSTANCE_5 = ComposableSingletonsGiftJoinLambda1(5)
        val INSTANCE_6 = ComposableSingletonsGiftJoinLambda1(6)
        val INSTANCE_7 = ComposableSingletonsGiftJoinLambda1(7)
        val INSTANCE_8 = ComposableSingletonsGiftJoinLambda1(8)
        val INSTANCE_9 = ComposableSingletonsGiftJoinLambda1(9)
        val INSTANCE_10 = ComposableSingletonsGiftJoinLambda1(10)
        val INSTANCE_11 = ComposableSingletonsGiftJoinLambda1(11)
        val INSTANCE_12 = ComposableSingletonsGiftJoinLambda1(12)
        val INSTANCE_13 = ComposableSingletonsGiftJoinLambda1(13)
        val INSTANCE_14 = ComposableSingletonsGiftJoinLambda1(14)
        val INSTANCE_15 = ComposableSingletonsGiftJoinLambda1(15)
        val INSTANCE_16 = ComposableSingletonsGiftJoinLambda1(16)
        val INSTANCE_17 = ComposableSingletonsGiftJoinLambda1(17)
        val INSTANCE_18 = ComposableSingletonsGiftJoinLambda1(18)
        val INSTANCE_19 = ComposableSingletonsGiftJoinLambda1(19)
        val INSTANCE_20 = ComposableSingletonsGiftJoinLambda1(20)
        val INSTANCE_21 = ComposableSingletonsGiftJoinLambda1(21)
        val INSTANCE_22 = ComposableSingletonsGiftJoinLambda1(22)
        val INSTANCE_23 = ComposableSingletonsGiftJoinLambda1(23)
        val INSTANCE_24 = ComposableSingletonsGiftJoinLambda1(24)
        val INSTANCE_25 = ComposableSingletonsGiftJoinLambda1(25)
        val INSTANCE_26 = ComposableSingletonsGiftJoinLambda1(26)
        val INSTANCE_27 = ComposableSingletonsGiftJoinLambda1(27)
        /**
         * INSTANCE carries id 0 even though it is declared between 27 and 28. Declaration order
         * here only sets construction order, and no field depends on another.
         */
        val INSTANCE = ComposableSingletonsGiftJoinLambda1(0)
        val INSTANCE_28 = ComposableSingletonsGiftJoinLambda1(28)
        /**
         * Id 29 has no branch of its own, so this instance shows CLOSE ORDER through the else
         * branch.
         */
        val INSTANCE_29 = ComposableSingletonsGiftJoinLambda1(29)
    }
}
