/*
 * Wraps a plain block as a suspend function of a CoroutineScope that returns Result, turning any
 * Throwable from the block into a failure.
 */
package com.tordetix.v1

import kotlinx.coroutines.CoroutineScope

class SoldOutRunLambda(
    private val block: () -> Unit,
) : suspend (CoroutineScope) -> Result<Unit> {
    override suspend fun invoke(scope: CoroutineScope): Result<Unit> {
        return try {
            Result.success(block())
        } catch (e: Throwable) {
            Result.failure(e)
        }
    }
}
