package com.tordetix.v1

import android.os.Handler
import android.os.Looper
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.Job

/**
 * [createEmptyComposeRule] whose LaunchedEffect and rememberCoroutineScope coroutines go on on the
 * main thread after a hop to another dispatcher (`withContext(Dispatchers.IO)`), as on a device.
 * The rule's own unconfined test dispatcher goes on on the IO thread instead, and the recomposition
 * that follows then races the main thread's: now and then a screen never showed the answer that
 * had come. Reaches into compose-ui-test 1.9.3's recomposer interceptor (`delegate`); any
 * resumption off the main thread is posted to the main looper, which the rule's waits run
 * (`waitForIdle`, node lookups): a `waitUntil` condition that reads the app's state alone calls
 * `waitForIdle` first.
 */
fun mainThreadComposeRule(): ComposeTestRule = createEmptyComposeRule().also { rule ->
    fun field(o: Any, name: String) = generateSequence<Class<*>>(o.javaClass) { it.superclass }
        .firstNotNullOf { c -> runCatching { c.getDeclaredField(name) }.getOrNull() }.apply { isAccessible = true }
    val environment = field(rule, "environment").get(rule)
    val applying = field(environment, "recomposerContinuationInterceptor").get(environment)
    val delegate = field(applying, "delegate")
    delegate.set(applying, MainThreadResuming(delegate.get(applying) as ContinuationInterceptor))
}

private class MainThreadResuming(private val frames: ContinuationInterceptor) :
    AbstractCoroutineContextElement(ContinuationInterceptor), ContinuationInterceptor {
    private val main = Handler(Looper.getMainLooper())

    override fun <T> interceptContinuation(continuation: Continuation<T>): Continuation<T> =
        frames.interceptContinuation(object : Continuation<T> {
            override val context: CoroutineContext get() = continuation.context
            override fun resumeWith(result: Result<T>) {
                if (Looper.myLooper() == Looper.getMainLooper()) return continuation.resumeWith(result)
                main.post {
                    val job = context[Job]
                    continuation.resumeWith(if (job != null && job.isCancelled) Result.failure(CancellationException("the effect left the composition")) else result)
                    Snapshot.sendApplyNotifications()
                }
            }
        })
}
