/*
 * Merges d12.CornerShape and ViewEvents with accessors for a store, router, renderer and key; of
 * these four, only getKeyFor has no @NotNull annotation.
 */
package app.bindings2;

import d12.ViewEvents;

import org.jetbrains.annotations.NotNull;

import app.version.requirement.AuthHttpClient;
import app.version.requirement.ComplaintSource;

import e22.CoroutineUtils;

public interface ScreenContract extends d12.CornerShape, ViewEvents {
    @NotNull
    AuthHttpClient getStore();

    @NotNull
    CoroutineUtils getRouter();

    @NotNull
    ComplaintSource getRenderer();

    ScreenKey getKeyFor();
}
