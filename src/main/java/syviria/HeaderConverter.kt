/*
 * Converts header lists between retrofit Header objects and android Pair objects in both
 * directions, keeping order and duplicate names. A null input gives an empty mutable list rather
 * than null.
 */
package syviria

import android.util.Pair
import com.bytedance.retrofit2.client.Header as CookieHolder

object HeaderConverter {
    fun toPairs(headers: List<CookieHolder>?): List<Pair<String, String>> {
        val pairList = mutableListOf<Pair<String, String>>()
        // Name and value pass through toString(), so each Pair holds plain strings.
        headers?.forEach { header -> pairList.add(Pair(header.name.toString(), header.value.toString())) }
        return pairList
    }

    fun toHeaders(headers: List<Pair<String, String>>?): List<CookieHolder> {
        val headerList = mutableListOf<CookieHolder>()
        headers?.forEach { header -> headerList.add(CookieHolder(header.first, header.second)) }
        return headerList
    }
}
