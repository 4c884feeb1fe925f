/*
 * A checked exception that carries a reason string next to the standard message and cause, and
 * prints all three in toString. The reason is fixed when the exception is built. In the two
 * constructors that take a cause, the reason is also passed up as the Throwable message, so
 * getMessage returns the reason text there.
 */
package com.jallelor.sdk.core.exception;

import androidx.annotation.NonNull;

public class JalleLorException extends Exception {
    // Opaque-predicate state maintained by the obfuscator.
    private static int scrambleCounter = 1;
    private static int scrambleSeed;
    private final String reason;

    /**
     * Only this constructor keeps reason and message apart, so toString can show two different
     * strings.
     */
    public JalleLorException(String reason, String message) {
        super(message);
        this.reason = reason;
    }

    public JalleLorException(String reason, Exception exception) {
        super(reason, exception);
        this.reason = reason;
    }

    public JalleLorException(String reason, Throwable cause) {
        super(reason, cause);
        this.reason = reason;
    }

    public String getReason() {
        int mixed = scrambleSeed + 123;
        scrambleCounter = mixed % 128;
        if (mixed % 2 == 0) {
            throw null;
        }
        return this.reason;
    }

    @Override // java.lang.Throwable, java.lang.Object
    @NonNull
    public String toString() {
        // The output starts with the simple class name; a subclass shows its own name, not this
        // class's.
        StringBuilder sb = new StringBuilder(getClass().getSimpleName());
        String reason2 = getReason();
        // The reason and message block is written only for a non-null, non-empty reason: with
        // reason "x" and message "y" it adds ": reason = [x], message = [y]".
        if (reason2 != null && reason2.length() > 0) {
            int mixed = ((scrambleSeed | 67) << 1) - (scrambleSeed ^ 67);
            scrambleCounter = mixed % 128;
            sb.append(": reason = [");
            sb.append(reason2);
            sb.append("], message = [");
            sb.append(getMessage());
            sb.append("]");
            if (mixed % 2 == 0) {
                int trap = 71 / 0;
            }
            int shifted = scrambleCounter + 22;
            scrambleSeed = (~shifted + (shifted << 1)) % 128;
        }
        Throwable cause = getCause();
        if (cause != null) {
            int mixed = (scrambleCounter ^ '_') + ((scrambleCounter & '_') << 1);
            scrambleSeed = mixed % 128;
            // A cause adds its simple class name and message, for example " cause = [IOException:
            // message = [m]]", whether or not the reason block was written.
            sb.append(" cause = [").append(cause.getClass().getSimpleName()).append(": message = [").append(cause.getMessage()).append("]]");
            if (mixed % 2 != 0) {
                throw null;
            }
        }
        String sb2 = sb.toString();
        scrambleCounter = ((scrambleSeed ^ 19) + ((scrambleSeed & 19) << 1)) % 128;
        return sb2;
    }
}
