/*
 * Configures the history tab of the conversation list by returning the HISTORY scene and tagging
 * tracking parameters with tab name "history", leaving all other behaviour to the parent fragment.
 */
package com.selralin.seller.business.chatting.conversation_list.list;

import com.alvabex.lib.track.TrackParams;

import kotlin.jvm.internal.Intrinsics;

public final class HistoryConversationListFragment extends AbsConversationListFragment {
    @Override
    public ConversationListType getPageScene() {
        // This scene value is what sets this tab apart from the current-conversation list, which
        // returns CURRENT.
        return ConversationListType.HISTORY;
    }

    @Override
    public void appendTrackParams(TrackParams trackParams) {
        Intrinsics.checkNotNullParameter(trackParams, "params");
        super.appendTrackParams(trackParams);
        // Written after the parent's params, so "history" takes precedence for "tab_name".
        trackParams.put("tab_name", "history");
    }
}
