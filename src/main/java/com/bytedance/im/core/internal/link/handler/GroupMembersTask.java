package com.bytedance.im.core.internal.link.handler;

import com.bytedance.im.core.model.Conversation;
import com.bytedance.im.core.model.Message2;
import com.bytedance.im.core.proto.MessageBody;

import java.util.ArrayList;
import java.util.List;

import callback.Callback2;
import im.client.ClientContext;
import kotlin.Pair;
import protocol.MessageIndexEntry;

/**
 * The stored messages of a conversation that index entries name (by server id), as message bodies,
 * with the conversation's id. Entries whose message the table lacks, or that belong to another
 * conversation, are left out.
 */
final class GroupMembersTask {
    private final ClientContext client;

    private final Conversation conversation;

    private final Callback2<Pair<List<MessageBody>, String>> callback;

    GroupMembersTask(ClientContext client, Conversation conversation, Callback2<Pair<List<MessageBody>, String>> callback) {
        this.client = client;
        this.conversation = conversation;
        this.callback = callback;
    }

    void run(List<MessageIndexEntry> entries) {
        List<MessageBody> bodies = new ArrayList<>();
        for (MessageIndexEntry entry : entries) {
            Message2 message = client.getStorage().getStatsCollector().getCoreServices().getHeartbeatMode().findByServerId(entry.getServerMessageId());
            if (message == null || !conversation.getConversationId().equals(message.getConversationId())) {
                continue;
            }
            bodies.add(new MessageBody.Builder()
                    .conversation_id(message.getConversationId())
                    .conversation_short_id(message.getConversationShortId())
                    .conversation_type(message.getConversationType())
                    .server_message_id(message.getMsgId())
                    .index_in_conversation(entry.getIndex())
                    .message_type(message.getMsgType())
                    .sender(message.getSender())
                    .content(message.getContent())
                    .create_time(message.getCreatedAt())
                    .build());
        }
        callback.onSuccess(new Pair<>(bodies, conversation.getConversationId()));
    }
}
