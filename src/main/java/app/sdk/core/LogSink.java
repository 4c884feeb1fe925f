/*
 * Suspending sink that submits LogParams and completes with an HttpResponse carrying no body
 * value.
 */
package app.sdk.core;

import kotlin.Unit;

import network.result.HttpResponse;

import org.jetbrains.annotations.NotNull;

import ttp.orbu.sdk.logging.LogParams;

import kotlin.coroutines.Continuation;

public interface LogSink {
    Object submit(@NotNull LogParams logParams, @NotNull Continuation<? super HttpResponse<Unit>> continuation);
}
