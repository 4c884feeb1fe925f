/*
 * Declares no methods, so implementing it adds no obligations.
 */
package com.ss.android.ugc.aweme.player.sdk.api;

public interface PlayerExtra {
}
