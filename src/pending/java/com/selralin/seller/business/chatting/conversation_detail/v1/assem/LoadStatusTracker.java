/*
 * Fills the parameters of a show event with the load status derived from one boolean. invoke casts
 * its argument to TrackParams, fills it, and returns Unit.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.assem;

final class LoadStatusTracker extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    final boolean loaded;

    @Override
    public Object invoke(Object obj) {
        trackLoadStatus((com.alvabex.lib.track.TrackParams) obj);
        return kotlin.Unit.INSTANCE;
    }

    public final void trackLoadStatus(com.alvabex.lib.track.TrackParams trackParams) {
        // A null argument throws NullPointerException; the string names the receiver.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(trackParams, "$this$onShowEvent");
        // Only load_status is written, with the same encoding DurationTracker uses but without a
        // duration.
        trackParams.put("load_status", java.lang.Integer.valueOf(com.bytedance.i18n.magellan.infra.event_sender.EventStatus.fromBoolean(this.loaded)));
    }

    LoadStatusTracker(boolean loaded) {
        super(1);
        this.loaded = loaded;
    }
}
