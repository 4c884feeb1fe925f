/*
 * Captures the Map<String, ResourceResp> generic type so Gson can decode template data in
 * CardInfo.mergeWithData.
 */
package com.selralin.seller.business.chatting.conversation_detail.card

import im.cs.data.ResourceResp
import typeinfo.GenericType

class MapResourceTypeToken : GenericType<Map<String, ResourceResp>>()
