/*
 * A subclass of JalleLorException whose reason is always the unexpected-error string from the SDK
 * resources, looked up through the Context given to each constructor. getReason is overridden so
 * that, when a cause exists, the cause's toString is added to the reason text. The parent's
 * toString calls getReason, so toString shows that combined text as well. For constructors that
 * take a cause, getMessage still returns only the resource text, because that is what went up as
 * the message.
 */
package com.jallelor.sdk.core.exception;

import android.content.Context;

import com.jallelor.sdk.R;

public class UnexpectedErrorException extends JalleLorException {
    // Opaque-predicate state maintained by the obfuscator.
    private static int scrambleCounter = 1;
    private static int scrambleSeed;

    public UnexpectedErrorException(Context context, String message) {
        super(reason(context), message);
    }

    public UnexpectedErrorException(Context context, Exception exception) {
        super(reason(context), exception);
    }

    public UnexpectedErrorException(Context context, Throwable cause) {
        super(reason(context), cause);
    }

    /**
     * This is static so it can run inside the super(...) argument before the instance exists. The
     * context must not be null, or getString fails.
     */
    private static final String reason(Context context) {
        int mixed = (scrambleSeed ^ 'q') + ((scrambleSeed & 'q') << 1);
        scrambleCounter = mixed % 128;
        if (mixed % 2 == 0) {
            context.getString(R.string.jallelor__error_unexpected_error);
            throw null;
        }
        String reason = context.getString(R.string.jallelor__error_unexpected_error);
        scrambleSeed = ((scrambleCounter ^ '!') + ((scrambleCounter & '!') << 1)) % 128;
        return reason;
    }

    @Override // com.jallelor.sdk.core.exception.JalleLorException
    public String getReason() {
        int shifted = scrambleCounter + 'l';
        scrambleSeed = (~shifted + (shifted << 1)) % 128;
        // With a cause, the result is the resource text, then ": cause: ", then the cause's own
        // toString. Without one, it is the resource text alone.
        if (getCause() != null) {
            String withCause = new StringBuilder().append(super.getReason()).append(": cause: ").append(getCause().toString()).toString();
            scrambleSeed = ((scrambleCounter ^ 'G') + ((scrambleCounter & 'G') << 1)) % 128;
            return withCause;
        }
        String reason = super.getReason();
        scrambleCounter = ((scrambleSeed ^ '}') + ((scrambleSeed & '}') << 1)) % 128;
        return reason;
    }
}
