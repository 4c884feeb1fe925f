/*
 * Private top-level property reference to SongsTabState's dataWrapper.
 */
package com.selralin.seller.business.entry

import songs.SongsTabState

private val SongsTabDataWrapperRef = SongsTabState::dataWrapper
