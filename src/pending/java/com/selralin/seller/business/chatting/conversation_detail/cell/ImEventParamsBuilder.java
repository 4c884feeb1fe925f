/*
 * Fills the common parameters of a card load event: the cell's track params, the card's
 * conversation id, the chat page name, the previous page name from the chat view model, and the
 * card's biz extra.
 */
package com.selralin.seller.business.chatting.conversation_detail.cell;

import com.bytedance.i18n.magellan.infra.event_sender.EventTemplate;
import com.selralin.seller.business.chatting.conversation_detail.model.message.card.CardMessage;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class ImEventParamsBuilder extends Lambda implements Function1 {
    final HybridCardMessageCell this$0;
    final CardMessage $card;

    ImEventParamsBuilder(HybridCardMessageCell cell, CardMessage card) {
        super(1);
        this.this$0 = cell;
        this.$card = card;
    }

    @Override
    public Object invoke(Object params) {
        addEventParams((EventTemplate.Params) params);
        return Unit.INSTANCE;
    }

    public final void addEventParams(EventTemplate.Params builder) {
        // Track params come from the cell's item at the moment this runs, while the other values
        // use the card captured at construction.
        builder.addParams(HybridCardMessageCell.access$getTrackParams(this.this$0));
        builder.addParam("conversation_id", this.$card.getMessage().getConversationId());
        builder.setPageName("chat_page");
        builder.addParam("prev_page_name", this.this$0.getChatViewModel().getPrevPageName());
        builder.setBizExtra(this.$card.getBizExtra());
    }
}
