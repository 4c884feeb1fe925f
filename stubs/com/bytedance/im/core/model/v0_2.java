// Stand-in for the IM SDK's conversation member: a member's uid and alias.
package com.bytedance.im.core.model;

public class v0_2 {
    private long uid;
    private String alias;

    public long getUid() { return uid; }
    public void setUid(long uid) { this.uid = uid; }
    public String getAlias() { return alias; }
    public void setAlias(String alias) { this.alias = alias; }

    @Override
    public String toString() {
        return "Member{uid=" + uid + ", alias=" + alias + "}";
    }
}
