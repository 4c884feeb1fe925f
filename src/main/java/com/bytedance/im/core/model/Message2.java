package com.bytedance.im.core.model;

import android.util.SparseArray;

import com.bytedance.im.core.proto.MessageStatus;
import com.bytedance.im.core.proto.ReferenceInfo;

import okio.ByteString;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The IM core's message model: ids, indexes, send status (msgStatus) and the message's own status
 * (svrStatus), content (text and its encoded form), ext and local ext maps, mentioned users and attachments of one
 * message, as the msg table keeps it; a_2 builds an outgoing message for a conversation.
 */
public class Message2 {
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
    private List<Attachment> attachments;
    private long indexInConversationV2;
    private List<Long> mentionIds;
    private long tableFlag;
    private String scene;
    private String source;
    private Map<String, String> persistentExtra;
    private Map<String, String> transientExt;
    private ReferenceInfo referenceInfo;
    private final SparseArray<Object> localCache = new SparseArray<>();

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
    /** The message's own status (available, recalled, deleted ...), kept as its svrStatus; null for a value not named. */
    public MessageStatus getMessageStatus() { return MessageStatus.fromValue(svrStatus); }
    public void setMessageStatus(MessageStatus status) { this.svrStatus = status.getValue(); }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public ByteString getContentPB() { return contentPB; }
    public void setContentPB(ByteString contentPB) { this.contentPB = contentPB; }
    public long getCreatedAt() { return createdAt; }
    public void setCreatedAt(long createdAt) { this.createdAt = createdAt; }
    public long getOrderIndex() { return orderIndex; }
    public void setOrderIndex(long orderIndex) { this.orderIndex = orderIndex; }
    public Map<String, String> getExt() { return ext; }
    public void addExt(String key, String value) { ext.put(key, value); }
    public void setExt(Map<String, String> ext) { this.ext = ext == null ? new HashMap<>() : new HashMap<>(ext); }
    public Map<String, String> getLocalExt() { return localExt; }
    public void setLocalExt(Map<String, String> localExt) { this.localExt = localExt == null ? new HashMap<>() : new HashMap<>(localExt); }
    public void addLocalExt(String key, String value) { localExt.put(key, value); }
    public void clearLocalExt(String key) { localExt.remove(key); }
    /** The users the message mentions; null when it mentions none. */
    public List<Long> getMentionIds() { return mentionIds; }
    public void clearAllMentionIds() { mentionIds = null; }
    /** Values kept on this message object only (never stored), by key: e.g. when each send stage was reached. */
    public Object getLocalCache(int key) { return localCache.get(key); }
    public void putLocalCache(int key, Object value) { localCache.put(key, value); }
    public SparseArray<Object> getAllLocalCache() { return localCache; }
    /** Where the message was sent from (the request's scene) and which caller sent it (the request's source). */
    public String getScene() { return scene; }
    public String getSource() { return source; }
    /** Ext sent with the message that the server keeps, and ext that only travels with this send. */
    public Map<String, String> getPersistentExtra() { return persistentExtra; }
    public Map<String, String> getTransientExt() { return transientExt; }
    /** The message this one quotes; null when it quotes none. */
    public ReferenceInfo getReferenceInfo() { return referenceInfo; }
    public void setRefMsg(ReferenceInfo referenceInfo) { this.referenceInfo = referenceInfo; }
    public long getTableFlag() { return tableFlag; }
    public void setTableFlag(long tableFlag) { this.tableFlag = tableFlag; }
    /** 1 once the message is deleted. */
    public int getDeleted() { return deleted; }
    public void setDeleted(int deleted) { this.deleted = deleted; }
    public boolean isDeleted() { return deleted != 0; }
    public List<Attachment> getAttachments() { return attachments; }
    public void setAttachments(List<Attachment> attachments) { this.attachments = attachments; }
    public long getIndexInConversationV2() { return indexInConversationV2; }
    public void setIndexInConversationV2(long indexInConversationV2) { this.indexInConversationV2 = indexInConversationV2; }

    /** Builds an outgoing message from a sender; b() names the conversation it goes to. */
    public static final class a_2 {
        private final Message2 message = new Message2();

        public a_2(long senderUid, String secUid) {
            message.sender = senderUid;
            message.secSender = secUid;
        }

        public a_2 b(Conversation conversation) {
            message.conversationId = conversation.getConversationId();
            message.conversationShortId = conversation.getConversationShortId();
            message.conversationType = conversation.getConversationType();
            return this;
        }

        public Message2 a() {
            message.uuid = UUID.randomUUID().toString();
            message.createdAt = System.currentTimeMillis();
            return message;
        }
    }
}
