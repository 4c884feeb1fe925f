/*
 * Parses a card message's JSON into raw meta and data strings plus a parsed SchemaContent, then
 * fills the schema's expression-typed props with values resolved either from server template data
 * or from a caller-supplied local map. The merge functions take a CardInfo from createCardInfo and
 * return a copy marked non-skeleton. Every entry point wraps its work in runCatching, and a thrown
 * failure is logged, reported to ExceptionMonitor and turned into null.
 */
package com.selralin.seller.business.chatting.conversation_detail.card

import cardengine.ExpressionResolver
import cardengine.ResourceTask
import im.cs.data.ResourceReq
import im.cs.data.ResourceResp
import json.GsonProvider
import json.fromJsonOrNull
import logging.Logger2 as Logger
import monitor.ExceptionMonitor
import org.json.JSONObject

/**
 * Keeps meta and data as raw strings next to the parsed schema; isSkeleton defaults to true and a
 * successful merge copies it to false.
 */
data class CardInfo(
    val meta: String,
    val schema: SchemaContent,
    val data: String,
    val bizType: String = "",
    val subType: String = "",
    val isSkeleton: Boolean = true,
) {
    companion object {
        /**
         * Returns null when content isn't JSON, when meta, schema or data is absent or empty
         * (optString yields an empty string for a missing key), when the schema doesn't parse, or
         * when meta isn't a JSON object.
         */
        fun createCardInfo(content: String): CardInfo? {
            return kotlin.runCatching {
                val json = JSONObject(content)
                val meta = json.optString("meta")
                val schema = json.optString("schema")
                val data = json.optString("data")
                if (meta.isNotEmpty() && schema.isNotEmpty() && data.isNotEmpty()) {
                    val schemaContent = SchemaContent.createSchemaContent(JSONObject(schema))
                    schemaContent?.let {
                        val jsonObject = JSONObject(meta)
                        // bizType and subType come from meta's biz_type_desc and card_sub_type and
                        // are empty strings when those keys are absent.
                        CardInfo(
                            meta = meta,
                            schema = it,
                            data = data,
                            bizType = jsonObject.optString("biz_type_desc"),
                            subType = jsonObject.optString("card_sub_type")
                        )
                    }
                } else null
            }.onFailure {
                Logger.error("CardEngine", "createCardInfo ${it.message}", it)
                ExceptionMonitor.report(it)
            }.getOrNull()
        }

        /**
         * For each body item's props, every value that is an object of expression type is replaced
         * with what ExpressionResolver finds in the decoded map for the parameter named by its
         * first content entry. Props are changed in place and data-class copy is shallow, so the
         * returned card shares the filled schema with original.
         */
        fun mergeWithData(original: CardInfo, cardTemplateData: String): CardInfo? {
            return kotlin.runCatching {
                // An undecodable payload returns null from mergeWithData itself, skipping the
                // onFailure logging.
                val dataMap = GsonProvider.getDefaultGson().fromJsonOrNull<Map<String, ResourceResp>>(
                    cardTemplateData,
                    MapResourceTypeToken().type
                ) ?: return null
                original.schema.body.forEach {
                    val props = it.content.props
                    props?.keys()?.forEach { key ->
                        val itemSchema = props.opt(key)
                        if (itemSchema is JSONObject) {
                            val type = itemSchema.optString("type")
                            if (type == ResourceTask.EXPRESSION.value) {
                                val arrayContent = itemSchema.optJSONArray("content")
                                if (arrayContent !== null && arrayContent.length() > 0) {
                                    // A first entry that isn't a JSON object throws
                                    // ClassCastException, which runCatching turns into a logged
                                    // null.
                                    val firstItem = arrayContent.get(0) as JSONObject
                                    val paramName = ExpressionItem.createExpressionItem(firstItem)?.getParamName()
                                    ExpressionResolver.resolve(paramName, dataMap)?.let { value ->
                                        props.put(key, value)
                                    }
                                        ?: run {
                                            Logger.log("CardEngine", "createExpressionData error")
                                            // A single unresolved expression stops the walk and
                                            // makes the whole merge yield null.
                                            return@runCatching null
                                        }

                                }
                            }

                        }
                    }

                }
                original.copy(isSkeleton = false)
            }.onFailure {
                Logger.error("CardEngine", "mergeWithData ${it.message}", it)
                ExceptionMonitor.report(it)
            }.getOrNull()
        }

        /**
         * Same walk as mergeWithData, but values come from ExpressionResolver.resolveLocal over
         * the given request map; a null or empty map returns null without logging.
         */
        fun mergeWithLocalData(
            original: CardInfo,
            map: Map<String, ResourceReq>?
        ): CardInfo? {
            return kotlin.runCatching {
                if (map.isNullOrEmpty()) return null
                original.schema.body.forEach {
                    val props = it.content.props
                    props?.keys()?.forEach { key ->
                        val itemSchema = props.opt(key)
                        if (itemSchema is JSONObject) {
                            val type = itemSchema.optString("type")
                            if (type == ResourceTask.EXPRESSION.value) {
                                val arrayContent = itemSchema.optJSONArray("content")
                                if (arrayContent !== null && arrayContent.length() > 0) {
                                    val firstItem = arrayContent.get(0) as JSONObject
                                    val paramName = ExpressionItem.createExpressionItem(firstItem)?.getParamName()
                                    val value = ExpressionResolver.resolveLocal(paramName, map)
                                    value?.let { value ->
                                        props.put(key, value)
                                    } ?: run {
                                        Logger.log("CardEngine", "createExpressionData error")
                                        return@runCatching null
                                    }
                                }
                            }
                        }
                    }
                }
                original.copy(isSkeleton = false)
            }.onFailure {
                Logger.error("CardEngine", "mergeWithLocalData ${it.message}", it)
                ExceptionMonitor.report(it)
            }.getOrNull()
        }
    }
}
