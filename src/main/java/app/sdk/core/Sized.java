/*
 * Declares an indexed source of Instructions. DefaultArgs carries a static helper that fills in
 * the index argument when a caller omits it.
 */
package app.sdk.core;

import org.jetbrains.annotations.NotNull;

public interface Sized {
    int size();

    @NotNull
    Instruction getItem(Integer index) throws RuleException;

    final class DefaultArgs {
        /**
         * Bit 0 of mask set means the index was omitted, so null is passed on. For example, mask 1
         * calls getItem(null). A non-null superCall throws UnsupportedOperationException.
         */
        public static Instruction getItem$default(Sized sized, Integer index, int mask, Object superCall) throws RuleException {
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: get");
            }
            if ((mask & 1) != 0) {
                index = null;
            }
            return sized.getItem(index);
        }
    }
}
