/*
 * Declares a suspending load that takes input parameters and resumes a continuation with a Result
 * of data or error.
 */
package app.sdk.core;

import kotlin.coroutines.Continuation;

import network.result.Result;

import org.jetbrains.annotations.NotNull;

public interface DataSource<InputParams, DATA, ERROR> {
    Object load(InputParams params, @NotNull Continuation<? super Result<DATA, ERROR>> continuation);
}
