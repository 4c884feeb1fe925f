/*
 * Renders a hybrid card message inside a chat cell. bindMessage sets up the shared content
 * container, then bindCard does the card work: it pushes the card's meta and data to the view
 * model and styles the card frame. It then creates the card renderer once, gives it status views
 * and a load callback that logs load events, and binds the card's view model with an event
 * listener. Card events either reset or update the stored card data, or forward tracking events.
 * When the message is pending in the tracker and the card is not loading, exposure is marked ready
 * after a 100 ms delay.
 */
package com.selralin.seller.business.chatting.conversation_detail.cell

import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.SystemClock
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import card.holder.CardServicesHolder
import card.CardEvent
import card4.CardCellConfig
import card4.CardInfo
import card4.RenderStatus
import card4.ValidityState
import chat.message.HybridCardSDKMessage
import com.bytedance.bpea.transmit.hook.HandlerHook
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.bytedance.i18n.android.magellan.mux.tools.setPaddingAll
import com.bytedance.i18n.magellan.business.chatting.impl.databinding.ChatMessageHybridErrorViewBinding
import com.bytedance.i18n.magellan.business.chatting.impl.databinding.ChatMessageTypeUserSendHybridCardBinding
import com.alvabex.lib.track.TrackParams
import dimension.DimensionUtils.roundToPx
import card.api.CardContainer
import card.api.EventListener
import card.api.LoadCallback
import card.api.StatusViewProvider
import res.AppResources
import ui.touch.ColorResolver
import analytics.events.trackEvent
import analytics.events.PageEventTracker as EventLogger
import analytics.events.TrackUtils

class HybridCardSDKMessageCell: BaseMessageCell<HybridCardSDKMessage>() {
    lateinit var binding: ChatMessageTypeUserSendHybridCardBinding
    private var cardRenderer: CardContainer? = null
    /**
     * Set for the span of bindCard. Any bindCard call made on this cell while another is still
     * running returns at once without binding.
     */
    private var isProcessing = false
    private var messageId: Long = -1

    override fun onCreateView(parent: ViewGroup): View {
        binding = ChatMessageTypeUserSendHybridCardBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return binding.root
    }

    /**
     * Every payload update does a full rebind, whatever the payloads hold.
     */
    override fun bindPayloads(message: HybridCardSDKMessage, payloads: List<Any>) {
        super.bindPayloads(message, payloads)
        bindMessage(message)
    }

    /**
     * Tracking params come from the same map that the card load events use.
     */
    override fun fillTrackParams(params: TrackParams) {
        getCommonParams().forEach { entry -> params.put(entry.key, entry.value) }
    }

    override fun bindMessage(message: HybridCardSDKMessage) {
        super.bindMessage(message)
        // The content is disabled when isExtTypeThree() is true for the message.
        binding.contentContainer.setContentEnabled(!message.base.isExtTypeThree())
        binding.contentContainer.bindMessage(message.base)
        bindCard(message)
        binding.contentContainer.setOnResendListener { resendMessage(message) }
        binding.contentContainer.setOnAvatarClickListener { openUserAvatar() }
    }

    private fun bindCard(message: HybridCardSDKMessage) {
        val card = message.cardInfo
        // With no card info nothing card-related is bound, and the processing flag is left
        // untouched.
        if (card == null) return
        if (isProcessing) return
        isProcessing = true
        // Card work runs only when isSendFailedOrSent() holds; otherwise the method just clears
        // the flag.
        if (message.base.isSendFailedOrSent() && card != null) {
            // Id of the message this cell last bound.
            messageId = message.base.msgId
            // The card data is stored against the conversation and message ids before any
            // rendering, so card events below can reset or update it by the same keys.
            viewModel.updateCardData(message.base.conversationId, message.base.msgId, card.meta, card.data)
            applyCardStyle(card.cellConfig)

            // The renderer is created once per cell and reused on rebinds; its status views and
            // load callback are set again on every bind, for this message and card.
            if (cardRenderer == null) {
                cardRenderer = CardServicesHolder.getCardServices()?.getConfig()?.createCard(itemView.context, card)
                // If the service or config is absent the renderer stays null and nothing is
                // added, so creation is retried on the next bind.
                cardRenderer?.container?.let { binding.card.addView(it) }
            }
            cardRenderer?.apply {
                setStatusViewProvider(object : StatusViewProvider {
                    // This is a getter, so each read inflates a fresh error view with its own
                    // retry listener.
                    override val errorView: View get() {
                        val view = ChatMessageHybridErrorViewBinding.inflate(
                            LayoutInflater.from(itemView.context), null, false
                        )
                        // Retrying binds the card again
                        view.errorTipRetry.setOnClickListener(object: DebouncedClickListener(300) {
                            override fun onDebouncedClick(v: View?) {
                                // Rebinds with the message of the bind that set this
                                // provider, the cell's current message.
                                v?.let { bindCard(message) }
                            }
                        })
                        return view.root
                    }

                    // An empty 141 dp frame keeps the cell's height while the card loads. At a
                    // system density of 2.0 that is 282 px.
                    override val loadingView: View get() {
                        return FrameLayout(itemView.context).apply {
                            layoutParams = FrameLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                roundToPx(
                                    TypedValue.applyDimension(
                                        TypedValue.COMPLEX_UNIT_DIP,
                                        141f,
                                        Resources.getSystem().displayMetrics
                                    )
                                )
                            )
                        }
                    }
                })

                // A new callback replaces the old one on every bind, so the load timer and the
                // event builder start over for each bind.
                setLoadCallback(object : LoadCallback {
                    // Set when the callback is created and reset by onLoadCommit; durations
                    // measured before a commit count from creation.
                    private var startTime = SystemClock.elapsedRealtime()
                    // Every event sent below carries these base params and the event name
                    // rd_im_lynx_card.
                    private val eventBuilder = EventLogger {
                        putAll(getCommonParams())
                        put("conversation_id", message.base.conversationId)
                        pageName("chat_page")
                        put("prev_page_name", viewModel.prevPageName)
                        schema(card.templateUrl)
                    }.newEvent("rd_im_lynx_card")
                    // Sends errorCode 0. The first screen duration is the time since creation or
                    // since the last commit.
                    override fun onLoadStart() {
                        eventBuilder
                            .put {
                                errorCode(0)
                                firstScreenDuration(SystemClock.elapsedRealtime() - startTime)
                            }
                            .send()
                    }

                    // Only adds loadDuration to the builder and does not send anything.
                    override fun onLoadFinish(view: View?) {
                        eventBuilder
                            .put { loadDuration(SystemClock.elapsedRealtime() - startTime) }
                    }

                    override fun onLoadCommit(view: View?, url: String) {
                        startTime = SystemClock.elapsedRealtime()
                    }

                    // A URL change is reported with errorCode 1.
                    override fun onUrlChange(view: View?, newUrl: String) {
                        eventBuilder
                            .put { errorCode(1) }
                            .send()
                    }

                    // Load errors are reported with errorCode 2; a null message becomes an empty
                    // string.
                    override fun onError(code: String?, msg: String?) {
                        eventBuilder
                            .put {
                                errorCode(2)
                                errorMessage(msg ?: "")
                            }
                            .send()
                    }
                })
            }

            // The card's view model is looked up by modelID. If the services, store or entry are
            // missing, the listener and the binding are skipped.
            CardServicesHolder.getCardServices()?.getViewStore()?.get(card.modelID)?.let { cardViewModel ->
                cardViewModel.setEventListener(object : EventListener {
                    override fun onEvent(event: CardEvent) {
                        when (event.eventName) {
                            "refresh_card_data" -> {
                                // Only a real Boolean true counts; a missing or non-Boolean value
                                // means no reset.
                                val resetStatus =
                                    event.eventParams?.get("resetStatus") as? Boolean == true
                                if (resetStatus) {
                                    viewModel.resetCardData(
                                        message.base.conversationId,
                                        message.base.msgId,
                                        message.cardInfo
                                    )
                                } else {
                                    // Without reset, the card is marked INVALID first and its
                                    // current meta and data are then pushed to the view model
                                    // again.
                                    message.cardInfo?.let {
                                        CardServicesHolder.getCardServices()?.getState()?.setStatus(
                                            message.base.conversationId,
                                            message.base.msgId,
                                            ValidityState.INVALID
                                        )
                                        viewModel.updateCardData(
                                            message.base.conversationId,
                                            message.base.msgId,
                                            it.meta,
                                            it.data
                                        )
                                    }
                                }
                            }
                            "send_tea_event" -> {
                                // The event is dropped when teaEvent is missing, not a String or
                                // empty. A teaParams value that is not a map sends the event with
                                // no extra params.
                                event.eventParams?.let { params ->
                                    val teaEvent = params["teaEvent"] as? String
                                    @Suppress("UNCHECKED_CAST")
                                    val teaParams = params["teaParams"] as? Map<String?, Any?>
                                    teaEvent?.takeIf { it.isNotEmpty() }?.let { eventName ->
                                        this@HybridCardSDKMessageCell.trackEvent(eventName) {
                                            putEventParams(teaParams, this)
                                        }
                                    }
                                }
                            }
                        }
                    }
                })
                // The renderer is bound to the card's view model before that model receives the
                // card.
                cardRenderer?.bind(cardViewModel)
                cardViewModel.bindModel(card)
            }

            // The page show is tracked once per message uuid for the life of the view model's set,
            // even across rebinds.
            if (!viewModel.shownCardIds.contains(message.base.uuid)) {
                viewModel.shownCardIds.add(message.base.uuid)
                TrackUtils.trackPageShow(this, "card")
            }

            reportCardExposure(message, card)
        }

        isProcessing = false
    }

    private fun reportCardExposure(message: HybridCardSDKMessage, cardInfo: CardInfo) {
        // Returns early while the card is still loading, or when the tracker has no pending entry
        // for this message.
        if (cardInfo.status == RenderStatus.LOADING || !viewModel.pendingCardTracker.isPending(message.base.msgId)) return
        // The ready mark is posted 100 ms later on the item view.
        HandlerHook.viewPostDelay(itemView, Runnable {
            viewModel.pendingCardTracker.markReady(message.base.msgId)
        }, 100L)
    }

    /**
     * Card fields are null when U() or its cardInfo is null. message_id becomes the string "null"
     * when there is no id. source is "customer" only when isExtTypeOne() is true.
     */
    private fun getCommonParams(): Map<String, Any?> {
        return mapOf(
            "type" to "card",
            "module_name" to "message_card",
            "source" to if (U()?.base?.isExtTypeOne() == true) "customer" else "seller",
            "biz_type" to U()?.cardInfo?.bizType,
            "sub_type" to U()?.cardInfo?.subType,
            "template_key" to U()?.cardInfo?.templateKey,
            "message_id" to U()?.base?.msgId.toString(),
            "card_type" to "lynx",
        )
    }

    /**
     * A null map does nothing. Null keys are skipped, while null values are still put.
     */
    private fun putEventParams(map: Map<String?, Any?>?, track: TrackParams) {
        map ?: return
        for ((key, value) in map) {
            if (key == null) continue
            track.put(key, value)
        }
    }

    /**
     * With a parsed border, the padding equals the stroke width in dp, so strokeWidth 2 at density
     * 3 gives 6 px.
     */
    private fun applyCardStyle(config: String?) {
        val cardConfig = CardCellConfig.parse(config)
        cardConfig?.border?.let { borderConfig ->
            binding.card.apply {
                setPaddingAll(
                    roundToPx(
                        TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            borderConfig.strokeWidth.toFloat(),
                            Resources.getSystem().displayMetrics
                        )
                    )
                )
                background = GradientDrawable().apply {
                    shape = GradientDrawable.RECTANGLE
                    cornerRadius = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        borderConfig.corner.toFloat(),
                        Resources.getSystem().displayMetrics
                    )
                    // The stroke color comes from the "pulse_" plus strokeColor resource, and
                    // falls back to gray when it cannot be resolved.
                    if (borderConfig.visible) {
                        setStroke(
                            roundToPx(
                                TypedValue.applyDimension(
                                    TypedValue.COMPLEX_UNIT_DIP,
                                    borderConfig.strokeWidth.toFloat(),
                                    Resources.getSystem().displayMetrics
                                )
                            ),
                            ColorResolver.resolveColorRes("pulse_" + borderConfig.strokeColor, itemView.context) ?: Color.GRAY
                        )
                    } else {
                        // A hidden border keeps its corner radius and padding, but the stroke is
                        // zero-width and transparent.
                        setStroke(0, Color.TRANSPARENT)
                    }
                }
            }
        } ?: run {
            binding.card.apply {
                val padding = roundToPx(
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        1f,
                        Resources.getSystem().displayMetrics
                    )
                )
                setPaddingAll(padding)
                setBackgroundResource(AppResources.cardBorderBackground)
            }
        }
    }

    companion object
}
