/*
 * Runs one of four point-of-sale actions, chosen by classId, which each constructor fixes
 * according to the type of its leading parameter. Three actions always call PosScreen$newOrder
 * with the shared PosState, database, ref, line list and a run of MutableState holders. The
 * classId 0 action calls it only when FullService.leaving is set, and always ends by writing
 * TABLES into state18. Apart from newOrder, each action calls PosScreen$lambda$186 with a Boolean,
 * writes a screen name into a state, or both; the classId 3 action also clears a PosPanels flag
 * first. The constructors only store references, so invoke works on the caller's own state
 * objects.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlin.jvm.internal.Ref

// What state0 and extra hold depends on the constructor used (see classId).
class MainActivityKtExternalSyntheticLambda102 : Function0<Any?> {
    /**
     * Takes a value from 0 to 3 and picks the invoke branch; only the constructors set it, and it
     * never changes afterwards.
     */
    val classId: Int
    val state0: MutableState<Any?>
    val posState: PosState
    val db: TordetixDb
    val ref: Ref.ObjectRef<Any?>
    val lines: SnapshotStateList<Any?>
    val state5: MutableState<Any?>
    val state6: MutableState<Any?>
    val state7: MutableState<Any?>
    val state8: MutableState<Any?>
    val state9: MutableState<Any?>
    val state10: MutableState<Any?>
    val state11: MutableState<Any?>
    val state12: MutableState<Any?>
    val state13: MutableState<Any?>
    val state14: MutableState<Any?>
    val state15: MutableState<Any?>
    val state16: MutableState<Any?>
    val state17: MutableState<Any?>
    val state18: MutableState<Any?>
    /**
     * invoke casts this to MutableState for classIds 0 to 2 and to PosPanels for classId 3, so a
     * wrong type throws only when that cast runs. In classId 0 the cast happens only if
     * FullService.leaving is set.
     */
    val extra: Any

    /**
     * Because the leading parameter here is a MutableState, while the other constructors lead with
     * PosPanels, PosState or TordetixDb, each call site resolves to exactly one constructor and so
     * to one classId.
     */
    constructor(
        state0: MutableState<Any?>, posState: PosState, db: TordetixDb, ref: Ref.ObjectRef<Any?>,
        lines: SnapshotStateList<Any?>, state5: MutableState<Any?>, state6: MutableState<Any?>,
        state7: MutableState<Any?>, state8: MutableState<Any?>, state9: MutableState<Any?>,
        state10: MutableState<Any?>, state11: MutableState<Any?>, state12: MutableState<Any?>,
        state13: MutableState<Any?>, state14: MutableState<Any?>, state15: MutableState<Any?>,
        state16: MutableState<Any?>, state17: MutableState<Any?>, state18: MutableState<Any?>,
        extra: MutableState<Any?>
    ) {
        // In this variant state0 goes to PosScreen$lambda$186 and state5 is the first newOrder
        // argument, so the state fields sit one place later than in classIds 1 to 3, with extra
        // passed last.
        this.classId = 0
        this.state0 = state0
        this.posState = posState
        this.db = db
        this.ref = ref
        this.lines = lines
        this.state5 = state5
        this.state6 = state6
        this.state7 = state7
        this.state8 = state8
        this.state9 = state9
        this.state10 = state10
        this.state11 = state11
        this.state12 = state12
        this.state13 = state13
        this.state14 = state14
        this.state15 = state15
        this.state16 = state16
        this.state17 = state17
        this.state18 = state18
        this.extra = extra
    }

    constructor(
        panels: PosPanels, posState: PosState, db: TordetixDb, ref: Ref.ObjectRef<Any?>,
        lines: SnapshotStateList<Any?>, state0: MutableState<Any?>, state5: MutableState<Any?>,
        state6: MutableState<Any?>, state7: MutableState<Any?>, state8: MutableState<Any?>,
        state9: MutableState<Any?>, state10: MutableState<Any?>, state11: MutableState<Any?>,
        state12: MutableState<Any?>, state13: MutableState<Any?>, state14: MutableState<Any?>,
        state15: MutableState<Any?>, state16: MutableState<Any?>, state17: MutableState<Any?>,
        state18: MutableState<Any?>
    ) {
        this.classId = 3
        this.extra = panels
        this.posState = posState
        this.db = db
        this.ref = ref
        this.lines = lines
        this.state0 = state0
        this.state5 = state5
        this.state6 = state6
        this.state7 = state7
        this.state8 = state8
        this.state9 = state9
        this.state10 = state10
        this.state11 = state11
        this.state12 = state12
        this.state13 = state13
        this.state14 = state14
        this.state15 = state15
        this.state16 = state16
        this.state17 = state17
        this.state18 = state18
    }

    constructor(
        posState: PosState, db: TordetixDb, ref: Ref.ObjectRef<Any?>, lines: SnapshotStateList<Any?>,
        state0: MutableState<Any?>, state5: MutableState<Any?>, state6: MutableState<Any?>,
        state7: MutableState<Any?>, state8: MutableState<Any?>, state9: MutableState<Any?>,
        state10: MutableState<Any?>, state11: MutableState<Any?>, state12: MutableState<Any?>,
        state13: MutableState<Any?>, state14: MutableState<Any?>, state15: MutableState<Any?>,
        state16: MutableState<Any?>, state17: MutableState<Any?>, state18: MutableState<Any?>,
        extra: MutableState<Any?>
    ) {
        this.classId = 1
        this.posState = posState
        this.db = db
        this.ref = ref
        this.lines = lines
        this.state0 = state0
        this.state5 = state5
        this.state6 = state6
        this.state7 = state7
        this.state8 = state8
        this.state9 = state9
        this.state10 = state10
        this.state11 = state11
        this.state12 = state12
        this.state13 = state13
        this.state14 = state14
        this.state15 = state15
        this.state16 = state16
        this.state17 = state17
        this.state18 = state18
        this.extra = extra
    }

    constructor(
        db: TordetixDb, posState: PosState, ref: Ref.ObjectRef<Any?>, lines: SnapshotStateList<Any?>,
        state0: MutableState<Any?>, state5: MutableState<Any?>, state6: MutableState<Any?>,
        state7: MutableState<Any?>, state8: MutableState<Any?>, state9: MutableState<Any?>,
        state10: MutableState<Any?>, state11: MutableState<Any?>, state12: MutableState<Any?>,
        state13: MutableState<Any?>, state14: MutableState<Any?>, state15: MutableState<Any?>,
        state16: MutableState<Any?>, state17: MutableState<Any?>, state18: MutableState<Any?>,
        extra: MutableState<Any?>
    ) {
        this.classId = 2
        this.db = db
        this.posState = posState
        this.ref = ref
        this.lines = lines
        this.state0 = state0
        this.state5 = state5
        this.state6 = state6
        this.state7 = state7
        this.state8 = state8
        this.state9 = state9
        this.state10 = state10
        this.state11 = state11
        this.state12 = state12
        this.state13 = state13
        this.state14 = state14
        this.state15 = state15
        this.state16 = state16
        this.state17 = state17
        this.state18 = state18
        this.extra = extra
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        val unit = Unit
        val o = extra
        when (classId) {
            0 -> {
                MainActivityKt.`PosScreen$lambda$186`(state0, false)
                val screen = state18
                // The flag is cleared before newOrder runs, so it is used up once. A later
                // invocation skips newOrder unless something sets the flag again, and the flag
                // stays cleared even if newOrder throws.
                if (FullService.leaving) {
                    FullService.leaving = false
                    MainActivityKt.`PosScreen$newOrder`(
                        state5, posState, db, ref, lines, state6, state7, state8, state9, state10,
                        state11, state12, state13, state14, state15, state16, state17, screen,
                        o as MutableState<Any?>
                    )
                }
                // TABLES is written whether or not newOrder ran. state18 occupies the same
                // second-to-last newOrder slot that state17 fills in the other branches, where it
                // receives the screen name.
                screen.value = "TABLES"
                return unit
            }
            1 -> {
                // Unlike classId 2, this action passes true to PosScreen$lambda$186 and never
                // changes the screen state.
                MainActivityKt.`PosScreen$newOrder`(
                    state0, posState, db, ref, lines, state5, state6, state7, state8, state9, state10,
                    state11, state12, state13, state14, state15, state16, state17, state18
                )
                MainActivityKt.`PosScreen$lambda$186`(o as MutableState<Any?>, true)
                return unit
            }
            2 -> {
                MainActivityKt.`PosScreen$newOrder`(
                    state0, posState, db, ref, lines, state5, state6, state7, state8, state9, state10,
                    state11, state12, state13, state14, state15, state16, state17, state18
                )
                MainActivityKt.`PosScreen$lambda$186`(o as MutableState<Any?>, false)
                // The screen moves to TABLES only when FullService.on(db) returns true; otherwise
                // state17 keeps its current value.
                if (FullService.on(db)) {
                    state17.value = "TABLES"
                }
                return unit
            }
            else -> {
                val panels = o as PosPanels
                // Clearing the flag first means newOrder already sees showSharedPicker as false.
                panels.showSharedPicker = false
                MainActivityKt.`PosScreen$newOrder`(
                    state0, posState, db, ref, lines, state5, state6, state7, state8, state9, state10,
                    state11, state12, state13, state14, state15, state16, state17, state18
                )
                // MENU is written after newOrder, so it replaces any value newOrder may have put
                // in state17.
                state17.value = "MENU"
                return unit
            }
        }
    }
}
