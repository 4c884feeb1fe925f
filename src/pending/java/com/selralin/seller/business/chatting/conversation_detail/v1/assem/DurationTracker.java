/*
 * Fills the parameters of a tracking event with how long the message list took to load and whether
 * it loaded. It acts as a one-argument function: invoke casts its argument to TrackParams, fills
 * it, and returns Unit.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.assem;

final class DurationTracker extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    final com.selralin.seller.business.chatting.conversation_detail.v1.assem.MessageListStateAssem assem;
    /**
     * This flag is fixed when the tracker is built and is reported as load_status.
     */
    final boolean loaded;

    @Override
    public Object invoke(Object obj) {
        reportLoadDuration((com.alvabex.lib.track.TrackParams) obj);
        return kotlin.Unit.INSTANCE;
    }

    public final void reportLoadDuration(com.alvabex.lib.track.TrackParams trackParams) {
        // A null TrackParams throws NullPointerException; the string only names the parameter.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(trackParams, "$this$trackEvent");
        // The duration is the current wall-clock time minus the view model's start time, both in
        // milliseconds. For example, a start of 1000 and a current time of 3500 give 2500.
        trackParams.put("duration", java.lang.Long.valueOf(java.lang.System.currentTimeMillis() - com.selralin.seller.business.chatting.conversation_detail.v1.assem.MessageListStateAssem.getConversationDetailViewModel(this.assem).getStartTimeMillis()));
        // The flag is turned into an integer by EventStatus.fromBoolean before it is stored.
        trackParams.put("load_status", java.lang.Integer.valueOf(com.bytedance.i18n.magellan.infra.event_sender.EventStatus.fromBoolean(this.loaded)));
    }

    DurationTracker(com.selralin.seller.business.chatting.conversation_detail.v1.assem.MessageListStateAssem messageListStateAssem, boolean loaded) {
        super(1);
        this.assem = messageListStateAssem;
        this.loaded = loaded;
    }
}
