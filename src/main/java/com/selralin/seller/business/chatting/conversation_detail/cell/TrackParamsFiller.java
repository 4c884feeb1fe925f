/*
 * Copies a string-keyed map into a tracking event's parameters when invoked as a one-argument
 * callback, then returns Unit.
 */
package com.selralin.seller.business.chatting.conversation_detail.cell;

import com.alvabex.lib.track.TrackParams;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class TrackParamsFiller extends Lambda implements Function1 {
    final Map<String, ?> $params;

    TrackParamsFiller(Map<String, ?> map) {
        super(1);
        this.$params = map;
    }

    public final void fill(TrackParams trackEvent) {
        Map<String, ?> map = this.$params;
        // A null map leaves the event untouched rather than failing.
        if (map == null) {
            return;
        }
        for (Map.Entry<String, ?> entry : map.entrySet()) {
            String key = entry.getKey();
            // Entries with a null key are skipped, while null values are still handed to put.
            if (key != null) {
                trackEvent.put(key, entry.getValue());
            }
        }
    }

    @Override
    public Object invoke(Object trackParams) {
        fill((TrackParams) trackParams);
        return Unit.INSTANCE;
    }
}
