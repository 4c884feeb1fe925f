// Stand-in for the IM SDK's message sender info: the portrait, nickname and basic ext info a received message's user profile carries.
package com.bytedance.im.core.model;

public class r1_2 {
    private final String portrait;
    private final String nickName;
    private final String basicExtInfo;

    public r1_2(String portrait, String nickName, String basicExtInfo) {
        this.portrait = portrait;
        this.nickName = nickName;
        this.basicExtInfo = basicExtInfo;
    }
}
