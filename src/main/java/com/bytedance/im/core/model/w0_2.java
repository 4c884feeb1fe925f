// Stand-in for the IM SDK's message model: ids, indexes, status, content (text and its encoded form), ext maps and attachments of one message; a_2 builds an outgoing message for a conversation.
package com.bytedance.im.core.model;

import okio.ByteString;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class w0_2 {
    private long index;
    private long prevIndex;
    private long msgId;
    private int readStatus;
    private String uuid;
    private long sender;
    private String secSender;
    private String conversationId;
    private long conversationShortId;
    private int conversationType;
    private int msgStatus;
    private int msgType;
    private int svrStatus;
    private String content;
    private ByteString contentPB;
    private long createdAt;
    private long orderIndex;
    private Map<String, String> ext = new HashMap<>();
    private Map<String, String> localExt = new HashMap<>();
    private int deleted;
    private List<c_2> attachments;
    private long indexInConversationV2;

    public long getIndex() { return index; }
    public void setIndex(long index) { this.index = index; }
    /** The index of the message before this one in its conversation; 0 when not known. */
    public long getPrevIndex() { return prevIndex; }
    public void setPrevIndex(long prevIndex) { this.prevIndex = prevIndex; }
    public long getMsgId() { return msgId; }
    public void setMsgId(long msgId) { this.msgId = msgId; }
    public int getReadStatus() { return readStatus; }
    public void setReadStatus(int readStatus) { this.readStatus = readStatus; }
    public String getUuid() { return uuid; }
    public void setUuid(String uuid) { this.uuid = uuid; }
    public long getSender() { return sender; }
    public void setSender(long sender) { this.sender = sender; }
    public String getSecSender() { return secSender; }
    public String getConversationId() { return conversationId; }
    public void setConversationId(String conversationId) { this.conversationId = conversationId; }
    public long getConversationShortId() { return conversationShortId; }
    public void setConversationShortId(long conversationShortId) { this.conversationShortId = conversationShortId; }
    public int getConversationType() { return conversationType; }
    public void setConversationType(int conversationType) { this.conversationType = conversationType; }
    public int getMsgStatus() { return msgStatus; }
    public void setMsgStatus(int msgStatus) { this.msgStatus = msgStatus; }
    public int getMsgType() { return msgType; }
    public void setMsgType(int msgType) { this.msgType = msgType; }
    public int getSvrStatus() { return svrStatus; }
    public void setSvrStatus(int svrStatus) { this.svrStatus = svrStatus; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public ByteString getContentPB() { return contentPB; }
    public void setContentPB(ByteString contentPB) { this.contentPB = contentPB; }
    public long getCreatedAt() { return createdAt; }
    public void setCreatedAt(long createdAt) { this.createdAt = createdAt; }
    public long getOrderIndex() { return orderIndex; }
    public void setOrderIndex(long orderIndex) { this.orderIndex = orderIndex; }
    public Map<String, String> getExt() { return ext; }
    public void setExt(Map<String, String> ext) { this.ext = ext == null ? new HashMap<>() : new HashMap<>(ext); }
    public Map<String, String> getLocalExt() { return localExt; }
    public void setLocalExt(Map<String, String> localExt) { this.localExt = localExt == null ? new HashMap<>() : new HashMap<>(localExt); }
    /** 1 once the message is deleted. */
    public int getDeleted() { return deleted; }
    public void setDeleted(int deleted) { this.deleted = deleted; }
    public boolean isDeleted() { return deleted != 0; }
    public List<c_2> getAttachments() { return attachments; }
    public void setAttachments(List<c_2> attachments) { this.attachments = attachments; }
    public long getIndexInConversationV2() { return indexInConversationV2; }
    public void setIndexInConversationV2(long indexInConversationV2) { this.indexInConversationV2 = indexInConversationV2; }

    /** Builds an outgoing message from a sender; b() names the conversation it goes to. */
    public static final class a_2 {
        private final w0_2 message = new w0_2();

        public a_2(long senderUid, String secUid) {
            message.sender = senderUid;
            message.secSender = secUid;
        }

        public a_2 b(g_2 conversation) {
            message.conversationId = conversation.getConversationId();
            message.conversationShortId = conversation.getConversationShortId();
            message.conversationType = conversation.getConversationType();
            return this;
        }

        public w0_2 a() {
            message.uuid = UUID.randomUUID().toString();
            message.createdAt = System.currentTimeMillis();
            return message;
        }
    }
}
