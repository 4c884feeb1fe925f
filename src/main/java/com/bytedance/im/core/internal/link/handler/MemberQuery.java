package com.bytedance.im.core.internal.link.handler;

import com.bytedance.im.core.model.Conversation;

import java.util.ArrayList;
import java.util.List;

import callback.Callback2;
import im.client.ClientContext;

/**
 * The member uids of conversations, from the [start]th conversation on. With [checkTable], a
 * conversation without member ids is read again from the conversation table, and with
 * [checkCount] so is one whose member ids fall short of its member count.
 */
final class MemberQuery {
    private final ClientContext client;

    private final Callback2<List<String>> callback;

    MemberQuery(ClientContext client, Callback2<List<String>> callback) {
        this.client = client;
        this.callback = callback;
    }

    void execute(int start, List<Conversation> conversations, Boolean checkTable, Boolean checkCount) {
        List<String> uids = new ArrayList<>();
        for (int i = start; i < conversations.size(); i++) {
            Conversation conversation = conversations.get(i);
            List<Long> ids = conversation.getMemberIds();
            boolean reload = (Boolean.TRUE.equals(checkTable) && ids.isEmpty())
                    || (Boolean.TRUE.equals(checkCount) && ids.size() < conversation.getMemberCount());
            if (reload) {
                Conversation stored = client.getStorage().getStatsCollector().getCoreServices().getTransport().getConversation(conversation.getConversationId(), true);
                if (stored != null) {
                    ids = stored.getMemberIds();
                }
            }
            for (Long id : ids) {
                uids.add(String.valueOf(id));
            }
        }
        callback.onSuccess(uids);
    }
}
