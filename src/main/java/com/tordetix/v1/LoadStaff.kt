/*
 * Fetches the employee list on the IO dispatcher into staff; on failure staff keeps its value and
 * msg gets the error.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun loadStaff(db: TordetixDb, staff: MutableState<List<Pair<Long, String?>>>, msg: MutableState<String?>) { try { staff.value = withContext(Dispatchers.IO) { FullService.employees(db) } } catch (e: Throwable) { msg.value = FullService.error(e) } }
