/*
 * Unchecked exception that pairs an integer code with its message; the same text goes to the
 * superclass and comes back from errorMessage for callers that use HasErrorMessage.
 */
package app.error4;

public class ErrorCodeException extends IllegalStateException implements HasErrorMessage {

    private final int code;
    private final String message;

    public ErrorCodeException(int code, String message) {
        super(message);
        this.code = code;
        this.message = message;
    }

    @Override
    public String errorMessage() {
        return message;
    }

    public int getCode() {
        return code;
    }

    public ErrorCodeException(int code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
        this.message = message;
    }
}
