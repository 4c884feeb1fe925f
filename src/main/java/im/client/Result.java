/*
 * Pairs an ErrorCode with a text message and is built only through of or ok; ok() gives OK with
 * "processed".
 */
package im.client;

public class Result {
    private Result(ErrorCode code, String message) {
        this.status = code;
        this.message = message;
    }

    public static Result of(ErrorCode code, String message) {
        return new Result(code, message);
    }

    public static Result ok() {
        return new Result(ErrorCode.OK, "processed");
    }

    public boolean isOk() {
        return this.status == ErrorCode.OK;
    }

    public final ErrorCode status;
    public final String message;
}
