package com.tordetix.v1;

import androidx.compose.runtime.AnchoredGroupPath;
import androidx.compose.runtime.ComposerImpl;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class DispatchKt$$ExternalSyntheticLambda5 implements Function2 {
    public final /* synthetic */ int $r8$classId;
    public final /* synthetic */ TordetixDb db;
    public final /* synthetic */ float size;

    /**
     * The third int argument is never stored.
     */
    public /* synthetic */ DispatchKt$$ExternalSyntheticLambda5(TordetixDb tordetixDb, float f, int i, int i2) {
        this.$r8$classId = i2;
        this.db = tordetixDb;
        this.size = f;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int i = this.$r8$classId;
        ComposerImpl composer = (ComposerImpl) obj;
        ((Integer) obj2).intValue();
        switch (i) {
            case 0:
                // A fixed flags value is used, not a captured one, on every restart.
                int updateChangedFlags = AnchoredGroupPath.updateChangedFlags(455);
                AppInfo.DispatchButton_6a0pyJM(this.db, this.size, composer, updateChangedFlags);
                return Unit.INSTANCE;
            default:
                int updateChangedFlags2 = AnchoredGroupPath.updateChangedFlags(455);
                AppInfo.DispatchButton_6a0pyJM(this.db, this.size, composer, updateChangedFlags2);
                return Unit.INSTANCE;
        }
    }
}
