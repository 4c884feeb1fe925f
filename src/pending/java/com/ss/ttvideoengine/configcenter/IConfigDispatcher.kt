/*
 * Restates ChainType's setters and resetOptions as one dispatcher contract. Its setters may return
 * null, and its reset accepts a nullable map of any key and value types.
 */
package com.ss.ttvideoengine.configcenter

import com.tiktok.calvimex.configcenter.ChainType
import com.tiktok.calvimex.configcenter.ConfigOption
import org.json.JSONObject

interface IConfigDispatcher : ChainType {
    override fun setIntOption(key: Int, value: Int): ConfigOption?
    override fun setFloatOption(key: Int, value: Float): ConfigOption?
    override fun setStringOption(key: Int, value: String?): ConfigOption?
    override fun setLongOption(key: Int, value: Long): ConfigOption?
    override fun setJsonOption(key: Int, value: JSONObject?): ConfigOption?
    override fun resetOptions(source: HashMap<*, *>?)
}
