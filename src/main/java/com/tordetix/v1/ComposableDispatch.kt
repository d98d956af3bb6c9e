/*
 * Holds a composable call as an integer kind, an Int and two untyped arguments, so that the call
 * can be made again later. The secondary constructors fix the kind and the argument order for
 * three cases. invoke casts first and second back to the types that the chosen composable takes.
 */
package com.tordetix.v1

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import org.json.JSONObject

/**
 * If a kind is paired with arguments of the wrong types, the code still compiles but throws a
 * ClassCastException when invoked. Casts to function types check only the function interface, not
 * its parameter types.
 */
class ComposableDispatch(private val number: Int, private val first: Any?, private val second: Any?, private val kind: Int) {
    /**
     * Kind 0 stores course in number.
     */
    constructor(
        course: Int,
        onDismiss: Function0<Unit>,
        onFire: Function1<Int?, Unit>,
    ) : this(course, onDismiss, onFire, 0)

    /**
     * Kind 2 stores the card index in number.
     */
    constructor(
        points: LivePoints,
        index: Int,
        card: JSONObject,
    ) : this(index, points, card, 2)

    /**
     * Kind 5 shows ReportTextView.
     */
    constructor(
        text: String,
        modifier: Modifier,
    ) : this(0, text, modifier, 5)

    // kind selects the composable to restart; number is the course or card index
    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke() {
        when (this.kind) {
            0 -> FireCourseDialog(
                this.number,
                this.first as Function0<Unit>,
                this.second as Function1<Int?, Unit>,
            )
            // Kinds 1, 3, 4, 6, 7 and above are built only through the primary constructor.
            1 -> HandheldOrderType(
                this.first as TordetixDb,
                this.second as HandheldState,
            )
            // The card index sits in number, and the bare Modifier companion passes an empty
            // modifier.
            2 -> (this.first as LivePoints).Card(
                this.number,
                this.second as JSONObject,
                Modifier,
            )
            3 -> CustomerIdleSlideshow(
                this.first as TordetixDb,
                this.second as Modifier,
            )
            4 -> PosSidePanel(
                this.first as Function0<Unit>,
                this.second as @Composable () -> Unit,
            )
            5 -> Qr.ReportTextView(
                this.first as String,
                this.second as Modifier,
                true,
            )
            6 -> Qr.SignInBoard(
                this.first as SignInBoardText,
                this.second as Modifier,
            )
            // Any kind above 7, or a negative kind, falls through to the else branch and shows the
            // ToGoPanel toast.
            7 -> (this.first as ToGoPanel).Watch(
                this.second as TordetixDb,
            )
            else -> (this.first as ToGoPanel).Toast(
                this.second as Modifier
            )
        }
    }
}
