/*
 * A contract for a key, JSON arrays of headers and parameters, and an optional deadline.
 */
package net.evsarix

import org.json.JSONArray

interface ExtraParams {
    val key: String
    val headerList: JSONArray
    val paramList: JSONArray
    val deadline: Long?
}
