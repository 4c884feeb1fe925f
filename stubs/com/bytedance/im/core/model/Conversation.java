// Stand-in for the IM SDK's conversation model: ids, type, inbox, unread and index counters (and their v2 forms), members and the user's own membership, last shown message, draft, unread mentions, status, stranger (and risky) and box state, core and setting info of one conversation.
package com.bytedance.im.core.model;

import java.util.ArrayList;
import java.util.List;

import okio.ByteString;

public class Conversation {
    private String lastShowMessageUuid;
    private String draftContent;
    private String conversationId;
    private long conversationShortId;
    private int conversationType;
    private long updatedTime;
    private long unreadCount;
    private boolean member;
    private List<Long> memberIds = new ArrayList<>();
    private List<ConversationMember> members;
    private long lastMessageIndex;
    private Message2 lastShowMessage;
    private long sortOrder;
    private boolean hasMore;
    private boolean temp;
    private boolean waitingInfo;
    private long draftTime;
    private boolean stickTop;
    private int inboxType;
    private long readIndex;
    private long minIndex;
    private String localExt;
    private int memberCount;
    private int status;
    private boolean stranger;
    private boolean risky;
    private boolean inBox;
    private j_2 coreInfo;
    private o settingInfo;
    private ByteString bizExt;
    private ConversationMember self;
    private long minIndexV2;
    private long readIndexV2;
    private List<Message2> unreadSelfMentionedMessages;

    public String getLastShowMessageUuid() { return lastShowMessageUuid; }
    public void setLastShowMessageUuid(String uuid) { this.lastShowMessageUuid = uuid; }
    public String getDraftContent() { return draftContent; }
    public void setDraftContent(String draftContent) { this.draftContent = draftContent; }
    public String getConversationId() { return conversationId; }
    public void setConversationId(String conversationId) { this.conversationId = conversationId; }
    public long getConversationShortId() { return conversationShortId; }
    public void setConversationShortId(long shortId) { this.conversationShortId = shortId; }
    public int getConversationType() { return conversationType; }
    public void setConversationType(int conversationType) { this.conversationType = conversationType; }
    public long getUpdatedTime() { return updatedTime; }
    public void setUpdatedTime(long updatedTime) { this.updatedTime = updatedTime; }
    public long getUnreadCount() { return unreadCount; }
    public void setUnreadCount(long unreadCount) { this.unreadCount = unreadCount; }
    public boolean isMember() { return member; }
    public void setIsMember(boolean member) { this.member = member; }
    public List<Long> getMemberIds() { return memberIds; }
    public void setMemberIds(List<Long> memberIds) { this.memberIds = memberIds == null ? new ArrayList<>() : memberIds; }
    public List<ConversationMember> getMembers() { return members; }
    public void setMembers(List<ConversationMember> members) { this.members = members; }
    /** A conversation with more than two members is a group chat. */
    public boolean isGroupChat() { return memberIds.size() > 2; }
    public long getLastMessageIndex() { return lastMessageIndex; }
    public void setLastMessageIndex(long lastMessageIndex) { this.lastMessageIndex = lastMessageIndex; }
    public Message2 getLastShowMessage() { return lastShowMessage; }
    public void setLastShowMessage(Message2 message) { this.lastShowMessage = message; }
    public List<Message2> getUnreadSelfMentionedMessages() { return unreadSelfMentionedMessages; }
    public void setUnreadSelfMentionedMessages(List<Message2> messages) { this.unreadSelfMentionedMessages = messages; }
    /** The message [uuid] no longer counts among the unread messages that mention the user; true when it did. */
    public boolean removeMentionMessage(String uuid) {
        return unreadSelfMentionedMessages != null && unreadSelfMentionedMessages.removeIf(m -> uuid != null && uuid.equals(m.getUuid()));
    }
    public long getSortOrder() { return sortOrder; }
    public void setSortOrder(long sortOrder) { this.sortOrder = sortOrder; }
    public boolean hasMore() { return hasMore; }
    /** A temporary conversation: made on the device, not yet one the server knows. */
    public boolean isTemp() { return temp; }
    public boolean isWaitingInfo() { return waitingInfo; }
    public void setWaitingInfo(boolean waitingInfo) { this.waitingInfo = waitingInfo; }
    public void setTemp(boolean temp) { this.temp = temp; }
    public long getDraftTime() { return draftTime; }
    public void setDraftTime(long draftTime) { this.draftTime = draftTime; }
    /** Pinned to the top of the conversation list. */
    public boolean isStickTop() { return stickTop; }
    public void setStickTop(boolean stickTop) { this.stickTop = stickTop; }
    public int getInboxType() { return inboxType; }
    public void setInboxType(int inboxType) { this.inboxType = inboxType; }
    public long getReadIndex() { return readIndex; }
    public void setReadIndex(long readIndex) { this.readIndex = readIndex; }
    public long getMinIndex() { return minIndex; }
    public void setMinIndex(long minIndex) { this.minIndex = minIndex; }
    /** The conversation's local ext, as JSON text. */
    public String getLocalExt() { return localExt; }
    public void setLocalExt(String localExt) { this.localExt = localExt; }
    public int getMemberCount() { return memberCount; }
    public void setMemberCount(int memberCount) { this.memberCount = memberCount; }
    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
    /** A message request: a conversation with someone the user has not accepted yet. */
    public boolean isStranger() { return stranger; }
    public void setStranger(boolean stranger) { this.stranger = stranger; }
    /** A message request the server filtered as risky. */
    public boolean isRisky() { return risky; }
    public void setRisky(boolean risky) { this.risky = risky; }
    /** Kept in a box, out of the main conversation list. */
    public boolean isInBox() { return inBox; }
    public void setInBox(boolean inBox) { this.inBox = inBox; }
    public void setHasMore(boolean hasMore) { this.hasMore = hasMore; }
    public j_2 getCoreInfo() { return coreInfo; }
    public void setCoreInfo(j_2 coreInfo) { this.coreInfo = coreInfo; }
    public o getSettingInfo() { return settingInfo; }
    public void setSettingInfo(o settingInfo) { this.settingInfo = settingInfo; }
    public ByteString getBizExt() { return bizExt; }
    public void setBizExt(ByteString bizExt) { this.bizExt = bizExt; }
    /** The user's own membership in the conversation. */
    public ConversationMember getMember() { return self; }
    public void setMember(ConversationMember member) { this.self = member; }
    public long getMinIndexV2() { return minIndexV2; }
    public void setMinIndexV2(long minIndexV2) { this.minIndexV2 = minIndexV2; }
    public long getReadIndexV2() { return readIndexV2; }
    public void setReadIndexV2(long readIndexV2) { this.readIndexV2 = readIndexV2; }
}
