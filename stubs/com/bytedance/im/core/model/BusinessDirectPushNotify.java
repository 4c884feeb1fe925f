// Stand-in for the IM SDK's business direct push notify: a business push the server sends down the IM link, with its content, time, ext map and message type.
package com.bytedance.im.core.model;

import java.util.Map;

public class BusinessDirectPushNotify {
    private final String content;
    private final long createTime;
    private final Map<String, String> ext;
    private final int messageType;

    public BusinessDirectPushNotify(String content, long createTime, Map<String, String> ext, int messageType) {
        this.content = content;
        this.createTime = createTime;
        this.ext = ext;
        this.messageType = messageType;
    }

    /** The content. */
    public String a() { return content; }

    /** The create time. */
    public long b() { return createTime; }

    /** The ext map. */
    public Map<String, String> c() { return ext; }

    /** The message type. */
    public int d() { return messageType; }
}
