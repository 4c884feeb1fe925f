// Stand-in for the IM SDK's conversation core info: the owner and the ext map the server keeps for a conversation.
package com.bytedance.im.core.model;

import java.util.HashMap;
import java.util.Map;

public class j_2 {
    private long owner;
    private final Map<String, String> ext = new HashMap<>();

    public long getOwner() { return owner; }
    public void setOwner(long owner) { this.owner = owner; }
    public Map<String, String> getExt() { return ext; }
}
