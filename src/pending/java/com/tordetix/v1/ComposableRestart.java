package com.tordetix.v1;

import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

// Recompose callback: calls the composable again with updated changed flags.
public final class ComposableRestart implements Function2 {
    public final Function0 callback;
    public final int kind;

    public ComposableRestart(Function0 callback, int changed, int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each kind re-calls one composable with the same callback: 0 the training end dialog, 1
        // handheld connect, 2 no pouch, anything else the close button.
        switch (kind) {
            case 0: {
                ComposerImpl composer = (ComposerImpl) obj;
                // Kinds 0 to 2 pass 7 and the default passes 1, whatever flags the first call
                // used.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(7);
                Qr.TrainingEndDialog(this.callback, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            case 1: {
                ComposerImpl composer2 = (ComposerImpl) obj;
                int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(7);
                HandheldKt.HandheldConnect(this.callback, composer2, updateChangedFlags2);
                return Unit.INSTANCE;
            }
            case 2: {
                ComposerImpl composer3 = (ComposerImpl) obj;
                int updateChangedFlags3 = RecomposeScopeImplKt.updateChangedFlags(7);
                HandheldKt.HandheldNoPouch(this.callback, composer3, updateChangedFlags3);
                return Unit.INSTANCE;
            }
            default: {
                ComposerImpl composer4 = (ComposerImpl) obj;
                int updateChangedFlags4 = RecomposeScopeImplKt.updateChangedFlags(1);
                MainActivityKt.PosCloseButton(this.callback, composer4, updateChangedFlags4);
                return Unit.INSTANCE;
            }
        }
    }
}
