/*
 * An ExtraParams with the fixed key "xxx", new empty header and parameter arrays on every access,
 * and no deadline.
 */
package net.evsarix

import org.json.JSONArray

class EmptyExtraParams : ExtraParams {

    override val key: String
        get() = "xxx"

    override val headerList: JSONArray
        get() = JSONArray()

    override val paramList: JSONArray
        get() = JSONArray()

    override val deadline: Long?
        get() = null
}
