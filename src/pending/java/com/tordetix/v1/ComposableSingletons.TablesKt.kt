package com.tordetix.v1

import androidx.compose.runtime.internal.ComposableLambdaImpl

/**
 * Forty-one shared lambdas draw their bodies from three holders: StaffKt, HostKt HostNotes and
 * ZDayKt. All of them are set in the object's initialiser, so the first access to any one field
 * builds every lambda here.
 */
internal object `ComposableSingletons$TablesKt` {
    @JvmField
    val lambda_1: ComposableLambdaImpl = ComposableLambdaImpl(-1117665114, `ComposableSingletons$StaffKt$lambda_2$1`.`INSTANCE$11`, false)

    /**
     * lambda_2 takes INSTANCE$18 and lambda_3 takes INSTANCE$28, so a field's position says
     * nothing about which body it holds.
     */
    @JvmField
    val lambda_2: ComposableLambdaImpl = ComposableLambdaImpl(1919037465, `ComposableSingletons$StaffKt$lambda_2$1`.`INSTANCE$18`, false)

    @JvmField
    val lambda_3: ComposableLambdaImpl = ComposableLambdaImpl(1714493186, `ComposableSingletons$StaffKt$lambda_2$1`.`INSTANCE$28`, false)

    @JvmField
    val lambda_4: ComposableLambdaImpl = ComposableLambdaImpl(-1281116315, `HostKt$HostNotes$3`.`INSTANCE$9`, false)

    /**
     * The ZDayKt bodies first appear here as INSTANCE$9 to INSTANCE$12. From lambda_31 on they
     * resume at INSTANCE$1 through INSTANCE$8.
     */
    @JvmField
    val lambda_5: ComposableLambdaImpl = ComposableLambdaImpl(252301574, `ComposableSingletons$ZDayKt$lambda_1$1`.`INSTANCE$9`, false)

    @JvmField
    val lambda_6: ComposableLambdaImpl = ComposableLambdaImpl(-1566418921, `HostKt$HostNotes$3`.`INSTANCE$11`, false)

    @JvmField
    val lambda_7: ComposableLambdaImpl = ComposableLambdaImpl(438105336, `ComposableSingletons$ZDayKt$lambda_1$1`.`INSTANCE$10`, false)

    @JvmField
    val lambda_8: ComposableLambdaImpl = ComposableLambdaImpl(-235199527, `ComposableSingletons$ZDayKt$lambda_1$1`.`INSTANCE$11`, false)

    @JvmField
    val lambda_9: ComposableLambdaImpl = ComposableLambdaImpl(-708435177, `ComposableSingletons$ZDayKt$lambda_1$1`.`INSTANCE$12`, false)

    @JvmField
    val lambda_10: ComposableLambdaImpl = ComposableLambdaImpl(-711073164, `HostKt$HostNotes$3`.`INSTANCE$2`, false)

    @JvmField
    val lambda_11: ComposableLambdaImpl = ComposableLambdaImpl(1293451093, `ComposableSingletons$StaffKt$lambda_2$1`.`INSTANCE$12`, false)

    @JvmField
    val lambda_12: ComposableLambdaImpl = ComposableLambdaImpl(-1823868734, `ComposableSingletons$StaffKt$lambda_2$1`.`INSTANCE$13`, false)

    @JvmField
    val lambda_13: ComposableLambdaImpl = ComposableLambdaImpl(-999629933, `ComposableSingletons$StaffKt$lambda_2$1`.`INSTANCE$14`, false)

    @JvmField
    val lambda_14: ComposableLambdaImpl = ComposableLambdaImpl(107723981, `HostKt$HostNotes$3`.`INSTANCE$3`, false)

    @JvmField
    val lambda_15: ComposableLambdaImpl = ComposableLambdaImpl(1415626164, `ComposableSingletons$StaffKt$lambda_2$1`.`INSTANCE$15`, false)

    @JvmField
    val lambda_16: ComposableLambdaImpl = ComposableLambdaImpl(-571756797, `ComposableSingletons$StaffKt$lambda_2$1`.`INSTANCE$16`, false)

    @JvmField
    val lambda_17: ComposableLambdaImpl = ComposableLambdaImpl(2144534216, `HostKt$HostNotes$3`.`INSTANCE$4`, false)

    @JvmField
    val lambda_18: ComposableLambdaImpl = ComposableLambdaImpl(-414091787, `HostKt$HostNotes$3`.`INSTANCE$5`, false)

    @JvmField
    val lambda_19: ComposableLambdaImpl = ComposableLambdaImpl(-4244113, `ComposableSingletons$StaffKt$lambda_2$1`.`INSTANCE$17`, false)

    @JvmField
    val lambda_20: ComposableLambdaImpl = ComposableLambdaImpl(-1601211592, `ComposableSingletons$StaffKt$lambda_2$1`.`INSTANCE$19`, false)

    @JvmField
    val lambda_21: ComposableLambdaImpl = ComposableLambdaImpl(-762907480, `ComposableSingletons$StaffKt$lambda_2$1`.`INSTANCE$20`, false)

    @JvmField
    val lambda_22: ComposableLambdaImpl = ComposableLambdaImpl(-1739163887, `ComposableSingletons$StaffKt$lambda_2$1`.`INSTANCE$21`, false)

    @JvmField
    val lambda_23: ComposableLambdaImpl = ComposableLambdaImpl(-1958011918, `HostKt$HostNotes$3`.`INSTANCE$6`, false)

    @JvmField
    val lambda_24: ComposableLambdaImpl = ComposableLambdaImpl(-1582915535, `ComposableSingletons$StaffKt$lambda_2$1`.`INSTANCE$22`, false)

    @JvmField
    val lambda_25: ComposableLambdaImpl = ComposableLambdaImpl(818570141, `ComposableSingletons$StaffKt$lambda_2$1`.`INSTANCE$23`, false)

    @JvmField
    val lambda_26: ComposableLambdaImpl = ComposableLambdaImpl(-626665516, `ComposableSingletons$StaffKt$lambda_2$1`.`INSTANCE$24`, false)

    @JvmField
    val lambda_27: ComposableLambdaImpl = ComposableLambdaImpl(2122426049, `ComposableSingletons$StaffKt$lambda_2$1`.`INSTANCE$25`, false)

    @JvmField
    val lambda_28: ComposableLambdaImpl = ComposableLambdaImpl(919614085, `ComposableSingletons$StaffKt$lambda_2$1`.`INSTANCE$26`, false)

    @JvmField
    val lambda_29: ComposableLambdaImpl = ComposableLambdaImpl(-1147406332, `ComposableSingletons$StaffKt$lambda_2$1`.`INSTANCE$27`, false)

    /**
     * INSTANCE$28 is passed over in this run because lambda_3 already holds it. lambda_30 takes
     * INSTANCE$29.
     */
    @JvmField
    val lambda_30: ComposableLambdaImpl = ComposableLambdaImpl(-2020870099, `ComposableSingletons$StaffKt$lambda_2$1`.`INSTANCE$29`, false)

    @JvmField
    val lambda_31: ComposableLambdaImpl = ComposableLambdaImpl(-764334352, `ComposableSingletons$ZDayKt$lambda_1$1`.`INSTANCE$1`, false)

    @JvmField
    val lambda_32: ComposableLambdaImpl = ComposableLambdaImpl(-50395095, `HostKt$HostNotes$3`.`INSTANCE$7`, false)

    @JvmField
    val lambda_33: ComposableLambdaImpl = ComposableLambdaImpl(-1272293126, `ComposableSingletons$ZDayKt$lambda_1$1`.`INSTANCE$2`, false)

    @JvmField
    val lambda_34: ComposableLambdaImpl = ComposableLambdaImpl(188214843, `ComposableSingletons$ZDayKt$lambda_1$1`.`INSTANCE$3`, false)

    @JvmField
    val lambda_35: ComposableLambdaImpl = ComposableLambdaImpl(1668242700, `ComposableSingletons$ZDayKt$lambda_1$1`.`INSTANCE$4`, false)

    @JvmField
    val lambda_36: ComposableLambdaImpl = ComposableLambdaImpl(1712997031, `HostKt$HostNotes$3`.`INSTANCE$8`, false)

    @JvmField
    val lambda_37: ComposableLambdaImpl = ComposableLambdaImpl(-1120092587, `ComposableSingletons$ZDayKt$lambda_1$1`.`INSTANCE$5`, false)

    @JvmField
    val lambda_38: ComposableLambdaImpl = ComposableLambdaImpl(-1514249026, `ComposableSingletons$ZDayKt$lambda_1$1`.`INSTANCE$6`, false)

    @JvmField
    val lambda_39: ComposableLambdaImpl = ComposableLambdaImpl(-514223536, `ComposableSingletons$ZDayKt$lambda_1$1`.`INSTANCE$7`, false)

    @JvmField
    val lambda_40: ComposableLambdaImpl = ComposableLambdaImpl(-1226139733, `HostKt$HostNotes$3`.`INSTANCE$10`, false)

    @JvmField
    val lambda_41: ComposableLambdaImpl = ComposableLambdaImpl(-142155436, `ComposableSingletons$ZDayKt$lambda_1$1`.`INSTANCE$8`, false)
}
