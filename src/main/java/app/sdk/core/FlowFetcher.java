/*
 * Declares a suspending call that resumes with a Flow which emits Result values of data or error.
 */
package app.sdk.core;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

import network.result.Result;

import org.jetbrains.annotations.NotNull;

public interface FlowFetcher<DATA, ERROR> {
    Object fetchFlow(@NotNull Continuation<? super Flow<? extends Result<DATA, ERROR>>> continuation);
}
