/*
 * Adds container operations to the base strategy; their defaults do nothing or return null, so an
 * implementation overrides only what it supports.
 */
package com.bytedance.android.starship.strategy

import app.starship.DecisionConfig
import app.starship.UpdateResult
import org.json.JSONObject

interface ContainerStrategy : IStarShipBaseStrategy {

    fun runContainer(
        containerInput: JSONObject?,
        tags: List<String>?,
        callback: ((UpdateResult) -> Unit)?
    ) {
    }

    fun getAllData(): Map<String, DecisionConfig>? = null

    fun getDataByTag(tag: String): Map<String, DecisionConfig>? = null
}
