/*
 * Declares the hooks used to evaluate one instruction against a value reader. It also declares
 * notifications for errors, progress counts, and responses that carry a status code and a
 * ComparisonResult.
 */
package app.sdk.core;

import org.jetbrains.annotations.NotNull;

import ttp.orbu.sdk.requestvalidator.OrbuResult;

public interface RequestProcessor {
    /**
     * Never returns null; parse failures surface as RuleException.
     */
    @NotNull
    String processRequest(@NotNull Instruction instruction, @NotNull ValueReader valueReader) throws RuleException;

    void onError(@NotNull OrbuResult orbuResult, Throwable throwable);

    void onProgress(int progress, int total);

    void onResponse(int statusCode, int pc, @NotNull Instruction instruction, @NotNull ValueReader valueReader, @NotNull ComparisonResult result);
}
