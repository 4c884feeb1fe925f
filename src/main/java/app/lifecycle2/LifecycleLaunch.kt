package app.lifecycle2

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenStateAtLeast
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * 在 lifecycleScope 中启动协程，生命周期至少处于 minState 时执行 block。
 *
 * @receiver LifecycleOwner
 * @param minState Lifecycle.State
 * @param block SuspendFunction1<[@kotlin.ExtensionFunctionType] CoroutineScope, T>
 * @return Job
 */
fun <T> LifecycleOwner.launchWhenStateAtLeast(
    minState: Lifecycle.State,
    block: suspend CoroutineScope.() -> T,
): Job {
    // The job belongs to lifecycleScope, so it is cancelled when the owner is destroyed.
    return lifecycleScope.launch {
        // The block runs only while the state is at least minState. It is suspended below that
        // state and resumes once the state is reached again.
        lifecycle.whenStateAtLeast(minState, block)
    }
}
