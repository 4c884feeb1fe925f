package com.selralin.seller.business.chatting.conversation_list.list;

import com.alvabex.lib.track.TrackParams;

import i.f0.d.n_2;

public final class HistoryConversationListFragment extends AbsConversationListFragment {
    @Override
    public ConversationListType getPageScene() {
        return ConversationListType.HISTORY;
    }

    @Override
    public void appendTrackParams(TrackParams trackParams) {
        n_2.c(trackParams, "params");
        super.appendTrackParams(trackParams);
        // Written after the parent's params, so "history" takes precedence for "tab_name".
        trackParams.put("tab_name", "history");
    }
}
