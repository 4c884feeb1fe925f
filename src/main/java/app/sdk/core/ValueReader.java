package app.sdk.core;

import org.jetbrains.annotations.NotNull;

public interface ValueReader {
    /**
     * Never returns null; failures surface as RuleException.
     */
    @NotNull
    Object readValue(int position, byte marker, @NotNull ValueTag valueTag) throws RuleException;
}
