/*
 * Times the load of one hybrid card and reports it as a single pending event. onLoadStarted stamps
 * the start time. The success and first-screen callbacks only queue fields on the shared event,
 * while the failure and finish callbacks queue their own fields and then send it. The duration
 * fillers read the start through the static accessor, so a load that never reported a start is
 * measured from zero.
 */
package com.selralin.seller.business.chatting.conversation_detail.cell;

import android.os.SystemClock;
import android.view.View;

import com.bytedance.i18n.magellan.hybrid.HybridLoadCallback;
import com.bytedance.i18n.magellan.infra.event_sender.EventTemplate;
import com.bytedance.i18n.magellan.infra.event_sender.PendingEvent;
import com.selralin.seller.business.chatting.conversation_detail.model.message.card.CardMessage;

public final class CardLoadCallback implements HybridLoadCallback {
    private long pageStartTime;
    final HybridCardMessageCell cell;
    final CardMessage card;
    private PendingEvent eventSender;

    CardLoadCallback(HybridCardMessageCell hybridCardMessageCell, CardMessage cardMessage) {
        this.cell = hybridCardMessageCell;
        this.card = cardMessage;
        // One pending event per callback, built from a template whose parameter function is an
        // ImEventParamsBuilder for this cell and card.
        this.eventSender = new EventTemplate(new ImEventParamsBuilder(hybridCardMessageCell, cardMessage)).create("rd_im_lynx_card");
    }

    public static final long access$getPageStartTime(CardLoadCallback callback) {
        return callback.pageStartTime;
    }

    @Override
    public void onLoadSucceeded(View view, String url) {
        // Success only records its status; the finish callback sends the pending event.
        this.eventSender.put(SuccessStatusFiller.INSTANCE);
    }

    @Override
    public void onFirstScreen(View view) {
        // Only queued here; the next failure or finish callback sends it.
        this.eventSender.put(new ViewDurationFiller(this));
    }

    @Override
    public void onLoadStarted(View view, String url) {
        // The monotonic clock keeps later durations unaffected by wall-clock changes.
        this.pageStartTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void onLoadFailed(String errorCode, String errorMessage) {
        this.eventSender.put(new ErrorMessageFiller(errorMessage)).send();
    }

    @Override
    public void onLoadFinished() {
        this.eventSender.put(new LoadDurationFiller(this)).send();
    }
}
