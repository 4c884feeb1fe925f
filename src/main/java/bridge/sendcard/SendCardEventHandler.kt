/*
 * Handles sendCardEvent by finding the SendCardDependency in the bridge view's hybrid context and
 * sending modelID, eventName and eventParams to its view model as one CardEvent, then completing
 * the callback.
 */
package bridge.sendcard

import dalnelio.BridgeType
import card.CardEvent
import app.hybrid.kit.KitView as IKitView
import com.bytedance.sdk.xbridge.registry.core.model.idl.CompletionBlock

class SendCardEventHandler : SendCardEventBridge() {

    override fun handle(
        params: SendCardParams,
        callback: CompletionBlock<Any>,
        type: BridgeType
    ) {
        val view = getBridgeContext()?.getView() as IKitView
        val sendCardDependency = view.hybridContext.getDependency(SendCardDependency::class.java)
        val viewModel: card.api.CardViewModel? = sendCardDependency?.getEventSender()
        // A missing dependency or view model drops the event and answers failure; a sent event
        // answers success.
        if (viewModel == null) return callback.onFailure(0, "no card view model")
        viewModel.sendEvent(CardEvent(params.modelID, params.eventName, params.eventParams))
        // Success answers with an empty map, so the caller gets no result fields back.
        callback.onSuccess(emptyMap<String, Any?>())
    }
}
