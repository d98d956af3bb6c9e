/*
 * Holds the twenty-four arguments of one CustomerSimulatorPanel call and replays them when invoked
 * as a composable. The values are captured once at construction. A replay therefore sees the same
 * db, texts, numbers, flags and callbacks. Only references are held, so changes made elsewhere to
 * the two JSONObjects show up in the next replay.
 */
package com.tordetix.v1

import androidx.compose.runtime.Composable
import org.json.JSONObject

// Re-runs CustomerSimulatorPanel when its restart scope is recomposed.
internal class MainActivityLambda30(
  private val db: TordetixDb,
  private val firstText: String,
  private val firstNumber: Int,
  private val secondText: String,
  private val secondNumber: Int,
  private val firstCallback: (Any?) -> Unit,
  private val secondCallback: (Any?) -> Unit,
  private val thirdCallback: (Any?) -> Unit,
  private val action: () -> Unit,
  private val thirdText: String,
  private val firstJson: JSONObject,
  private val longValue: Long,
  private val fourthCallback: (Any?) -> Unit,
  private val thirdNumber: Int,
  private val fifthCallback: (Any?) -> Unit,
  private val firstPairCallback: (Any?, Any?) -> Unit,
  private val secondJson: JSONObject,
  private val firstFlag: Boolean,
  private val secondFlag: Boolean,
  private val fourthText: String,
  private val sixthCallback: (Any?) -> Unit,
  private val fifthText: String,
  private val seventhCallback: (Any?) -> Unit,
  private val secondPairCallback: (Any?, Any?) -> Unit,
) {
  @Composable
  operator fun invoke() {
    // Arguments are passed by position in constructor order. Reordering the fields without
    // changing this call would silently swap values of the same type, such as the callbacks.
    CustomerSimulatorPanel(db, firstText, firstNumber, secondText, secondNumber, firstCallback, secondCallback, thirdCallback, action, thirdText, firstJson, longValue, fourthCallback, thirdNumber, fifthCallback, firstPairCallback, secondJson, firstFlag, secondFlag, fourthText, sixthCallback, fifthText, seventhCallback, secondPairCallback)
  }
}
