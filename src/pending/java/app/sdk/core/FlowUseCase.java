package app.sdk.core;

import kotlinx.coroutines.flow.Flow;

import network.result.Result;

import org.jetbrains.annotations.NotNull;

import f02.c_2;

/**
 * Suspends, then yields a flow of results that each carry data or an error.
 */
public interface FlowUseCase<InputParams, DATA, ERROR> {
    Object execute(InputParams params, @NotNull c_2<? super Flow<? extends Result<DATA, ERROR>>> continuation);
}
