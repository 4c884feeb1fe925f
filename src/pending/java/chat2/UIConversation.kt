package chat2

import im.pigeon.api.PigeonCallback
import im.pigeon.api.PigeonError
import kotlinx.coroutines.CancellableContinuation
import message.core.Message2
import message.starling.MessageFilter
import message.starling.UIMessageBaseInfo
import kotlin.coroutines.resume

class UIConversation {
    class FirstUnreadMessageCallback(private val cont: CancellableContinuation<UIMessageBaseInfo?>) :
        PigeonCallback<List<Message2>> {
        override fun onError(error: PigeonError?) {
            cont.resume(null)
        }

        override fun onSuccess(result: List<Message2>?) {
            cont.resume(
                result?.map(UIMessageBaseInfo.FACTORY::create)
                    ?.firstOrNull { !MessageFilter.accept(it) }
            )
        }
    }
}
