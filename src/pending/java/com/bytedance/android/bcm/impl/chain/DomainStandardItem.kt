/*
 * Copies a chain item's fields and adds a "content" object that holds whitelisted source
 * parameters as "page" and target parameters as "unit". fromItem builds the item: it filters each
 * parameter map to the keys allowed by ChainConfig, and it sets page or unit only when some
 * entries survive the filter. buildJson then adds content only if at least one of the two is set.
 * Exceptions while building are swallowed, and the base JSON is returned.
 */
package com.bytedance.android.bcm.impl.chain

import jsonutil.toJsonObject
import chainmodel.ChainBase.ChainItem
import org.json.JSONObject
import config.ChainConfig

class DomainStandardItem(
    id: String?,
    name: String?,
    type: String?,
    domain: String?,
    path: String?,
    enabled: Boolean?,
    source: String?,
    target: String?,
    verified: Boolean?
) : ChainItem(id, name, type, domain, path, enabled, source, target, verified) {
    private var page: JSONObject? = null
    private var unit: JSONObject? = null

    constructor(item: ChainItem) : this(
        item.id(),
        item.name(),
        item.type(),
        item.domain(),
        item.path(),
        item.enabled(),
        item.source(),
        item.target(),
        item.verified()
    )

    override fun buildJson(): JSONObject {
        val rootJson = super.buildJson()
        try {
            // Skips content entirely when neither side survived filtering, e.g. for an item with
            // no allowed keys.
            if (page != null || unit != null) {
                val content = JSONObject()
                try {
                    // A null side is left out of content, since put with a null value removes the
                    // key.
                    content.put("page", page)
                    content.put("unit", unit)
                } catch (e: Throwable) {
                }
                rootJson.put("content", content)
            }
        } catch (e: Throwable) {
        }
        return rootJson
    }

    fun setPage(page: JSONObject?) {
        this.page = page
    }

    fun setUnit(unit: JSONObject?) {
        this.unit = unit
    }

    companion object {
        fun fromItem(item: ChainItem): DomainStandardItem {
            val standardItem = DomainStandardItem(item)
            val whiteList = ChainConfig.Holder.instance().allowedKeys()

            // Null params at any step, or no whitelisted keys, leave page unset; the same holds
            // for unit below.
            val sourceVal = item.chainParams()?.sourceParams()?.toMap()?.filter { whiteList.contains(it.key) }
            if (!sourceVal.isNullOrEmpty()) {
                standardItem.setPage(sourceVal.toJsonObject())
            }

            val targetVal = item.chainParams()?.targetParams()?.toMap()?.filter { whiteList.contains(it.key) }
            if (!targetVal.isNullOrEmpty()) {
                standardItem.setUnit(targetVal.toJsonObject())
            }
            return standardItem
        }
    }
}
