package app.sdk.core;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

import f02.c_2;

import cyvidor.KeysApi;

/**
 * The listener is set before start; start suspends through the continuation.
 */
public interface Starter {
    void setListener(@NotNull KeysApi keysApi);

    Object start(@NotNull c_2<? super Unit> continuation);
}
