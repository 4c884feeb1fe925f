package im.remote;

import com.bytedance.im.core.proto.CommonRequest;

/**
 * One request of the IM client on its way to the server (RemoteFetcher.fetch): the command, and what the
 * fetch keeps on it while it tries the websocket and then HTTP, its attempts counted on the request.
 */
public class FetchRequest {
    private final CommonRequest request;
    private long sendTime;
    private int wsRetryCount;
    private int httpRetryCount;
    /** Null: the client's limits decide. */
    private Integer wsMaxRetries;
    private Integer httpMaxRetries;
    private long protectTimeoutMs;
    private boolean logBytes;
    private boolean ws = true;
    private boolean wsAckError;

    public FetchRequest(CommonRequest request) {
        this.request = request;
    }

    public CommonRequest getRequest() {
        return request;
    }

    public long getSendTime() {
        return sendTime;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public int getWsRetryCount() {
        return wsRetryCount;
    }

    public void setWsRetryCount(int wsRetryCount) {
        this.wsRetryCount = wsRetryCount;
    }

    public int getHttpRetryCount() {
        return httpRetryCount;
    }

    public void setHttpRetryCount(int httpRetryCount) {
        this.httpRetryCount = httpRetryCount;
    }

    public boolean hasWsMaxRetries() {
        return wsMaxRetries != null;
    }

    public int getWsMaxRetries() {
        return wsMaxRetries != null ? wsMaxRetries : 0;
    }

    public boolean hasHttpMaxRetries() {
        return httpMaxRetries != null;
    }

    public int getHttpMaxRetries() {
        return httpMaxRetries != null ? httpMaxRetries : 0;
    }

    /** HTTP sends after the first one. */
    public void setRetryTimes(int times) {
        httpMaxRetries = times;
    }

    /** Websocket sends after the first one. */
    public void setResendTimes(int times) {
        wsMaxRetries = times + 1;
    }

    public long getProtectTimeoutMs() {
        return protectTimeoutMs;
    }

    public void setProtectTimeoutMs(long protectTimeoutMs) {
        this.protectTimeoutMs = protectTimeoutMs;
    }

    public boolean isLogBytes() {
        return logBytes;
    }

    public void setLogBytes(boolean logBytes) {
        this.logBytes = logBytes;
    }

    /** Cleared once the request goes over HTTP. */
    public void setRetryFlag(boolean overWs) {
        ws = overWs;
    }

    public boolean isWs() {
        return ws;
    }

    /** The server refused the request on the websocket (ack error), so it went over HTTP. */
    public void setWsSkipped(boolean skipped) {
        wsAckError = skipped;
    }

    public boolean hasWsAckError() {
        return wsAckError;
    }
}
