/*
 * Maps each JSONArray element, in index order, into a new list.
 */
package bridge.handler

import org.json.JSONArray

fun <T> JSONArray.mapArray(cb: (value: Any) -> T): List<T> {
    val out = ArrayList<T>()
    for (i in 0 until length()) {
        out.add(
            cb(this.opt(i))
        )
    }
    return out
}
