/*
 * Search result chunk titled with the historyChunkTitle string resource.
 */
package com.selralin.seller.business.chatting.search.chunk

import app.res.StringResources

class HistoryChunk : SearchResultChunk(StringResources.historyChunkTitle)
