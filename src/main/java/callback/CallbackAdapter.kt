/*
 * Gives empty bodies for the three ResultCallback callbacks, so subclasses override only those
 * they need.
 */
package callback

import com.bytedance.im.core.model.ErrorInfo

open class CallbackAdapter<T : Any?> : ResultCallback<T> {
    override fun onResultWithError(result: T, error: ErrorInfo?){};
    override fun onError(error: ErrorInfo?){};
    override fun onSuccess(result: T){};
}
