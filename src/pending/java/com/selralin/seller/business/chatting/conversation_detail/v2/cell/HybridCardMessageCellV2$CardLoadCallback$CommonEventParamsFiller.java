/*
 * Supplies the parameters shared by every card load event: the cell's track fields, the
 * conversation id, the page name, the previous page and the message's biz info. It is a function
 * handed to EventFactory when a load callback is created.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.cell;

import com.bytedance.i18n.magellan.infra.event_sender.EventFactory;
import com.selralin.seller.business.chatting.conversation_detail.model.message.system.SystemMessage;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class HybridCardMessageCellV2$CardLoadCallback$CommonEventParamsFiller extends Lambda<Unit> implements Function1<EventFactory.Params, Unit> {
    final HybridCardMessageCellV2 cell;
    final SystemMessage message;

    public final void fillCommonParams(EventFactory.Params params) {
        // buildTrackParams reads the cell's data at the time this runs, while the conversation id
        // and biz info come from the message captured at construction.
        params.putAll(HybridCardMessageCellV2.access$buildTrackParams(this.cell));
        params.put("conversation_id", this.message.getAuthor().getConversationId());
        params.setPageName("chat_page");
        params.put("prev_page_name", this.cell.getViewModel().getPrevPageName());
        params.setBizInfo(this.message.getBizInfo());
    }

    @Override
    public Unit invoke(EventFactory.Params params) {
        fillCommonParams(params);
        return Unit.INSTANCE;
    }

    HybridCardMessageCellV2$CardLoadCallback$CommonEventParamsFiller(HybridCardMessageCellV2 cell, SystemMessage message) {
        super(1);
        this.cell = cell;
        this.message = message;
    }
}
