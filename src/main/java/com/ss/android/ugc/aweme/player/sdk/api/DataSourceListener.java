package com.ss.android.ugc.aweme.player.sdk.api;

/**
 * Told of the data source that a player's session opens (MediaPlayerApi.setDataSourceListener).
 */
public interface DataSourceListener {
}
