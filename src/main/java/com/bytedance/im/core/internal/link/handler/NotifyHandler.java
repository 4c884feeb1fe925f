/*
 * Routes incoming IM notify commands to handler objects and fronts conversation and message
 * operations for one client. The static dispatch attaches a notify handler to an ImResponse, and
 * registered interceptors may override it. The constructor registers a main-looper MessageHandler
 * with the message sender's dispatcher, so queued responses reach handleMsg, which runs the
 * attached handler. Most other methods either fetch the conversation through the event bus and
 * hand it to a task, or create a fresh task object per call. start, startSync and restoreAll set
 * the started flag; stop clears it and drops queued handler work.
 */
package com.bytedance.im.core.internal.link.handler;

import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.bytedance.bpea.transmit.hook.HandlerHook;
import com.bytedance.im.core.internal.utils.MessageHandler;
import com.bytedance.im.core.internal.utils.InboxUtils;
import com.bytedance.im.core.model.Conversation;
import com.bytedance.im.core.model.ErrorInfo;
import com.bytedance.im.core.model.Message2;
import com.bytedance.im.core.model.MessageResult;
import com.bytedance.im.core.proto.IMCMD;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.Pair;

import app.im.ImContext;
import response.ImResponse;
import callback.Callback2;
import im.client.ClientContext;
import com.bytedance.im.core.proto.MessageBody;
import protocol.MessageIndexEntry;

/**
 * Acts as the HandleCallback for its own MessageHandler, so every notify handler attached by
 * dispatch runs on the main thread.
 */
public final class NotifyHandler implements MessageHandler.HandleCallback {

    /**
     * Returning null passes the command to the next interceptor; a non-null result becomes the
     * response's handler.
     */
    public interface Interceptor {
        InterceptResult intercept(IMCMD method, ImResponse response);
    }

    /**
     * Static, so one list is shared by every instance and consulted in list order by dispatch.
     */
    private static List<Interceptor> interceptors = new ArrayList<>();

    private final MessageHandler handler = new MessageHandler(Looper.getMainLooper(), this);

    private final ClientContext client;

    private final ImContext core;

    private boolean started;

    public NotifyHandler(ClientContext client) {
        this.client = client;
        this.core = this.client.getStorage();
        // Registration happens on construction, so each new instance adds another handler to the
        // same dispatcher.
        core.getMessageSender().getDispatcher().register(handler);
    }

    // Assigns the notify handler for the command; the first non-null interceptor result takes precedence.
    public static ImResponse dispatch(ClientContext client, IMCMD method, ImResponse rsp) {
        boolean handled = false;
        switch (method) {
            case NEW_MSG_NOTIFY:
                rsp.setHandler(new NewMessageNotify(client));
                handled = true;
                break;
            case NEW_DIRECT_PUSH_NOTIFY:
                rsp.setHandler(new NewDirectPushNotify(client));
                handled = true;
                break;
            case MARK_READ_NOTIFY:
                rsp.setHandler(new MarkReadNotify(client));
                handled = true;
                break;
            case NEW_INPUT_STATUS_NOTIFY:
                rsp.setHandler(new InputStatusNotify(client));
                handled = true;
                break;
            case BIZ_DIRECT_PUSH_NOTIFY:
                rsp.setHandler(new BizDirectPushNotify(client));
                handled = true;
                break;
        }
        // Interceptors run even after the switch matched, so a non-null result replaces the
        // built-in handler: a NEW_MSG_NOTIFY whose interceptor returns a result ends with that
        // result as handler, and later interceptors are not asked.
        if (interceptors != null && !interceptors.isEmpty()) {
            for (Interceptor interceptor : interceptors) {
                InterceptResult result = interceptor.intercept(method, rsp);
                if (result != null) {
                    handled = true;
                    rsp.setHandler(result);
                    break;
                }
            }
        }
        // Null signals that the command is not a notify: a command outside the five cases with no
        // interceptor result returns null, and rsp keeps whatever handler it already had.
        return handled ? rsp : null;
    }

    public void queryGroupMembers(String conversationId, List<MessageIndexEntry> indexEntryList, final Callback2<Pair<List<MessageBody>, String>> callBack) {
        // The conversation is resolved first because GroupMembersTask is built from it; a fetch
        // error is forwarded unchanged and the task never runs.
        core.getEventBus().fetchConversation(conversationId, IMCMD.GET_CONVERSATION_INFO_V2.getValue(), new Callback2<Conversation>() {
            @Override
            public void onSuccess(Conversation conversation) {
                new GroupMembersTask(client, conversation, callBack).run(indexEntryList);
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                callBack.onError(errorInfo);
            }
        });
    }

    public void queryMembers(List<Conversation> conversationList, Callback2<List<String>> callback, Boolean checkPullFromSvr, Boolean pullCount) {
        new MemberQuery(client, callback).execute(0, conversationList, checkPullFromSvr, pullCount);
    }

    public void syncMessages(List<Message2> localMessages, String scene, Callback2<List<MessageResult>> callback) {
        client.getStorage().getMessageSender().getMessageQuery().query(localMessages, scene, callback);
    }

    public void queryMessages(String conversationId, List<Message2> localMessageList, final Callback2<List<Message2>> callback) {
        // As in queryGroupMembers, MessagesTask needs the fetched conversation, and fetch errors
        // go straight to the callback.
        core.getEventBus().fetchConversation(conversationId, IMCMD.GET_CONVERSATION_INFO_V2.getValue(), new Callback2<Conversation>() {
            @Override
            public void onSuccess(Conversation conversation) {
                new MessagesTask(client, conversation, callback).run(localMessageList);
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                callback.onError(errorInfo);
            }
        });
    }

    public void queryLatestMessage(String conversationId, boolean count, Callback2<String> callback) {
        LatestMessageQuery.query(client, conversationId, count, callback);
    }

    public void sendMessage(final Message2 message, final boolean updateConversation, final Callback2<Message2> callback) {
        // A null message or empty conversation id fails fast with code -1015, before the heartbeat
        // update or any fetch; with a null callback the failure is dropped.
        if (message == null || TextUtils.isEmpty(message.getConversationId())) {
            if (callback != null) {
                callback.onError(ErrorInfo.from(ImResponse.createError(client, -1015)));
            }
        } else {
            // Runs before the conversation fetch, so the heartbeat sees the message even when the
            // fetch later fails.
            core.getStatsCollector().getCoreServices().getHeartbeatMode().updateMessage(message);
            core.getEventBus().fetchConversation(message.getConversationId(), IMCMD.GET_CONVERSATION_INFO_V2.getValue(), new Callback2<Conversation>() {
                @Override
                public void onSuccess(Conversation data) {
                    // A null conversation is treated as not a stranger.
                    boolean stranger = data != null && data.isStranger();
                    new SendMessageTask(client, stranger, callback).send(message, updateConversation);
                }

                @Override
                public void onError(ErrorInfo errorInfo) {
                    if (callback != null) {
                        callback.onError(errorInfo);
                    }
                }
            });
        }
    }

    public void loadMessages(final int localAdded, final String conversationId, final long startTime, final int preload, final Callback2<Conversation> callback) {
        // The current time is captured when loadMessages is called, not when the task runs.
        new MessageTask(client, callback).load(localAdded, conversationId, startTime, preload, System.currentTimeMillis(), true);
    }

    public void deleteConversation(String conversationId) {
        new MessageTask(client).delete(conversationId);
    }

    @Override
    public void handleMsg(Message msg) {
        // msg.obj is unwrapped through HandlerHook; anything that is not an ImResponse is ignored.
        if (HandlerHook.getMessageObj(msg.obj) instanceof ImResponse) {
            ImResponse pairMessageResponse = (ImResponse) HandlerHook.getMessageObj(msg.obj);
            // Responses without a handler, such as ones dispatch never assigned, are ignored.
            if (pairMessageResponse.getHandler() != null) {
                pairMessageResponse.getHandler().handle(pairMessageResponse);
            }
        }
    }

    public void updateCounts(int bizType, Map<String, MessageBody> countData, boolean force) {
        CountUpdater.update(client, bizType, countData, force);
    }

    public void markReadIndex(int bizType, long indexV2) {
        new ReadIndexTask(client).run(bizType, indexV2);
    }

    public void markRead(int bizType) {
        new ReadTask(client, bizType).run();
    }

    public void markAllRead(int bizType) {
        new ReadTask(client, bizType).runAll(true);
    }

    public void deleteMessage(String conversationId) {
        new DeleteMessageTask(client).run(conversationId);
    }

    public void revokeMessage(String conversationId) {
        new RevokeMessageTask(client).run(conversationId, null);
    }

    public void clearConversation(String conversationId) {
        new ClearConversationTask(client).run(conversationId);
    }

    public void removeMessage(String conversationId) {
        // Delegates to markConversationReadLatest, marking the conversation read up to its latest
        // message.
        new MarkConversationReadHandler(client).markConversationReadLatest(conversationId);
    }

    public void updateMessageTime(String conversationId, long messageTime) {
        // Marks the conversation read up to messageTime rather than the latest message.
        new MarkConversationReadHandler(client).markConversationRead(conversationId, messageTime);
    }

    public void stop() {
        started = false;
        // Clears queued responses and runnables queued through post, so nothing already queued
        // runs after stop.
        handler.removeCallbacksAndMessages(null);
    }

    public void start() {
        started = true;
    }

    /**
     * The login's data sync: the handler starts and every inbox is pulled (the initial GET_BY_USER,
     * which initialises an inbox that is not yet initialised).
     */
    public void startSync() {
        start();
        // Started is set before the pull, so the sync begins with the flag already true.
        client.getMessagesByUser(0, null);
    }

    public void post(Runnable runnable) {
        handler.post(runnable);
    }

    public void reset() {
        new ResetTask(client).run();
    }

    public void restoreAll() {
        // Each inbox id gets its own ReadTask through markRead; with no ids the loop is skipped.
        int[] types = InboxUtils.getInboxIds(client);
        for (int bizType : types) {
            markRead(bizType);
        }
        // The handler is marked started only after a ReadTask has been run for every inbox.
        start();
    }
}
