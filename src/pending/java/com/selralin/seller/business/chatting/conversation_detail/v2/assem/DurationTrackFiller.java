/*
 * When invoked with a TrackParams, it writes the milliseconds elapsed since the assem's load
 * tracker started, plus a status code for the loaded flag captured at construction.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.assem;

import kotlin.jvm.functions.Function1;
import com.bytedance.i18n.magellan.infra.event_sender.EventStatusUtils;
import com.alvabex.lib.track.TrackParams;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

/**
 * Adds the load duration and load_status to a tracked event for the message list assem.
 */
final class DurationTrackFiller extends Lambda implements Function1 {

    final MessageListStateAssemV2 assem;
    final boolean loaded;

    @Override
    public Object invoke(Object o) {
        // The cast assumes callers pass a TrackParams; any other argument throws
        // ClassCastException.
        fillTrackParams((TrackParams) o);
        return Unit.INSTANCE;
    }

    public final void fillTrackParams(TrackParams trackParams) {
        // A null argument throws here, before either entry is written.
        Intrinsics.checkNotNullParameter(trackParams, "$this$trackEvent");
        // Time elapsed since the load started
        trackParams.put("duration", Long.valueOf(System.currentTimeMillis() - MessageListStateAssemV2.getLoadTracker(this.assem).getStartTime()));
        // Both outcomes use the same key, with different codes from toStatusCode.
        trackParams.put("load_status", Integer.valueOf(EventStatusUtils.toStatusCode(this.loaded)));
    }

    DurationTrackFiller(MessageListStateAssemV2 messageListStateAssemV2, boolean loaded) {
        // Arity one matches the single TrackParams argument.
        super(1);
        this.assem = messageListStateAssemV2;
        this.loaded = loaded;
    }
}
