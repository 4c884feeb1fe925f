/*
 * Kotlin suspend use case seen from Java: execute takes params and a Continuation and produces a
 * Flow of Result values.
 */
package app.sdk.core;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

import network.result.Result;

import org.jetbrains.annotations.NotNull;


public interface FlowUseCase<InputParams, DATA, ERROR> {
    Object execute(InputParams params, @NotNull Continuation<? super Flow<? extends Result<DATA, ERROR>>> continuation);
}
