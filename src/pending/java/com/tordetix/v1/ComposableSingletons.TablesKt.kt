package com.tordetix.v1

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * Forty-one shared lambdas draw their bodies from three holders: StaffKt, HostKt HostNotes and
 * ZDayKt. All of them are set in the object's initialiser, so the first access to any one field
 * builds every lambda here.
 */
internal object `ComposableSingletons$TablesKt` {
    @JvmField
    val lambda_1: ComposableLambda = composableLambdaInstance(-1117665114, false, `ComposableSingletons$StaffKt$lambda_2$1`.`INSTANCE$11`)

    /**
     * lambda_2 takes INSTANCE$18 and lambda_3 takes INSTANCE$28, so a field's position says
     * nothing about which body it holds.
     */
    @JvmField
    val lambda_2: ComposableLambda = composableLambdaInstance(1919037465, false, `ComposableSingletons$StaffKt$lambda_2$1`.`INSTANCE$18`)

    @JvmField
    val lambda_3: ComposableLambda = composableLambdaInstance(1714493186, false, `ComposableSingletons$StaffKt$lambda_2$1`.`INSTANCE$28`)

    @JvmField
    val lambda_4: @Composable () -> Unit = { HostNotesLambda(10)() }

    /**
     * The ZDayKt bodies first appear here as INSTANCE$9 to INSTANCE$12. From lambda_31 on they
     * resume at INSTANCE$1 through INSTANCE$8.
     */
    @JvmField
    val lambda_5: ComposableLambda = composableLambdaInstance(252301574, false, `ComposableSingletons$ZDayKt$lambda_1$1`.`INSTANCE$9`)

    @JvmField
    val lambda_6: @Composable () -> Unit = { HostNotesLambda(12)() }

    @JvmField
    val lambda_7: ComposableLambda = composableLambdaInstance(438105336, false, `ComposableSingletons$ZDayKt$lambda_1$1`.`INSTANCE$10`)

    @JvmField
    val lambda_8: ComposableLambda = composableLambdaInstance(-235199527, false, `ComposableSingletons$ZDayKt$lambda_1$1`.`INSTANCE$11`)

    @JvmField
    val lambda_9: ComposableLambda = composableLambdaInstance(-708435177, false, `ComposableSingletons$ZDayKt$lambda_1$1`.`INSTANCE$12`)

    @JvmField
    val lambda_10: @Composable () -> Unit = { HostNotesLambda(3)() }

    @JvmField
    val lambda_11: ComposableLambda = composableLambdaInstance(1293451093, false, `ComposableSingletons$StaffKt$lambda_2$1`.`INSTANCE$12`)

    @JvmField
    val lambda_12: ComposableLambda = composableLambdaInstance(-1823868734, false, `ComposableSingletons$StaffKt$lambda_2$1`.`INSTANCE$13`)

    @JvmField
    val lambda_13: ComposableLambda = composableLambdaInstance(-999629933, false, `ComposableSingletons$StaffKt$lambda_2$1`.`INSTANCE$14`)

    @JvmField
    val lambda_14: @Composable () -> Unit = { HostNotesLambda(4)() }

    @JvmField
    val lambda_15: ComposableLambda = composableLambdaInstance(1415626164, false, `ComposableSingletons$StaffKt$lambda_2$1`.`INSTANCE$15`)

    @JvmField
    val lambda_16: ComposableLambda = composableLambdaInstance(-571756797, false, `ComposableSingletons$StaffKt$lambda_2$1`.`INSTANCE$16`)

    @JvmField
    val lambda_17: @Composable () -> Unit = { HostNotesLambda(5)() }

    @JvmField
    val lambda_18: @Composable () -> Unit = { HostNotesLambda(6)() }

    @JvmField
    val lambda_19: ComposableLambda = composableLambdaInstance(-4244113, false, `ComposableSingletons$StaffKt$lambda_2$1`.`INSTANCE$17`)

    @JvmField
    val lambda_20: ComposableLambda = composableLambdaInstance(-1601211592, false, `ComposableSingletons$StaffKt$lambda_2$1`.`INSTANCE$19`)

    @JvmField
    val lambda_21: ComposableLambda = composableLambdaInstance(-762907480, false, `ComposableSingletons$StaffKt$lambda_2$1`.`INSTANCE$20`)

    @JvmField
    val lambda_22: ComposableLambda = composableLambdaInstance(-1739163887, false, `ComposableSingletons$StaffKt$lambda_2$1`.`INSTANCE$21`)

    @JvmField
    val lambda_23: @Composable () -> Unit = { HostNotesLambda(7)() }

    @JvmField
    val lambda_24: ComposableLambda = composableLambdaInstance(-1582915535, false, `ComposableSingletons$StaffKt$lambda_2$1`.`INSTANCE$22`)

    @JvmField
    val lambda_25: ComposableLambda = composableLambdaInstance(818570141, false, `ComposableSingletons$StaffKt$lambda_2$1`.`INSTANCE$23`)

    @JvmField
    val lambda_26: ComposableLambda = composableLambdaInstance(-626665516, false, `ComposableSingletons$StaffKt$lambda_2$1`.`INSTANCE$24`)

    @JvmField
    val lambda_27: ComposableLambda = composableLambdaInstance(2122426049, false, `ComposableSingletons$StaffKt$lambda_2$1`.`INSTANCE$25`)

    @JvmField
    val lambda_28: ComposableLambda = composableLambdaInstance(919614085, false, `ComposableSingletons$StaffKt$lambda_2$1`.`INSTANCE$26`)

    @JvmField
    val lambda_29: ComposableLambda = composableLambdaInstance(-1147406332, false, `ComposableSingletons$StaffKt$lambda_2$1`.`INSTANCE$27`)

    /**
     * INSTANCE$28 is passed over in this run because lambda_3 already holds it. lambda_30 takes
     * INSTANCE$29.
     */
    @JvmField
    val lambda_30: ComposableLambda = composableLambdaInstance(-2020870099, false, `ComposableSingletons$StaffKt$lambda_2$1`.`INSTANCE$29`)

    @JvmField
    val lambda_31: ComposableLambda = composableLambdaInstance(-764334352, false, `ComposableSingletons$ZDayKt$lambda_1$1`.`INSTANCE$1`)

    @JvmField
    val lambda_32: @Composable () -> Unit = { HostNotesLambda(8)() }

    @JvmField
    val lambda_33: ComposableLambda = composableLambdaInstance(-1272293126, false, `ComposableSingletons$ZDayKt$lambda_1$1`.`INSTANCE$2`)

    @JvmField
    val lambda_34: ComposableLambda = composableLambdaInstance(188214843, false, `ComposableSingletons$ZDayKt$lambda_1$1`.`INSTANCE$3`)

    @JvmField
    val lambda_35: ComposableLambda = composableLambdaInstance(1668242700, false, `ComposableSingletons$ZDayKt$lambda_1$1`.`INSTANCE$4`)

    @JvmField
    val lambda_36: @Composable () -> Unit = { HostNotesLambda(9)() }

    @JvmField
    val lambda_37: ComposableLambda = composableLambdaInstance(-1120092587, false, `ComposableSingletons$ZDayKt$lambda_1$1`.`INSTANCE$5`)

    @JvmField
    val lambda_38: ComposableLambda = composableLambdaInstance(-1514249026, false, `ComposableSingletons$ZDayKt$lambda_1$1`.`INSTANCE$6`)

    @JvmField
    val lambda_39: ComposableLambda = composableLambdaInstance(-514223536, false, `ComposableSingletons$ZDayKt$lambda_1$1`.`INSTANCE$7`)

    @JvmField
    val lambda_40: @Composable () -> Unit = { HostNotesLambda(11)() }

    @JvmField
    val lambda_41: ComposableLambda = composableLambdaInstance(-142155436, false, `ComposableSingletons$ZDayKt$lambda_1$1`.`INSTANCE$8`)
}
