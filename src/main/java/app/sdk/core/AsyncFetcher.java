/*
 * Declares a suspending fetch that resumes a Kotlin continuation with a Result of data or error.
 */
package app.sdk.core;

import kotlin.coroutines.Continuation;

import network.result.Result;

import org.jetbrains.annotations.NotNull;

public interface AsyncFetcher<DATA, ERROR> {
    Object fetch(@NotNull Continuation<? super Result<DATA, ERROR>> continuation);
}
