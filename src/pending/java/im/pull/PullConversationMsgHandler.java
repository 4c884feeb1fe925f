/*
 * Pulls a conversation's history from the server in pages of older messages, saves each page
 * locally and reports how many messages in an index range were absent before the pull.
 * loadMessages sends a request anchored at an index; handleResponse counts the page, asks for the
 * next page anchored at the first message's index while the running total is below pageLimit and
 * the server reports more, and hands the save work to the message cache. After the first non-empty
 * page is saved, the callback receives that page's last message once; a report goes out after the
 * final page when checkMissed is set. Counters and flags live in fields shared by all pages of one
 * pull.
 */
package im.pull;

import android.text.TextUtils;

import app.codec.ImResponse;
import app.im.dao.ConversationDao;
import app.media2.ConversationMessagesRequest;
import com.bytedance.im.core.proto.ConversationRequest2;
import com.bytedance.im.core.proto.MessageBody;
import app.media2.MessagesInConversationBody;

import callback.Callback2;

import com.bytedance.im.core.internal.link.handler.BaseHandler;
import com.bytedance.im.core.internal.link.handler.ConversationSettingTable;
import com.bytedance.im.core.internal.utils.MessageUtils;
import com.bytedance.im.core.internal.utils.ReferenceInfoUtils;
import com.bytedance.im.core.model.Conversation;
import com.bytedance.im.core.model.ErrorInfo;
import com.bytedance.im.core.model.Message2;
import com.bytedance.im.core.model.SessionStore;
import com.bytedance.im.core.proto.IMCMD;
import com.bytedance.im.core.proto.MessageDirection;

import im.client.ClientContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import task.ResultCallback;
import task.ResultSupplier;

public class PullConversationMsgHandler extends BaseHandler<MessageBody> {

    public static int DEFAULT_LIMIT = 1000;
    private final ClientContext client;
    private String conversationId;
    private long conversationShortId;
    private int conversationType;

    /**
     * Stop threshold for loadedCount: another page is requested only while the running total is
     * below it, so 0 limits the pull to one page.
     */
    private int pageLimit;

    private int pullMsgCount;
    private boolean fromCache;
    /**
     * Inclusive index range in which newly inserted messages count as missed.
     */
    private long minIndex;
    private long maxIndex;
    private boolean checkMissed;
    /**
     * Subtracted from System.currentTimeMillis() to give the duration sent with the report.
     */
    private long startTime;
    private int pullStartIndex;
    private boolean reportEnabled;
    /**
     * Messages received across all pages so far; 0 means the next non-empty page is the first.
     */
    private int loadedCount;
    // accumulated over all pages of this pull
    private int missedCount;
    /**
     * IDs of the first 50 missed messages; the list is created on the first miss.
     */
    private List<Long> missedMsgIds;
    /**
     * Set on the first non-empty page and cleared when its result callback runs; loadedCount never
     * returns to 0, so callbackSuccess with a message fires at most once per handler.
     */
    private boolean firstPage = false;
    private int sourceType = -1;

    public PullConversationMsgHandler(ClientContext client, int sourceType, boolean fromCache, int pageLimit, int pullMsgCount,
                                      long minIndex, long maxIndex, long startTime, boolean checkMissed, boolean reportEnabled,
                                      Callback2<MessageBody> callback) {
        super(client, IMCMD.GET_MESSAGES_BY_CONVERSATION.getValue(), callback);
        this.fromCache = fromCache;
        this.pageLimit = pageLimit;
        this.checkMissed = checkMissed;
        this.pullMsgCount = pullMsgCount;
        this.minIndex = minIndex;
        this.maxIndex = maxIndex;
        this.startTime = startTime;
        this.reportEnabled = reportEnabled;
        this.client = client;
        this.sourceType = sourceType;
    }

    public PullConversationMsgHandler(ClientContext client, int sourceType, Callback2<MessageBody> callback) {
        // With pageLimit 0 and checkMissed false, a single page is fetched and no missed-message
        // report is sent.
        this(client, sourceType, false, 0, 0, 0L, 0L, 0L, false, false, callback);
    }

    protected boolean hasMessageBody(ImResponse response) {
        return response.getResponse().body != null && response.getResponse().body.messages_in_conversation_body != null;
    }

    public void loadMessages(int pullStartIndex, String conversationId, long conversationShortId, int conversationType, long indexInConversation) {
        // An empty or null conversation id fails the callback with error -1015 and sends nothing;
        // a negative anchor is raised to 0.
        if (TextUtils.isEmpty(conversationId)) {
            callbackFailure(ErrorInfo.from(ImResponse.createError(client, -1015)));
            return;
        } else if (indexInConversation < 0) {
            indexInConversation = 0;
        }
        // Stored so that follow-up page requests from handleResponse reuse the same conversation
        // identity and start index.
        this.conversationId = conversationId;
        this.conversationShortId = conversationShortId;
        this.conversationType = conversationType;
        this.pullStartIndex = pullStartIndex;
        ConversationRequest2 request = new ConversationRequest2.Builder()
                .messagesByConversationBody(new ConversationMessagesRequest.Builder()
                        .conversationId(conversationId)
                        .conversationShortId(conversationShortId)
                        .conversationType(conversationType)
                        .direction(MessageDirection.OLDER)
                        .anchorIndex(indexInConversation)
                        .build())
                .build();
        send(pullStartIndex, request, null);
    }

    @Override
    protected boolean isEnabled() {
        return true;
    }

    @Override
    protected void handleResponse(ImResponse response, Runnable afterHttp) {
        if (response.isSuccess() && hasMessageBody(response)) {
            final MessagesInConversationBody body = response.getResponse().body.messages_in_conversation_body;
            final List<MessageBody> messages = MessageUtils.getMessagesFromConversation(body, client, 7, response.getLogId(), "PullConversationMsgHandler");
            // An empty page ends the pull with a null result, even after earlier pages; no save or
            // report runs for it.
            if (messages.isEmpty()) {
                callbackSuccess(null);
                return;
            }
            if (loadedCount == 0) {
                firstPage = true;
            }
            loadedCount += messages.size();
            boolean complete = true;
            // Example: with pageLimit 100 and pages of 40, the totals 40 and 80 are below 100, so
            // a third request goes out; at 120 the pull stops, as it does whenever has_more is
            // false.
            if (loadedCount < pageLimit && body.has_more) {
                loadMessages(pullStartIndex, conversationId, conversationShortId, conversationType, messages.get(0).index_in_conversation);
                complete = false;
            }
            // Final copy for the anonymous task: true only when no further page was requested.
            final boolean lastPage = complete;
            Runnable reportTask = new Runnable() {
                @Override
                public void run() {
                    List<Message2> missedMsgs = new ArrayList<>();
                    String requestCell = "";
                    if (response.getResponse().region != null) {
                        requestCell = response.getResponse().region;
                    }
                    for (MessageBody message : messages) {
                        // Null messages and those with status 1 are neither saved nor checked.
                        if (message == null || (message.status != null && message.status == 1)) {
                            continue;
                        }
                        // Looked up before saveMessage so that it reflects whether the message
                        // existed locally before this pull.
                        Message2 localMsg = client.getStorage().getStatsCollector().getDbManager().getDaoRegistry().getMessageDao().getMessageByServerId(message.server_message_id);
                        Map<String, String> ext = new HashMap<>();
                        ext.put("s:get_msg_log_id", response.getLogId());
                        SessionStore sessionStore = ConversationSettingTable.saveMessage(client, message, false, ext, requestCell, 1);
                        // Counts as missed only if checkMissed is on, the save reports an insert
                        // with a message, no local copy existed beforehand and the index lies
                        // within minIndex..maxIndex inclusive.
                        if (checkMissed && sessionStore.inserted && sessionStore.message != null && localMsg == null && sessionStore.message.getIndex() >= minIndex && sessionStore.message.getIndex() <= maxIndex) {
                            client.getTaskQueue().error("PullConversationMsgHandler miss msg result =" + sessionStore.message.getMsgId());
                            missedCount++;
                            if (missedMsgIds == null) {
                                missedMsgIds = new ArrayList<>();
                            }
                            // Every miss is counted but only the first 50 IDs are kept; 60 misses
                            // report a count of 60 with 50 IDs.
                            if (missedCount <= 50) {
                                missedMsgIds.add(sessionStore.message.getMsgId());
                            }
                            missedMsgs.add(sessionStore.message);
                        } else if (sourceType == DEFAULT_LIMIT && sessionStore != null && sessionStore.message != null) {
                            missedMsgs.add(sessionStore.message);
                        }
                    }
                    String missedMsgReport = "";
                    // A serialization failure is logged and the report goes out with an empty ID
                    // string.
                    try {
                        if (missedMsgIds != null && missedCount > 0) {
                            missedMsgReport = ReferenceInfoUtils.serializer.toJson(missedMsgIds);
                        }
                    } catch (Throwable e) {
                        client.getTaskQueue().error("report repaired_msg_count", e);
                    }
                    // Only the last page reports, with totals accumulated over all pages; the
                    // conversation comes from the cache, then the DAO, and no report is sent if
                    // neither has it.
                    if (lastPage && checkMissed) {
                        Conversation conversation = client.getStorage().getConversationCache().getConversation(conversationId);
                        ConversationDao conversationDao = client.getStorage().getStatsCollector().getDbManager().getDaoRegistry().getConversationDao();
                        if (conversation == null) {
                            conversation = conversationDao.findConversation(conversationId);
                        }
                        if (conversation != null) {
                            client.getStorage().getReportHandler().reportPullResult(conversationId,
                                    conversation.getConversationType(), missedMsgReport, pullMsgCount, missedCount, fromCache, System.currentTimeMillis() - startTime, reportEnabled);
                        }
                    }
                }
            };
            // Runs the save-and-report work through the message cache; its result callback then
            // delivers the first page's last message.
            client.getMessageCache().submit(new ResultSupplier() {
                @Override
                public Object get() {
                    reportTask.run();
                    return null;
                }
            }, new ResultCallback() {
                @Override
                public void onResult(Object result) {
                    if (firstPage) {
                        firstPage = false;
                        PullConversationMsgHandler.this.callbackSuccess(messages.get(messages.size() - 1));
                    }
                }
            });
        } else {
            // A failed response, or one without a messages body, goes to handleFailure.
            handleFailure(response);
        }
    }
}
