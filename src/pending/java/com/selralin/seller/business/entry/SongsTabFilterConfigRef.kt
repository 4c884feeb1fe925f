/*
 * Private top-level property reference to SongsTabState's filterConfig.
 */
package com.selralin.seller.business.entry

import songs.SongsTabState

private val SongsTabFilterConfigRef = SongsTabState::filterConfig
