package com.tordetix.v1;

import java.util.List;

import kotlin.collections.ArraysKt;
import kotlin.text.Regex;

public abstract class StationPrinter {

    /**
     * applyDefaults ignores values outside these lists.
     */
    public static final List<String> orderTypes = ArraysKt.asList(new String[]{
            "ASK EACH TIME", "FOR HERE", "TO GO", "DRIVE THRU", "PICKUP", "DELIVERY"});

    public static final List<String> recallTypes = ArraysKt.asList(new String[]{
            "ALL TYPES", "FOR HERE", "TO GO", "DRIVE THRU", "PICKUP", "DELIVERY"});

    public static final Regex ip4 =
            new Regex("^(25[0-5]|2[0-4]\\d|1?\\d?\\d)(\\.(25[0-5]|2[0-4]\\d|1?\\d?\\d)){3}$");

    /**
     * Stores the back office's order type and recall type for this station when they are known
     * values that differ from the stored ones, and audits each change.
     */
    public static void applyDefaults(TordetixDb db, String orderType, String recallType) {
        if (orderTypes.contains(orderType)
                && !db.settingStored("station_kind", "FOR HERE").equals(orderType)) {
            db.setSetting("station_kind", orderType);
            db.auditLocal("ORDER_TYPE_FROM_BACK_OFFICE", "", orderType);
        }
        if (recallTypes.contains(recallType)
                && !db.settingStored("station_recall_type", "ALL TYPES").equals(recallType)) {
            db.setSetting("station_recall_type", recallType);
            db.auditLocal("RECALL_TYPE_FROM_BACK_OFFICE", "", recallType);
        }
    }
}
