// Stand-in for the IM SDK's conversation read info helper: the members' read indexes of each conversation.
package com.bytedance.im.core.model;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class f_2 {
    private final Map<String, List<j1_2>> readInfo = new ConcurrentHashMap<>();

    /** The members' read indexes of a conversation, or null when none is known. */
    public List<j1_2> b(String conversationId) {
        return readInfo.get(conversationId);
    }
}
