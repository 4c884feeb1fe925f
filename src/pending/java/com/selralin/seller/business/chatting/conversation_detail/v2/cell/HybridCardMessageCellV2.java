/*
 * Shows a chat message whose content is a hybrid card inside a user message container. On each
 * bindMessage it fills the container, and then bindCard requests card data from the view model and
 * creates the card view on first use. bindCard also attaches status views, a load callback and an
 * event handler taken from the card service's registry, logs a show event once per message uuid,
 * and may schedule a scroll to the message. Card events come back through dispatchCardEvent, which
 * can refresh or reset the card or forward a tracking event, and retry taps on the error view
 * rebind the card. buildTrackParams supplies the fields that all of these tracking paths share.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.cell;

import android.content.res.Resources;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;
import com.bytedance.i18n.magellan.business.chatting.impl.databinding.ChatMessageHybridErrorViewBinding;
import com.bytedance.i18n.magellan.business.chatting.impl.databinding.ChatMessageTypeUserSendHybridCardBinding;
import com.bytedance.i18n.magellan.hybrid.HybridCard;
import com.bytedance.i18n.magellan.hybrid.HybridCardEvent;
import com.bytedance.i18n.magellan.hybrid.HybridCardEventHandler;
import com.bytedance.i18n.magellan.hybrid.HybridCardEventHandlerRegistry;
import com.bytedance.i18n.magellan.hybrid.HybridCardFactory;
import com.bytedance.i18n.magellan.hybrid.HybridCardService;
import com.bytedance.i18n.magellan.hybrid.StatusViewProvider;
import com.bytedance.i18n.magellan.infra.event_sender.EventSender;
import com.alvabex.lib.track.TrackParams;
import com.alvabex.lib.track.ext.TrackExt;
import com.selralin.seller.business.chatting.conversation_detail.card.CardInfo;
import com.selralin.seller.business.chatting.conversation_detail.card.CardStatus;
import com.selralin.seller.business.chatting.conversation_detail.model.message.base.MessageAuthor;
import com.selralin.seller.business.chatting.conversation_detail.model.message.system.SystemMessage;
import com.selralin.seller.business.chatting.conversation_detail.v2.state.CardLoadState;
import com.selralin.seller.business.chatting.conversation_detail.v2.state.CardStateStore;
import com.selralin.seller.business.chatting.conversation_detail.view.widget.UserMessageContainer;

import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;
import kotlin.math.MathKt;
import kotlin.collections.MapsKt;

/**
 * A message cell for SystemMessage data; the binding, the card view and the processing flag belong
 * to the cell and are kept when it is rebound.
 */
public final class HybridCardMessageCellV2 extends BaseMessageCellV2<SystemMessage> {

    public static final Companion Companion = new Companion(null);

    /**
     * Set by createView; bindContent and bindCard dereference it, so createView must run before
     * any bind.
     */
    public ChatMessageTypeUserSendHybridCardBinding binding;
    // set while bindCard runs, so that nested calls are skipped
    private boolean isProcessing;
    /**
     * Null until the factory call in bindCard succeeds; nothing in this class sets it back to
     * null.
     */
    private HybridCard cardHolder;
    /**
     * Id of the last message whose card data was requested, or -1 before any bind. The delayed
     * scroll uses the id of the message it was posted for.
     */
    private long messageId = -1;

    public HybridCardMessageCellV2() throws Throwable {
    }

    /**
     * These static entry points let the separate callback and listener classes in this package
     * reach the private buildTrackParams, dispatchCardEvent and bindCard.
     */
    public static final Map access$buildTrackParams(HybridCardMessageCellV2 cell) {
        return cell.buildTrackParams();
    }

    public static final void access$dispatchCardEvent(HybridCardMessageCellV2 cell, HybridCardEvent event, SystemMessage message) {
        cell.dispatchCardEvent(event, message);
    }

    public static final void access$bindCard(HybridCardMessageCellV2 cell, SystemMessage message) {
        cell.bindCard(message);
    }

    public final void setBinding(ChatMessageTypeUserSendHybridCardBinding binding) {
        this.binding = binding;
    }

    public final ChatMessageTypeUserSendHybridCardBinding getBinding() {
        return binding;
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private Companion() {
        }
    }

    @Override
    public View createView(ViewGroup parent) {
        // Inflated without attaching to the parent; the returned root is the message container
        // that holds the card.
        this.binding = ChatMessageTypeUserSendHybridCardBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        UserMessageContainer root = this.binding.getRoot();
        return root;
    }

    @Override
    public void fillTrackParams(TrackParams params) {
        // Copies the shared card fields into params; the keys are fixed strings, and the values
        // can be null when the message or its card info is absent.
        for (Map.Entry<String, Object> entry : buildTrackParams().entrySet()) {
            params.put(entry.getKey(), entry.getValue());
        }
    }

    /**
     * Builds the fields shared by the show event, the card load events and this cell's track
     * params. Every lookup guards against missing data, so with no bound message the source is
     * seller and biz_type, sub_type and template_key are null. Example: a customer message with
     * biz type order gives source customer and biz_type order.
     */
    private final Map<String, Object> buildTrackParams() {
        SystemMessage systemMessage = getData();
        MessageAuthor author = systemMessage == null ? null : systemMessage.getAuthor();
        boolean isFromCustomer = false;
        if (author != null) {
            // Reached only with an author; when the author is absent, isFromCustomer stays false,
            // which maps to seller.
            isFromCustomer = Boolean.valueOf(author.isFromCustomer()).booleanValue();
        }
        String source = isFromCustomer ? "customer" : "seller";
        SystemMessage systemMessage2 = getData();
        CardInfo cardInfo = systemMessage2 == null ? null : systemMessage2.getCardInfo();
        String bizType = cardInfo == null ? null : cardInfo.getBizType();
        SystemMessage systemMessage3 = getData();
        CardInfo cardInfo2 = systemMessage3 == null ? null : systemMessage3.getCardInfo();
        String subType = cardInfo2 == null ? null : cardInfo2.getSubType();
        SystemMessage systemMessage4 = getData();
        CardInfo cardInfo3 = systemMessage4 == null ? null : systemMessage4.getCardInfo();
        String templateKey = cardInfo3 == null ? null : cardInfo3.getTemplateKey();
        SystemMessage systemMessage5 = getData();
        MessageAuthor author2 = systemMessage5 != null ? systemMessage5.getAuthor() : null;
        // message_id goes through String.valueOf, so a missing author gives the text null instead
        // of a null value.
        return MapsKt.mapOf(new Pair<>("type", "card"), new Pair<>("module_name", "message_card"), new Pair<>("source", source), new Pair<>("biz_type", bizType), new Pair<>("sub_type", subType), new Pair<>("template_key", templateKey), new Pair<>("message_id", String.valueOf(author2 != null ? author2.getMessageId() : null)), new Pair<>("card_type", "lynx"));
    }

    @Override
    public void bindMessage(SystemMessage message, List<? extends Object> payloads) {
        super.bindMessage(message, payloads);
        bindContent(message);
    }

    /**
     * Sets up the container for message direction and author, binds the card, and then installs
     * resend and avatar click handlers tied to this message.
     */
    private final void bindContent(SystemMessage systemMessage) {
        // Messages not sent by the current user are shown as received.
        this.binding.messageContainer.setReceived(!systemMessage.getAuthor().isSelfSent());
        this.binding.messageContainer.setMessage(systemMessage.getAuthor());
        bindCard(systemMessage);
        final class ResendAction extends Lambda<Unit> implements Function0<Unit> {
            ResendAction() {
                super(0);
            }

            @Override
            public Unit invoke() {
                HybridCardMessageCellV2.this.resendMessage(systemMessage);
                return Unit.INSTANCE;
            }
        }
        this.binding.messageContainer.setOnResendClick(new ResendAction());
        final class AvatarClickAction extends Lambda<Unit> implements Function0<Unit> {
            AvatarClickAction() {
                super(0);
            }

            @Override
            public Unit invoke() {
                HybridCardMessageCellV2.this.onAvatarClick();
                return Unit.INSTANCE;
            }
        }
        this.binding.messageContainer.setOnAvatarClick(new AvatarClickAction());
    }

    /**
     * Card info is required. A message without it, or one whose author has cards disabled, leaves
     * the card view and its callbacks as the last bind set them.
     */
    private final void bindCard(SystemMessage systemMessage) {
        if (!(systemMessage.getCardInfo() == null || this.isProcessing)) {
            this.isProcessing = true;
            // When the author has cards disabled, the flag is still cleared below, but nothing is
            // requested or tracked.
            if (systemMessage.getAuthor().isCardEnabled()) {
                if (systemMessage.getCardInfo() != null) {
                    this.messageId = systemMessage.getAuthor().getMessageId();
                    // The final false is passed on every bind; dispatchCardEvent makes the same
                    // call after marking the card state invalid.
                    getViewModel().requestCardData(systemMessage.getAuthor().getConversationId(), systemMessage.getAuthor().getMessageId(), systemMessage.getCardInfo().getCardKey(), systemMessage.getCardInfo().getCardParams(), false);
                    // The card view is built only once and kept on later binds. Its status views
                    // and load callback are set again on each bind for the current message.
                    if (this.cardHolder == null) {
                        HybridCardService cardService = getViewModel().getHybridCardService();
                        HybridCardFactory cardFactory = cardService == null ? null : cardService.getCardFactory();
                        this.cardHolder = cardFactory == null ? null : cardFactory.create(this.itemView.getContext(), systemMessage);
                        // If there is no service or factory, no view is added and no status
                        // views or callbacks are set.
                        if (this.cardHolder != null) {
                            this.binding.cardContainer.addView(this.cardHolder.getContainer());
                        }
                    }
                    if (this.cardHolder != null) {
                        this.cardHolder.setStatusViewProvider(new StatusViewProvider() {
                            @Override
                            public View createLoadingView() {
                                FrameLayout frameLayout = new FrameLayout(HybridCardMessageCellV2.this.itemView.getContext());
                                // The loading placeholder is full width (-1) and 141 dp tall,
                                // converted with the system display metrics; at density 2.0 this
                                // is 282 px.
                                frameLayout.setLayoutParams(new FrameLayout.LayoutParams(-1, MathKt.roundToInt(TypedValue.applyDimension(1, 141.0f, Resources.getSystem().getDisplayMetrics()))));
                                return frameLayout;
                            }

                            @Override
                            public View createErrorView() {
                                ChatMessageHybridErrorViewBinding errorViewBinding = ChatMessageHybridErrorViewBinding.inflate(LayoutInflater.from(HybridCardMessageCellV2.this.itemView.getContext()), null, false);
                                MuxTextView muxTextView = errorViewBinding.errorTipRetry;
                                // Retry is bound to this message and rebinds the whole card, with
                                // 300 passed as the debounce interval.
                                muxTextView.setOnClickListener(new HybridCardMessageCellV2$StatusViews$ErrorRetryClickListener(300L, HybridCardMessageCellV2.this, systemMessage));
                                return errorViewBinding.getRoot();
                            }
                        });
                    }
                    if (this.cardHolder != null) {
                        // A new load callback is made on each bind, so its events carry this
                        // message's conversation id and biz info and start from a fresh start
                        // time.
                        this.cardHolder.setLoadCallback(new HybridCardMessageCellV2$CardLoadCallback(this, systemMessage));
                    }
                    HybridCardService cardService2 = getViewModel().getHybridCardService();
                    HybridCardEventHandlerRegistry registry = cardService2 == null ? null : cardService2.getEventHandlerRegistry();
                    final class EventHandlerProvider extends Lambda<HybridCardEventHandler> implements Function0<HybridCardEventHandler> {
                        EventHandlerProvider() {
                            super(0);
                        }

                        @Override
                        public HybridCardEventHandler invoke() {
                            return new HybridCardMessageCellV2$EventHandlerProvider$CardEventHandler(HybridCardMessageCellV2.this, systemMessage);
                        }
                    }
                    // The provider is passed to the registry with the message's item key; when
                    // invoked, it builds a handler tied to this cell and this message.
                    HybridCardEventHandler handler = registry == null ? null : registry.getOrCreate(systemMessage.getItemKey(), new EventHandlerProvider());
                    if (handler != null) {
                        if (this.cardHolder != null) {
                            this.cardHolder.setEventHandler(handler);
                        }
                        // bind is called with the current message on every pass, whether or not a
                        // card exists to receive the handler.
                        handler.bind(systemMessage);
                    }
                    // The set of shown keys lives on the view model, so rebinding the same message
                    // does not log the show event again.
                    if (!getViewModel().getShownCardKeys().contains(systemMessage.getAuthor().getUuid())) {
                        getViewModel().getShownCardKeys().add(systemMessage.getAuthor().getUuid());
                        EventSender.trackShow(this, "card");
                    }
                    scrollToMessageIfNeeded(systemMessage, systemMessage.getCardInfo());
                }
            }
            // Cleared on every path through the guarded block, including when cards are disabled.
            this.isProcessing = false;
        }
    }

    /**
     * Handles the two card event names this cell knows; any other name is ignored.
     */
    private final void dispatchCardEvent(HybridCardEvent event, SystemMessage message) {
        String name = event.getName();
        // refresh_card_data resets the card through the view model when resetStatus is true. When
        // resetStatus is missing, not a Boolean or false, it marks the stored state invalid and
        // requests the data again.
        if ("refresh_card_data".equals(name)) {
            Map<String, Object> params = event.getParams();
            Object resetValue = params == null ? null : params.get("resetStatus");
            Boolean resetStatus = resetValue instanceof Boolean ? (Boolean) resetValue : null;
            if (resetStatus != null ? resetStatus.booleanValue() : false) {
                getViewModel().resetCard(message.getAuthor().getMessageId(), message);
            } else {
                CardInfo cardInfo = message.getCardInfo();
                if (cardInfo != null) {
                    ((Map) CardStateStore.INSTANCE.getCardStates()).put(String.valueOf(message.getAuthor().getMessageId()), CardLoadState.Status.INVALID);
                    getViewModel().requestCardData(message.getAuthor().getConversationId(), message.getAuthor().getMessageId(), cardInfo.getCardKey(), cardInfo.getCardParams(), false);
                }
            }
        } else if ("send_tea_event".equals(name)) {
            Map<String, Object> params = event.getParams();
            if (params != null) {
                Object eventValue = params.get("teaEvent");
                String teaEvent = eventValue instanceof String ? (String) eventValue : null;
                Object paramsValue = params.get("teaParams");
                Map teaParams = paramsValue instanceof Map ? (Map) paramsValue : null;
                if (!(teaEvent == null || teaEvent.length() == 0)) {
                    TrackExt.trackEvent(this, teaEvent, new HybridCardMessageCellV2$TrackParamsFiller(teaParams));
                }
            }
        }
    }

    /**
     * Posts a scroll to the message when its card is not in the loading status and the scroll
     * helper reports it as the pending target; otherwise nothing happens.
     */
    private final void scrollToMessageIfNeeded(SystemMessage message, CardInfo cardInfo) {
        if (cardInfo.getStatus() != CardStatus.LOADING.getValue()
                && getViewModel().getScrollHelper().isPendingTarget(message.getAuthor().getMessageId())) {
            // Posted on the item view with a 100 ms delay, so the scroll runs after the current
            // bind has returned.
            itemView.postDelayed(() -> getViewModel().getScrollHelper().scrollTo(message.getAuthor().getMessageId()), 100L);
        }
    }
}
