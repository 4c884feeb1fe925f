package response;

import com.bytedance.im.core.proto.MessageBody;

import im.client.ClientContext;

/**
 * A response of the IM server as the client's handlers take it: its status code, the inbox it
 * concerns, the message it carries, and the handler that the notify dispatch assigned to it.
 */
public class ImResponse {

    /**
     * Handles one response on the notify handler's thread.
     */
    public interface Handler {
        void handle(ImResponse response);
    }

    private final int code;

    private final int inboxType;

    private final MessageBody body;

    private Handler handler;

    public ImResponse(int code, int inboxType, MessageBody body) {
        this.code = code;
        this.inboxType = inboxType;
        this.body = body;
    }

    /**
     * A failed response with the given status code, for a call that fails before it reaches the
     * server.
     */
    public static ImResponse createError(ClientContext client, int code) {
        client.getTaskQueue().error("ImResponse error, code:" + code);
        return new ImResponse(code, 0, null);
    }

    public int getCode() {
        return code;
    }

    public int getInboxType() {
        return inboxType;
    }

    public MessageBody getBody() {
        return body;
    }

    public Handler getHandler() {
        return handler;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }
}
