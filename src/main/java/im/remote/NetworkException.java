package im.remote;

import androidx.annotation.Nullable;

import proto.CommonResponse;

/**
 * A fetch that failed: either the server answered with a failing status (the response is kept and its
 * status is the code), or no answer came back (a client-side code, no response).
 */
public class NetworkException extends Exception {
    private final int code;
    @Nullable
    private final CommonResponse response;

    public NetworkException(int code, String message) {
        this(code, message, null);
    }

    public NetworkException(int code, String message, @Nullable CommonResponse response) {
        super(message);
        this.code = code;
        this.response = response;
    }

    public static NetworkException fromResponse(CommonResponse response) {
        String desc = response.error_desc;
        return new NetworkException(response.status_code, desc != null ? desc : "status " + response.status_code, response);
    }

    public int getCode() {
        return code;
    }

    public int getErrorCode() {
        return code;
    }

    public String getErrorMsg() {
        return getMessage();
    }

    public String getErrorMessage() {
        return getMessage();
    }

    @Nullable
    public CommonResponse getResponse() {
        return response;
    }

    /** Only a request that never got an answer is worth sending again; a server's status is final. */
    public boolean isRetryable() {
        return response == null;
    }
}
