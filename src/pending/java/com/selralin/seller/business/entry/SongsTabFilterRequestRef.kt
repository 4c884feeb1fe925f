/*
 * Private top-level property reference to SongsTabState's filterRequest.
 */
package com.selralin.seller.business.entry

import songs.SongsTabState

private val SongsTabFilterRequestRef = SongsTabState::filterRequest
