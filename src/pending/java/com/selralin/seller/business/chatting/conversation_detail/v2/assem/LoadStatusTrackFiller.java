package com.selralin.seller.business.chatting.conversation_detail.v2.assem;

import com.bytedance.i18n.magellan.infra.event_sender.EventStatusUtils;
import com.alvabex.lib.track.TrackParams;

import q.g.b.p_2;
import q.g.b.q_2;
import q.x_2;

/**
 * Adds load_status to a show event, taking the outcome flag captured when this filler was built.
 */
final class LoadStatusTrackFiller extends q_2 implements q.g.a.b_2 {
    final boolean loaded;

    @Override
    public Object invoke(Object o) {
        fillLoadStatus((TrackParams) o);
        return x_2.a;
    }

    public final void fillLoadStatus(TrackParams trackParams) {
        p_2.e(trackParams, "$this$onShowEvent");
        // The boolean is turned into a status code by EventStatusUtils, so both outcomes report
        // the same key with different values.
        trackParams.put("load_status", Integer.valueOf(EventStatusUtils.toStatusCode(this.loaded)));
    }

    LoadStatusTrackFiller(boolean loaded) {
        super(1);
        this.loaded = loaded;
    }
}
