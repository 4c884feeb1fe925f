/*
 * Copies the entries of a possibly null map into a TrackParams object, as a one-argument function
 * that the cell hands to its tracking call when a card asks it to send an event.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.cell;

import com.alvabex.lib.track.TrackParams;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class HybridCardMessageCellV2$TrackParamsFiller extends Lambda<Unit> implements Function1<TrackParams, Unit> {
    final Map<String, ?> params;

    public final void putParams(TrackParams trackParams) {
        Map<String, ?> map = params;
        if (map != null) {
            for (Map.Entry<String, ?> entry : map.entrySet()) {
                String key = entry.getKey();
                // Entries with a null key are skipped, null values are passed to put as they are,
                // and a null map adds nothing.
                if (key != null) {
                    trackParams.put(key, entry.getValue());
                }
            }
        }
    }

    @Override
    public Unit invoke(TrackParams trackParams) {
        putParams(trackParams);
        return Unit.INSTANCE;
    }

    HybridCardMessageCellV2$TrackParamsFiller(Map<String, ?> map) {
        super(1);
        this.params = map;
    }
}
