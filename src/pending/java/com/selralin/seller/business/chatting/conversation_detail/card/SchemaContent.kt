/*
 * Builds a card's content from JSON by turning each object in the "body" array into a
 * SchemaAtomicItem and concatenating each item's element type into one string. If the factory
 * rejects any element, the whole build returns null. A card with no accepted items also yields
 * null.
 */
package com.selralin.seller.business.chatting.conversation_detail.card

import logging.Logger2
import org.json.JSONArray
import org.json.JSONObject

data class SchemaContent(
    private val cardId: String,
    private val version: String,
    val body: ArrayList<SchemaAtomicItem>,
    val elementTypes: String?
) {
    companion object {
        public final fun createSchemaContent(jsonObject: JSONObject): SchemaContent? {
            var content: SchemaContent? = null
            val cardId: String = jsonObject.optString("card_id")
            val version: String = jsonObject.optString("version")
            val items: ArrayList<SchemaAtomicItem> = ArrayList<SchemaAtomicItem>()
            val typesBuilder: StringBuilder = StringBuilder()
            val bodyArray: JSONArray? = jsonObject.optJSONArray("body")
            if (bodyArray != null) {
                val length: Int = bodyArray.length()
                var index: Int = 0

                while (true) {
                    if (index >= length) {
                        break
                    }
                    // Entries that are not JSON objects make optJSONObject return null and are
                    // skipped silently, so they neither abort the card nor add an item.
                    val element: JSONObject? = bodyArray.optJSONObject(index)
                    if (element != null) {
                        val item: SchemaAtomicItem? = SchemaAtomicItem.createSchemaAtomicItem(element)
                        // An unsupported element makes the whole card unshowable
                        if (item == null) {
                            Logger2.log("CardEngine", "find no support element cannot show")
                            return null
                        }

                        items.add(item)
                        // Types are joined with no separator, so items of type "text" and then
                        // "image" give "textimage".
                        typesBuilder.append(item.content.elementType)
                    }

                    ++index
                }
            }

            // A missing or empty body array leaves items empty, so the method returns null rather
            // than a content with no body.
            if (items.isNotEmpty()) {
                val types: String = typesBuilder.toString()
                content = SchemaContent(cardId, version, items, types)
            }

            return content
        }
    }
}
