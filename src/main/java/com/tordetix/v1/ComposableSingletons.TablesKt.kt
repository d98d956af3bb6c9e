/*
 * Collects forty-one composable bodies as static fields. Nineteen RowScope bodies alias
 * StaffButtonLabels instances and twelve alias ZDayLambda1 instances. The other ten take no
 * receiver and each build and run a HostNotesLambda. Aliased fields share one object with their
 * source, whereas a HostNotesLambda field constructs a new instance on every invocation. Indices
 * in each source run out of field order, so a source member has to be found by its name and not by
 * the field's position.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

internal object `ComposableSingletons$TablesKt` {
    /**
     * StaffButtonLabels lambda11 through lambda29 are each referenced once here. The first three
     * fields take 11, 18 and 28, and the rest resume at 12 in rising order, skipping 18 and 28.
     */
    @JvmField
    val lambda_1: @Composable RowScope.() -> Unit = StaffButtonLabels.lambda11

    @JvmField
    val lambda_2: @Composable RowScope.() -> Unit = StaffButtonLabels.lambda18

    @JvmField
    val lambda_3: @Composable RowScope.() -> Unit = StaffButtonLabels.lambda28

    /**
     * HostNotesLambda arguments 3 through 12 each appear once. This field and lambda_6 use 10 and
     * 12, and the other eight run from 3 upward, with 11 placed last at lambda_40.
     */
    @JvmField
    val lambda_4: @Composable () -> Unit = { HostNotesLambda(10)() }

    /**
     * ZDayLambda1 LAMBDA_9 to LAMBDA_12 sit in fields 5, 7, 8 and 9. LAMBDA_1 to LAMBDA_8 follow
     * from lambda_31 on, so each of the twelve is used once.
     */
    @JvmField
    val lambda_5: @Composable RowScope.() -> Unit = ZDayLambda1.LAMBDA_9

    @JvmField
    val lambda_6: @Composable () -> Unit = { HostNotesLambda(12)() }

    @JvmField
    val lambda_7: @Composable RowScope.() -> Unit = ZDayLambda1.LAMBDA_10

    @JvmField
    val lambda_8: @Composable RowScope.() -> Unit = ZDayLambda1.LAMBDA_11

    @JvmField
    val lambda_9: @Composable RowScope.() -> Unit = ZDayLambda1.LAMBDA_12

    @JvmField
    val lambda_10: @Composable () -> Unit = { HostNotesLambda(3)() }

    @JvmField
    val lambda_11: @Composable RowScope.() -> Unit = StaffButtonLabels.lambda12

    @JvmField
    val lambda_12: @Composable RowScope.() -> Unit = StaffButtonLabels.lambda13

    @JvmField
    val lambda_13: @Composable RowScope.() -> Unit = StaffButtonLabels.lambda14

    @JvmField
    val lambda_14: @Composable () -> Unit = { HostNotesLambda(4)() }

    @JvmField
    val lambda_15: @Composable RowScope.() -> Unit = StaffButtonLabels.lambda15

    @JvmField
    val lambda_16: @Composable RowScope.() -> Unit = StaffButtonLabels.lambda16

    @JvmField
    val lambda_17: @Composable () -> Unit = { HostNotesLambda(5)() }

    @JvmField
    val lambda_18: @Composable () -> Unit = { HostNotesLambda(6)() }

    @JvmField
    val lambda_19: @Composable RowScope.() -> Unit = StaffButtonLabels.lambda17

    @JvmField
    val lambda_20: @Composable RowScope.() -> Unit = StaffButtonLabels.lambda19

    @JvmField
    val lambda_21: @Composable RowScope.() -> Unit = StaffButtonLabels.lambda20

    @JvmField
    val lambda_22: @Composable RowScope.() -> Unit = StaffButtonLabels.lambda21

    @JvmField
    val lambda_23: @Composable () -> Unit = { HostNotesLambda(7)() }

    @JvmField
    val lambda_24: @Composable RowScope.() -> Unit = StaffButtonLabels.lambda22

    @JvmField
    val lambda_25: @Composable RowScope.() -> Unit = StaffButtonLabels.lambda23

    @JvmField
    val lambda_26: @Composable RowScope.() -> Unit = StaffButtonLabels.lambda24

    @JvmField
    val lambda_27: @Composable RowScope.() -> Unit = StaffButtonLabels.lambda25

    @JvmField
    val lambda_28: @Composable RowScope.() -> Unit = StaffButtonLabels.lambda26

    @JvmField
    val lambda_29: @Composable RowScope.() -> Unit = StaffButtonLabels.lambda27

    @JvmField
    val lambda_30: @Composable RowScope.() -> Unit = StaffButtonLabels.lambda29

    @JvmField
    val lambda_31: @Composable RowScope.() -> Unit = ZDayLambda1.LAMBDA_1

    @JvmField
    val lambda_32: @Composable () -> Unit = { HostNotesLambda(8)() }

    @JvmField
    val lambda_33: @Composable RowScope.() -> Unit = ZDayLambda1.LAMBDA_2

    @JvmField
    val lambda_34: @Composable RowScope.() -> Unit = ZDayLambda1.LAMBDA_3

    @JvmField
    val lambda_35: @Composable RowScope.() -> Unit = ZDayLambda1.LAMBDA_4

    @JvmField
    val lambda_36: @Composable () -> Unit = { HostNotesLambda(9)() }

    @JvmField
    val lambda_37: @Composable RowScope.() -> Unit = ZDayLambda1.LAMBDA_5

    @JvmField
    val lambda_38: @Composable RowScope.() -> Unit = ZDayLambda1.LAMBDA_6

    @JvmField
    val lambda_39: @Composable RowScope.() -> Unit = ZDayLambda1.LAMBDA_7

    @JvmField
    val lambda_40: @Composable () -> Unit = { HostNotesLambda(11)() }

    /**
     * Its body, LAMBDA_8, ends the ZDayLambda1 run begun at lambda_31, which is interleaved with
     * HostNotesLambda fields at lambda_32, lambda_36 and lambda_40.
     */
    @JvmField
    val lambda_41: @Composable RowScope.() -> Unit = ZDayLambda1.LAMBDA_8
}
