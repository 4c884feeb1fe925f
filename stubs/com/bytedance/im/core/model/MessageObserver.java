// Stand-in for the IM SDK's message observer: the callbacks the SDK makes when messages load, arrive, change, send or are deleted.
package com.bytedance.im.core.model;

import com.bytedance.im.core.internal.utils.c0_2;

import java.util.List;
import java.util.Map;

public interface MessageObserver {
    /** Messages loaded, with whether more remain. */
    void a(List<Message2> messages, boolean hasMore);

    /** A conversation's messages were cleared. */
    void b(String conversationId);

    /** Messages fetched from the server. */
    void c(List<Message2> messages, int code, String msg, Long sc);

    /** A message was inserted. */
    void d(Message2 message);

    void e(List<Message2> messages);

    /** The ext maps of messages changed. */
    void g(c0_2 tracer, List<Message2> messages, Map<String, Map<String, String>> oldMsgExtMap, int source);

    /** Messages were received. */
    void h(List<Message2> messages, int msgSource, MsgListParams param);

    /** A message was updated. */
    void i(Message2 message);

    /** A message's send status changed. */
    void k(int code, Message2 message);

    /** One message was received. */
    void l(Message2 message);

    /** Messages were deleted. */
    void m(List<Message2> messages, DeleteResult deleteResult);

    /** A message's property lists changed. */
    void n(c0_2 tracer, Message2 message, Map<String, List<t0_2>> oldMap, Map<String, List<t0_2>> newMap, Long timestamp, Long sc);

    /** A send finished. */
    void o(int result, Message2 message, MessageSendStats stats);

    /** A message's read status changed. */
    void p(Message2 message, boolean readStatusChanged);
}
