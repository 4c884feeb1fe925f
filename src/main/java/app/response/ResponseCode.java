/*
 * Enumerates the result codes an ApiResponse carries; only SUCCESS makes isSuccess true.
 */
package app.response;

public enum ResponseCode {
    SUCCESS,
    CANCEL,
    NETWORK_ERROR,
    SERVER_ERROR,
    AUTHENTICATION_AGENT_ERROR,
    INTERNAL_ERROR
}
