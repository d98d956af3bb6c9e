package com.tordetix.v1;

import androidx.compose.runtime.AnchoredGroupPath;
import androidx.compose.runtime.ComposerImpl;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Both switch branches do the same thing, so $r8$classId does not change behaviour.
 */
public final class CardFeesKt$$ExternalSyntheticLambda0 implements Function2 {
    public final /* synthetic */ int $r8$classId;
    public final /* synthetic */ int changed;
    public final /* synthetic */ TordetixDb db;
    public final /* synthetic */ double def;
    public final /* synthetic */ boolean pr;

    public /* synthetic */ CardFeesKt$$ExternalSyntheticLambda0(TordetixDb tordetixDb, double d, boolean z, int i, int i2) {
        this.$r8$classId = i2;
        this.db = tordetixDb;
        this.def = d;
        this.pr = z;
        this.changed = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.$r8$classId) {
            case 0:
                ComposerImpl composer = (ComposerImpl) obj;
                ((Integer) obj2).intValue();
                // Sets the low bit of the stored changed flags before passing them to the
                // restarted CardFeeTotals call.
                int updateChangedFlags = AnchoredGroupPath.updateChangedFlags(this.changed | 1);
                AppInfo.CardFeeTotals(this.db, this.def, this.pr, composer, updateChangedFlags);
                return Unit.INSTANCE;
            default:
                ComposerImpl composer2 = (ComposerImpl) obj;
                ((Integer) obj2).intValue();
                int updateChangedFlags2 = AnchoredGroupPath.updateChangedFlags(this.changed | 1);
                AppInfo.CardFeeTotals(this.db, this.def, this.pr, composer2, updateChangedFlags2);
                return Unit.INSTANCE;
        }
    }
}
