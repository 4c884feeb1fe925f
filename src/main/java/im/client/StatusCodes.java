/*
 * Copies the int values of the proto StatusCode constants it names into static ints, so raw status
 * numbers can be compared with ==.
 */
package im.client;

import com.bytedance.im.core.proto.StatusCode;

public abstract class StatusCodes {
    public static final int STATUS_OK;
    public static final int STATUS_DEPRECATED_INVALID_TOKEN;
    public static final int STATUS_INVALID_TOKEN;
    public static final int STATUS_EXPIRED_TOKEN;
    public static final int STATUS_INVALID_REQUEST;
    public static final int STATUS_INVALID_CMD;
    public static final int STATUS_INTERNAL_ERROR;
    public static final int STATUS_CONV_NOT_FOUND;
    public static final int STATUS_SERVER_ERR;
    public static final int STATUS_USER_FORBIDDEN;
    public static final int STATUS_MESSAGE_TARGET_CONVERSATION_NOT_EXIST;

    static {
        STATUS_OK = StatusCode.OK.getValue();
        STATUS_DEPRECATED_INVALID_TOKEN = StatusCode.DEPRECATED_INVALID_TOKEN.getValue();
        STATUS_INVALID_TOKEN = StatusCode.INVALID_TOKEN.getValue();
        STATUS_EXPIRED_TOKEN = StatusCode.EXPIRED_TOKEN.getValue();
        STATUS_INVALID_REQUEST = StatusCode.INVALID_REQUEST.getValue();
        STATUS_INVALID_CMD = StatusCode.INVALID_CMD.getValue();
        STATUS_INTERNAL_ERROR = StatusCode.INTERNAL_ERROR.getValue();
        STATUS_CONV_NOT_FOUND = StatusCode.CONV_NOT_FOUND.getValue();
        STATUS_SERVER_ERR = StatusCode.SERVER_ERR.getValue();
        STATUS_USER_FORBIDDEN = StatusCode.USER_FORBIDDEN.getValue();
        STATUS_MESSAGE_TARGET_CONVERSATION_NOT_EXIST = StatusCode.MESSAGE_TARGET_CONVERSATION_NOT_EXIST.getValue();
    }
}
