/*
 * Reports the load lifecycle of one hybrid card as events named rd_im_lynx_card. Each callback
 * makes one event builder, seeded with the common parameters. onLoadStart records the start time,
 * and the success, failure and completion hooks each add their own parameters and then send.
 * onFirstScreen adds the elapsed time to the builder without sending.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.cell;

import android.os.SystemClock;
import android.view.View;

import com.bytedance.i18n.magellan.hybrid.HybridCardLoadCallback;
import analytics.events.EventBuilder;
import com.bytedance.i18n.magellan.infra.event_sender.EventFactory;
import com.selralin.seller.business.chatting.conversation_detail.model.message.system.SystemMessage;

public final class HybridCardMessageCellV2$CardLoadCallback implements HybridCardLoadCallback {
    private EventBuilder eventSender;
    final HybridCardMessageCellV2 cell;
    final SystemMessage message;
    /**
     * Set by onLoadStart and read by the duration and elapsed time fillers through
     * getPageStartTime; it stays 0 until a start is reported.
     */
    private long pageStartTime;

    HybridCardMessageCellV2$CardLoadCallback(HybridCardMessageCellV2 hybridCardMessageCell, SystemMessage systemMessage) {
        this.cell = hybridCardMessageCell;
        this.message = systemMessage;
        this.eventSender = new EventFactory(new HybridCardMessageCellV2$CardLoadCallback$CommonEventParamsFiller(hybridCardMessageCell, systemMessage)).create("rd_im_lynx_card");
    }

    public static final long getPageStartTime(HybridCardMessageCellV2$CardLoadCallback callback) {
        return callback.pageStartTime;
    }

    @Override
    public void onLoadSuccess(View view, String url) {
        this.eventSender.put(HybridCardMessageCellV2$CardLoadCallback$LoadSuccessFiller.INSTANCE).send();
    }

    @Override
    public void onFirstScreen(View view) {
        this.eventSender.put(new HybridCardMessageCellV2$CardLoadCallback$ElapsedTimeFiller(this));
    }

    @Override
    public void onLoadStart(View view, String url) {
        // This must run before the timed fillers are applied, or their values count from 0.
        this.pageStartTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void onLoadFailed(String url, String errorMessage) {
        this.eventSender.put(new HybridCardMessageCellV2$CardLoadCallback$LoadErrorFiller(errorMessage)).send();
    }

    @Override
    public void onLoadComplete() {
        this.eventSender.put(new HybridCardMessageCellV2$CardLoadCallback$LoadDurationFiller(this)).send();
    }
}
