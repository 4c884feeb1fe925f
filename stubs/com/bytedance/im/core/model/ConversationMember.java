// Stand-in for the IM SDK's conversation member: a member's uid, sec uid and alias, its conversation, role, sort order and mute state.
package com.bytedance.im.core.model;

public class ConversationMember {
    private long uid;
    private String alias;
    private String secUid;
    private String conversationId;
    private int role;
    private long sortOrder;
    private int silent;
    private long silentTime;
    private int conversationType;

    public long getUid() { return uid; }
    public void setUid(long uid) { this.uid = uid; }
    public String getAlias() { return alias; }
    public void setAlias(String alias) { this.alias = alias; }
    public String getSecUid() { return secUid; }
    public void setSecUid(String secUid) { this.secUid = secUid; }
    public String getConversationId() { return conversationId; }
    public void setConversationId(String conversationId) { this.conversationId = conversationId; }
    public int getRole() { return role; }
    public void setRole(int role) { this.role = role; }
    public long getSortOrder() { return sortOrder; }
    public void setSortOrder(long sortOrder) { this.sortOrder = sortOrder; }
    /** 1 while the member is muted, until silentTime. */
    public int getSilent() { return silent; }
    public void setSilent(int silent) { this.silent = silent; }
    public long getSilentTime() { return silentTime; }
    public void setSilentTime(long silentTime) { this.silentTime = silentTime; }
    /** The type of the member's conversation. */
    public int getConversationType() { return conversationType; }
    public void setConversationType(int conversationType) { this.conversationType = conversationType; }

    @Override
    public String toString() {
        return "Member{uid=" + uid + ", alias=" + alias + "}";
    }
}
