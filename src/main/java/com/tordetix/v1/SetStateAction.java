/*
 * A no-argument callback that writes one constant into a Compose MutableState and returns Unit.
 * Kinds 0 and 3 write true, kinds 1, 4, 5 and 6 write false, and kind 2 or any other kind writes
 * an empty string.
 */
package com.tordetix.v1;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

// Sets a fixed value on a Compose state; the kind picks the value.
public final class SetStateAction implements Function0 {
    public final int kind;
    public final MutableState state;

    public SetStateAction(MutableState state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        // The written type depends on kind, so the state passed in must accept a Boolean for kinds
        // 0, 1 and 3 to 6 and a String otherwise.
        switch (kind) {
            case 0:
                state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 1:
                state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 2:
                state.setValue("");
                return Unit.INSTANCE;
            case 3:
                state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 4:
                state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 5:
                state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 6:
                state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            default:
                state.setValue("");
                return Unit.INSTANCE;
        }
    }
}
