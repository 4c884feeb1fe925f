// Stand-in for the IM SDK's error info: the code, status message, log id, check code and cause of a failed call, built through newBuilder().
package com.bytedance.im.core.model;

public class ErrorInfo {
    private int code;
    private String statusMsg;
    private String logId;
    private long check;
    private String checkMsg;
    private Throwable throwable;

    public static Builder newBuilder() {
        return new Builder();
    }

    /** The error of a failed response: its status code. */
    public static ErrorInfo from(response.ImResponse response) {
        return newBuilder().d(response.getCode()).a();
    }

    public int getCode() { return code; }
    public String getStatusMsg() { return statusMsg; }
    public String getLogId() { return logId; }
    public long getCheck() { return check; }
    public String getCheckMsg() { return checkMsg; }
    public Throwable getThrowable() { return throwable; }

    @Override
    public String toString() {
        return "ErrorInfo{code=" + code + ", statusMsg=" + statusMsg + ", logId=" + logId + "}";
    }

    public static final class Builder {
        private final ErrorInfo info = new ErrorInfo();

        /** The error code. */
        public Builder d(int code) { info.code = code; return this; }

        /** The status message. */
        public Builder g(String statusMsg) { info.statusMsg = statusMsg; return this; }

        public ErrorInfo a() { return info; }

        public Builder code(int code) { return d(code); }

        public Builder message(String statusMsg) { return g(statusMsg); }

        /** The server's check message of a rejected request. */
        public Builder checkMessage(String checkMsg) { info.checkMsg = checkMsg; return this; }

        public Builder cause(Throwable throwable) { info.throwable = throwable; return this; }

        /** The server's check code of a rejected request. */
        public Builder check(long check) { info.check = check; return this; }

        public Builder logId(String logId) { info.logId = logId; return this; }

        public ErrorInfo build() { return a(); }
    }
}
