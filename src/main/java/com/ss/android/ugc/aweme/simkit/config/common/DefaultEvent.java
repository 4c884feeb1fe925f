/*
 * Event sink that ignores every event name and payload, including a null JSON object.
 */
package com.ss.android.ugc.aweme.simkit.config.common;

import androidx.annotation.Nullable;

import com.ss.android.ugc.playerkit.simapicommon.reporter.IEvent;

import org.json.JSONObject;

public class DefaultEvent implements IEvent {
    @Override
    public void onEvent(String event, @Nullable JSONObject jsonObject) {
    }
}
