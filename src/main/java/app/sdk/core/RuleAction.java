/*
 * Five rule actions, each with an int code from 0 to 4 that Companion.fromCode maps back to its
 * constant.
 */
package app.sdk.core;

import org.jetbrains.annotations.NotNull;

public enum RuleAction {

    Continue(0),
    ApproveIf(1),
    RejectIf(2),
    JumpIf(3),
    ReturnCodeIf(4);

    public final int code;

    @NotNull
    public static final Lookup Companion = new Lookup();

    RuleAction(int code) {
        this.code = code;
    }

    public static final class Lookup {

        /**
         * Returns the constant with a matching code, or null for any code outside 0 to 4.
         */
        public final RuleAction fromCode(int code) {
            RuleAction result = null;
            for (RuleAction action : RuleAction.values()) {
                if (action.code == code) {
                    result = action;
                    break;
                }
            }
            return result;
        }
    }
}
