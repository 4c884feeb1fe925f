/*
 * Runs as a coroutine body that hands a cached conversation result to a callback, choosing success
 * or error by whether the conversation is present.
 */
package conversation4

import callback.Callback2
import callback.ResultCallback
import com.bytedance.im.core.model.Conversation
import kotlinx.coroutines.CoroutineScope

internal class CallbackResultCoroutine(
    private val result: ApiFactory.CacheItem,
    private val callback: Callback2<Conversation>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        result.conversation?.let {
            // A ResultCallback also receives the cached error beside the conversation.
            if (callback is ResultCallback) {
                callback.onResultWithError(it, result.error)
            } else {
                callback.onSuccess(it)
            }
        } ?: run {
            callback.onError(result.error)
        }
    }
}
