package com.bytedance.im.core.internal.link.handler;

import com.bytedance.im.core.model.Conversation;
import com.bytedance.im.core.proto.MessageBody;

import java.util.Map;

import im.client.ClientContext;

/**
 * Updates the unread counts of one inbox's conversations from their newest messages (by
 * conversation id): a conversation whose newest index moves on, or every one with [force], takes
 * the message's index as its last and counts unread what lies above its read index.
 */
final class CountUpdater {
    private CountUpdater() {
    }

    static void update(ClientContext client, int inboxType, Map<String, MessageBody> newest, boolean force) {
        for (Map.Entry<String, MessageBody> entry : newest.entrySet()) {
            MessageBody body = entry.getValue();
            Conversation conversation = client.getStorage().getConversationCache().loadConversation(entry.getKey());
            if (conversation == null || body == null || body.index_in_conversation == null || conversation.getInboxType() != inboxType) {
                continue;
            }
            long index = body.index_in_conversation;
            if (force || index > conversation.getLastMessageIndex()) {
                conversation.setLastMessageIndex(index);
                conversation.setUnreadCount(Math.max(0, index - conversation.getReadIndex()));
                client.getStorage().getEventBus().dispatchConversation(conversation, 0);
            }
        }
    }
}
