/*
 * A checked reason-carrying throwable whose reason string is also its message.
 */
package flow;

public class FlowException extends Throwable {

    private String reason;

    public FlowException(String reason) {
        super(reason);
        this.reason = reason;
    }

    public String getReason() {
        return this.reason;
    }
}
