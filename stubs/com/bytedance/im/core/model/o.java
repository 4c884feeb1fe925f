// Stand-in for the IM SDK's conversation setting info: the favourite state of a conversation.
package com.bytedance.im.core.model;

public class o {
    private int favor;

    public void setFavor(int favor) { this.favor = favor; }
    public boolean isFavor() { return favor != 0; }
}
