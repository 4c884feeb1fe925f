/*
 * Adapts a core string callback to the app listener, wrapping each ErrorInfo in PigeonIMError.
 * With a null listener, both outcomes are dropped.
 */
package conversation3

import callback.Callback2
import com.bytedance.im.core.model.ErrorInfo
import app.pigeon.PigeonIMError
import im.pigeon.api.PigeonCallback

class StringCallbackAdapter(
    private val callback: PigeonCallback<String>?
) : Callback2<String> {

    override fun onError(error: ErrorInfo) {
        this.callback?.onError(PigeonIMError(error))
    }

    override fun onSuccess(result: String) {
        this.callback?.onSuccess(result)
    }
}
