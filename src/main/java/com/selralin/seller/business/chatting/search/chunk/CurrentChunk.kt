/*
 * Search result chunk titled with the currentChunkTitle string resource.
 */
package com.selralin.seller.business.chatting.search.chunk

import app.res.StringResources

class CurrentChunk : SearchResultChunk(StringResources.currentChunkTitle)
