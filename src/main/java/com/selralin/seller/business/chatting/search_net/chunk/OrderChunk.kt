/*
 * Search result section for orders, titled with the order search title.
 */
package com.selralin.seller.business.chatting.search_net.chunk

import app.res.StringResources

class OrderChunk: SearchResultChunk(StringResources.searchOrderTitle)
