/*
 * One-argument callback that writes a load_status entry into the TrackParams it receives, based on
 * the loaded flag fixed at construction, and then returns Unit.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.assem;

import kotlin.jvm.functions.Function1;
import com.bytedance.i18n.magellan.infra.event_sender.EventStatusUtils;
import com.alvabex.lib.track.TrackParams;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

final class LoadStatusTrackFiller extends Lambda implements Function1 {
    final boolean loaded;

    @Override
    public Object invoke(Object o) {
        fillLoadStatus((TrackParams) o);
        return Unit.INSTANCE;
    }

    public final void fillLoadStatus(TrackParams trackParams) {
        // Rejects a null TrackParams with an exception before anything is written.
        Intrinsics.checkNotNullParameter(trackParams, "$this$onShowEvent");
        // The boolean is mapped to a code by EventStatusUtils.toStatusCode and stored boxed as an
        // Integer.
        trackParams.put("load_status", Integer.valueOf(EventStatusUtils.toStatusCode(this.loaded)));
    }

    LoadStatusTrackFiller(boolean loaded) {
        super(1);
        this.loaded = loaded;
    }
}
