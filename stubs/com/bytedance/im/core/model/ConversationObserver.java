// Stand-in for the IM SDK's conversation observer: the callbacks the SDK makes when conversations load, change, hide, leave or are created and deleted.
package com.bytedance.im.core.model;

import java.util.List;
import java.util.Map;

public interface ConversationObserver {
    /** Conversations loaded, by id. */
    void a(Map<String, Conversation> result);

    void e(p_2 info);

    /** A conversation's members changed. */
    void b(String conversationId, List<ConversationMember> members);

    /** A conversation's status changed. */
    void c(String conversationId, int status);

    /** A conversation's silent members changed. */
    void d(String conversationId, int status, List<Long> uids);

    void f(Conversation conversation);

    void g(Conversation conversation);

    void h(Conversation conversation, int reason);

    void i(Conversation conversation);

    void j(Conversation conversation);
}
