package app.sdk.core;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

import transport.NetworkResponse;

import network.result.HttpResponse;

import org.jetbrains.annotations.NotNull;

/**
 * Runs a suspending request that yields a NetworkResponse and resumes with an HttpResponse of the
 * same DATA type.
 */
public interface SuspendRequestRunner {
    <DATA> Object execute(@NotNull Function1<? super Continuation<? super NetworkResponse<DATA>>, ? extends Object> request, @NotNull Continuation<? super HttpResponse<DATA>> continuation);
}
