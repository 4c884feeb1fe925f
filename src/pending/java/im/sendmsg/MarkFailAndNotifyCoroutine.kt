package im.sendmsg

import com.bytedance.im.core.internal.utils.ImException
import com.bytedance.im.core.model.Message2

/**
 * Records the send failure on the tracker's metrics and notifies it.
 */
internal fun markFailAndNotify(tracker: SendMsgTracker, useCase: SendMsgUseCase, msg: Message2, errorCode: Int) {
    // The error is stored on the metrics before observers run, so onSendFail sees it.
    tracker.getMetrics().setError(
        ImException("SendMsgUseCase: notify message send fail")
    )
    useCase.getClientContext().getObservers().getMessageObserver().onSendFail(errorCode, msg, tracker.getMetrics())
}
