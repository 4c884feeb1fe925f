/*
 * Search result section for messages, titled with the message search title.
 */
package com.selralin.seller.business.chatting.search_net.chunk

import app.res.StringResources

class MessageChunk : SearchResultChunk(StringResources.searchMessageTitle)
