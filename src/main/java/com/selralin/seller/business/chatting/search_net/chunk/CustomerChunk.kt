/*
 * Search result section for customers, titled with the customer search title.
 */
package com.selralin.seller.business.chatting.search_net.chunk

import app.res.StringResources

class CustomerChunk: SearchResultChunk(StringResources.searchCustomerTitle)
