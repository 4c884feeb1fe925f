/*
 * Chat list cell that shows a message card rendered by a hybrid card view and tracks it. Binding
 * goes through bindItem or bindMessage to bindCardContent, which fills the message container and
 * calls ensureCardView. That method requests the card data from the chat view model and builds the
 * card view if the cell has none yet. It then attaches status views, a load callback and an event
 * handler for the current card. Card events come back through StatusEventListener into
 * handleCardEvent, which either reloads data or sends tracking events. Package helpers reach the
 * private methods through the static accessors.
 */
package com.selralin.seller.business.chatting.conversation_detail.cell;

import android.content.res.Resources;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;
import com.bytedance.i18n.magellan.business.chatting.impl.databinding.ChatMessageHybridErrorViewBinding;
import com.bytedance.i18n.magellan.business.chatting.impl.databinding.ChatMessageTypeUserSendHybridCardBinding;
import com.bytedance.i18n.magellan.hybrid.HybridCardView;
import com.bytedance.i18n.magellan.hybrid.HybridCardViewFactory;
import com.bytedance.i18n.magellan.hybrid.HybridEvent;
import com.bytedance.i18n.magellan.hybrid.HybridEventHandler;
import com.bytedance.i18n.magellan.hybrid.HybridEventHandlerRegistry;
import com.bytedance.i18n.magellan.hybrid.HybridServices;
import com.bytedance.i18n.magellan.hybrid.StatusViewProvider;
import com.bytedance.i18n.magellan.infra.event_sender.ShowEventTracker;
import com.bytedance.ies.powerlist.data.PowerItem;
import com.alvabex.lib.track.TrackParams;
import com.alvabex.lib.track.ext.TrackExtensions;
import com.selralin.seller.business.chatting.conversation_detail.card.CardData;
import com.selralin.seller.business.chatting.conversation_detail.card.CardLoadState;
import com.selralin.seller.business.chatting.conversation_detail.model.message.base.CardMessageBody;
import com.selralin.seller.business.chatting.conversation_detail.model.message.base.ConversationMessage;
import com.selralin.seller.business.chatting.conversation_detail.model.message.card.CardMessage;
import com.selralin.seller.business.chatting.conversation_detail.store.CardCacheStatusHolder;
import com.selralin.seller.business.chatting.conversation_detail.store.ConversationStore;
import com.selralin.seller.business.chatting.conversation_detail.view.widget.UserMessageContainer;

import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.math.MathKt;
import kotlin.collections.MapsKt;

public final class HybridCardMessageCell extends BaseMessageCell {
    public static final HybridCardMessageCellCompanion Companion = new HybridCardMessageCellCompanion();

    /**
     * Static bridge that ImEventParamsBuilder uses to read this cell's current track params.
     */
    public static final Map access$getTrackParams(HybridCardMessageCell hybridCardMessageCell) {
        return hybridCardMessageCell.buildTrackParams();
    }

    /**
     * Bridge for StatusEventListener that routes card events to the private handler.
     */
    public static final void access$handleCardEvent(HybridCardMessageCell hybridCardMessageCell, HybridEvent event, CardMessage cardMessage) {
        hybridCardMessageCell.handleCardEvent(event, cardMessage);
    }

    /**
     * Bridge for the retry button; it reruns the whole ensureCardView set-up for the given card.
     */
    public static final void access$refreshCard(HybridCardMessageCell hybridCardMessageCell, CardMessage cardMessage) {
        hybridCardMessageCell.ensureCardView(cardMessage);
    }

    /**
     * Passes each entry of buildTrackParams to put, including entries whose value is null.
     */
    @Override
    public void fillTrackParams(TrackParams params) {
        for (Map.Entry<String, Object> entry : buildTrackParams().entrySet()) {
            params.put(entry.getKey(), entry.getValue());
        }
    }

    /**
     * Reads the bound item again for each field, so any piece can be null when the cell has no
     * item or the card has no body or data. Source falls back to seller when the body is missing
     * or not from a customer, so a customer message yields source customer. The type, module_name
     * and card_type entries are constants.
     */
    private final Map<String, Object> buildTrackParams() {
        CardMessage card = (CardMessage) getItem();
        CardMessageBody body = card != null ? card.getMessage() : null;
        boolean fromCustomer = body != null ? body.isFromCustomer() : false;
        CardMessage card2 = (CardMessage) getItem();
        CardData bizTypeData = card2 != null ? card2.getCardData() : null;
        CardMessage card3 = (CardMessage) getItem();
        CardData subTypeData = card3 != null ? card3.getCardData() : null;
        CardMessage card4 = (CardMessage) getItem();
        CardData templateData = card4 != null ? card4.getCardData() : null;
        CardMessage card5 = (CardMessage) getItem();
        CardMessageBody body5 = card5 != null ? card5.getMessage() : null;
        return MapsKt.mapOf(
                new Pair("type", "card"),
                new Pair("module_name", "message_card"),
                new Pair("source", fromCustomer ? "customer" : "seller"),
                new Pair("biz_type", bizTypeData != null ? bizTypeData.getBizType() : null),
                new Pair("sub_type", subTypeData != null ? subTypeData.getSubType() : null),
                new Pair("template_key", templateData != null ? templateData.getTemplateKey() : null),
                new Pair("message_id", String.valueOf(body5 != null ? Long.valueOf(body5.getMessageId()) : null)),
                new Pair("card_type", "lynx"));
    }

    /**
     * Sets up the card view for one card and runs again on every bind and on each retry. For a
     * hybrid card with data, it reloads the data and rebinds the status views, load callback and
     * event handler to this card. It also reports a show event at most once per message key and
     * may schedule a delayed state refresh.
     */
    private final void ensureCardView(final CardMessage card) {
        HybridEventHandlerRegistry registry;
        // Skip re-entrant calls while the card view is being set up.
        if (card.getCardData() == null || this.isBinding) {
            return;
        }
        // The flag is raised before the hybrid check and cleared after it, so it stays set only
        // for the length of this call.
        this.isBinding = true;
        // Non-hybrid cards skip all set-up; only the guard flag is toggled.
        if (card.getMessage().isHybridCard() && card.getCardData() != null) {
            this.messageId = card.getMessage().getMessageId();
            // Data is requested on every pass, including repeat passes for the same card, before
            // any view is created.
            getChatViewModel().loadCardData(card.getMessage().getConversationId(), card.getMessage().getMessageId(),
                    card.getCardData().getCardId(), card.getCardData().getParams(), false);
            // The card view and its container are built only on the first bind; later binds reuse
            // the same holder and set its status views and load callback again for this card.
            if (this.cardHolder == null) {
                HybridServices services = getChatViewModel().getHybridServices();
                HybridCardViewFactory factory = services != null ? services.getCardViewFactory() : null;
                // Any link here may be null, which leaves cardHolder null, so the next bind tries
                // to create the view again.
                HybridCardView cardView = factory != null ? factory.create(this.itemView.getContext(), card) : null;
                this.cardHolder = cardView;
                // If there is no services object or no factory, nothing is added to the container.
                if (cardView != null) {
                    getBinding().cardContainer.addView(cardView.getContainer());
                }
            }
            HybridCardView holder = this.cardHolder;
            if (holder != null) {
                // The provider captures this call's card and is replaced on each bind, which keeps
                // retry tied to the card now shown.
                holder.setStatusViewProvider(new StatusViewProvider() {
                    @Override
                    public View createLoadingView() {
                        FrameLayout frameLayout = new FrameLayout(HybridCardMessageCell.this.itemView.getContext());
                        // Full-width placeholder 141 dp tall, converted with the system display
                        // metrics; at density 2.0 that is 282 px, and roundToInt handles
                        // fractional densities.
                        frameLayout.setLayoutParams(new FrameLayout.LayoutParams(-1, MathKt.roundToInt(TypedValue.applyDimension(1, 141.0f, Resources.getSystem().getDisplayMetrics()))));
                        return frameLayout;
                    }

                    @Override
                    public View createErrorView() {
                        ChatMessageHybridErrorViewBinding errorViewBinding = ChatMessageHybridErrorViewBinding.inflate(LayoutInflater.from(HybridCardMessageCell.this.itemView.getContext()), (ViewGroup) null, false);
                        MuxTextView muxTextView = errorViewBinding.errorTipRetry;
                        View retryView = muxTextView;
                        final HybridCardMessageCell hybridCardMessageCell = HybridCardMessageCell.this;
                        final CardMessage cardMessage = card;
                        // Retry reruns ensureCardView for this card, debounced with an interval of
                        // 300 passed to the base listener.
                        retryView.setOnClickListener(new RetryClickListener(300L, hybridCardMessageCell, cardMessage));
                        return errorViewBinding.getRoot();
                    }
                });
            }
            HybridCardView loadHolder = this.cardHolder;
            if (loadHolder != null) {
                // A new callback on each bind gives every load its own start time and pending
                // event.
                loadHolder.setLoadCallback(new CardLoadCallback(this, card));
            }
            // Factory handed to the registry so it can build a StatusEventListener tied to this
            // cell and card for the card's unique id.
            final class StatusEventListenerFactory extends Lambda implements Function0 {
                StatusEventListenerFactory() {
                    super(0);
                }

                @Override
                public Object invoke() {
                    return create();
                }

                public final HybridEventHandler create() {
                    return new StatusEventListener(HybridCardMessageCell.this, card);
                }
            }
            HybridServices services2 = getChatViewModel().getHybridServices();
            // Without services or a registry there is no handler, and both setEventHandler and
            // bind are skipped.
            HybridEventHandler handler = (services2 == null || (registry = services2.getEventHandlerRegistry()) == null) ? null : registry.obtain(card.getUniqueId(), new StatusEventListenerFactory());
            if (handler != null) {
                HybridCardView eventHolder = this.cardHolder;
                if (eventHolder != null) {
                    eventHolder.setEventHandler(handler);
                }
                // bind runs even when there is no card view.
                handler.bind(card);
            }
            // The reported keys live in the chat view model, so the show event fires once per
            // message key across rebinds of any cell using that view model.
            if (!getChatViewModel().getReportedCardKeys().contains(card.getMessage().getMessageKey())) {
                getChatViewModel().getReportedCardKeys().add(card.getMessage().getMessageKey());
                ShowEventTracker.trackShow(this, "card", null, 2, null);
            }
            scheduleStateRefresh(card, card.getCardData());
        }
        // Reached on both the hybrid and non-hybrid paths, so the next bind can proceed.
        this.isBinding = false;
    }

    /**
     * Only two event names are handled; any other event is ignored.
     */
    private final void handleCardEvent(HybridEvent event, CardMessage cardMessage) {
        if (Intrinsics.areEqual(event.getName(), (Object) "refresh_card_data")) {
            Map<String, Object> params = event.getParams();
            Object resetValue = params != null ? params.get("resetStatus") : null;
            // Only a real Boolean counts: a string such as true, or a missing key, means no reset.
            Boolean resetStatus = resetValue instanceof Boolean ? (Boolean) resetValue : null;
            if (resetStatus != null ? resetStatus.booleanValue() : false) {
                // A reset replaces the reload path entirely and leaves the cache status untouched.
                getChatViewModel().resetCardStatus(cardMessage.getMessage().getMessageId(), cardMessage);
                return;
            }
            CardData cardData = cardMessage.getCardData();
            // Marks the cached status for this message as INVALID, keyed by its id as text such as
            // 42, then reloads with the same arguments as ensureCardView. A card without data does
            // nothing.
            if (cardData != null) {
                ((Map) ConversationStore.INSTANCE.getCardStatusMap()).put(String.valueOf(cardMessage.getMessage().getMessageId()), CardCacheStatusHolder.CacheStatus.INVALID);
                getChatViewModel().loadCardData(cardMessage.getMessage().getConversationId(), cardMessage.getMessage().getMessageId(), cardData.getCardId(), cardData.getParams(), false);
                return;
            }
            return;
        }
        if (Intrinsics.areEqual(event.getName(), (Object) "send_tea_event")) {
            Map<String, Object> params = event.getParams();
            if (params != null) {
                Object eventValue = params.get("teaEvent");
                String teaEvent = eventValue instanceof String ? (String) eventValue : null;
                Object paramsValue = params.get("teaParams");
                Map teaParams = paramsValue instanceof Map ? (Map) paramsValue : null;
                // A missing, non-string or empty event name sends nothing. A non-Map teaParams
                // becomes null, and TrackParamsFiller then adds nothing.
                if (teaEvent == null || teaEvent.length() == 0) {
                    return;
                }
                TrackExtensions.trackEvent(this, teaEvent, new TrackParamsFiller(teaParams));
            }
        }
    }

    /**
     * Refreshes only when the card is not in the LOADING state and the refresher agrees for this
     * message id. The id is captured as a long, so the callback 100 ms later refreshes that
     * message even if the cell has since been rebound to another.
     */
    private final void scheduleStateRefresh(final CardMessage card, CardData cardData) {
        if (cardData.getState() != CardLoadState.LOADING.getValue() && getChatViewModel().getCardRefresher().shouldRefresh(card.getMessage().getMessageId())) {
            final long refreshId = card.getMessage().getMessageId();
            this.itemView.postDelayed(() -> getChatViewModel().getCardRefresher().refresh(refreshId), 100L);
        }
    }

    @Override
    public void bindMessage(ConversationMessage message, List list) {
        // Every bind path narrows to the CardMessage overload, so an item of any other type fails
        // with ClassCastException.
        bindMessage((CardMessage) message, list);
    }

    public void bindMessage(CardMessage cardMessage, List<? extends Object> list) {
        // Base binding runs first, then the card-specific content.
        super.bindMessage((ConversationMessage) cardMessage, list);
        bindCardContent(cardMessage);
    }

    @Override
    public void bindItem(PowerItem item, List list) {
        bindMessage((CardMessage) item, list);
    }

    @Override
    public View createItemView(ViewGroup viewGroup) {
        ChatMessageTypeUserSendHybridCardBinding inflatedBinding = ChatMessageTypeUserSendHybridCardBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
        // The binding is stored before use; getBinding returns null until this has run, and every
        // bind path depends on it.
        setBinding(inflatedBinding);
        UserMessageContainer root = getBinding().getRoot();
        return root;
    }

    private void bindCardContent(final CardMessage message) {
        // The status indicator is shown unless the message asks to hide it.
        getBinding().messageContainer.setStatusVisible(!message.getMessage().isStatusHidden());
        getBinding().messageContainer.setMessage(message.getMessage());
        ensureCardView(message);
        final class RefreshCallback extends Lambda implements Function0 {
            RefreshCallback() {
                super(0);
            }

            @Override
            public Object invoke() {
                runRefresh();
                return Unit.INSTANCE;
            }

            public final void runRefresh() {
                HybridCardMessageCell.this.refreshMessage((ConversationMessage) message);
            }
        }
        // The listeners capture this message and are replaced on each bind, so a refresh or
        // release acts on the message currently shown.
        getBinding().messageContainer.setOnRefreshListener(new RefreshCallback());
        final class ReleaseCallback extends Lambda implements Function0 {
            ReleaseCallback() {
                super(0);
            }

            @Override
            public Object invoke() {
                runRelease();
                return Unit.INSTANCE;
            }

            public final void runRelease() {
                HybridCardMessageCell.this.releaseMessage();
            }
        }
        getBinding().messageContainer.setOnReleaseListener(new ReleaseCallback());
    }

    /**
     * Public, and null until createItemView sets it.
     */
    public ChatMessageTypeUserSendHybridCardBinding binding;
    // Set while the card view is being set up, so nested refreshes are ignored.
    private boolean isBinding;
    /**
     * Card view built by the factory; it is reused across binds once set, and stays null if it
     * could not be created.
     */
    private HybridCardView cardHolder;
    // Id of the message this cell last bound.
    private long messageId = -1;

    public final ChatMessageTypeUserSendHybridCardBinding getBinding() {
        return this.binding;
    }

    public final void setBinding(ChatMessageTypeUserSendHybridCardBinding chatMessageTypeUserSendHybridCardBinding) {
        this.binding = chatMessageTypeUserSendHybridCardBinding;
    }

    public static final class HybridCardMessageCellCompanion {
        private HybridCardMessageCellCompanion() {
        }
    }
}
