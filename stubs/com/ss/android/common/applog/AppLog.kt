// Stand-in for the analytics SDK's AppLog: keeps the user id and records every event it is sent, in order, so tests can read them back.
package com.ss.android.common.applog

import android.content.Context
import android.net.Uri
import org.json.JSONObject

object AppLog {

    /** One event as the SDK received it. */
    class Event(val name: String, val params: JSONObject?)

    private val sent = mutableListOf<Event>()

    @Volatile
    private var userId: Long = 0

    @JvmStatic
    fun events(): List<Event> = synchronized(sent) { sent.toList() }

    @JvmStatic
    fun clearEvents() = synchronized(sent) { sent.clear() }

    @JvmStatic
    fun record(name: String, params: JSONObject?) {
        synchronized(sent) { sent.add(Event(name, params?.let { JSONObject(it.toString()) })) }
    }

    @JvmStatic
    fun setUserId(id: Long) {
        userId = id
    }

    @JvmStatic
    fun getUserId(): Long = userId

    /** Legacy (v1) event: category/tag/label/value, recorded under "tag_label" as the SDK names them. */
    @JvmStatic
    fun s1(
        context: Context?, category: String?, tag: String?, label: String?,
        value: Long, extValue: Long, instantOnly: Boolean, extJson: JSONObject?
    ) {
        val params = JSONObject(extJson?.toString() ?: "{}")
        params.put("category", category).put("tag", tag).put("label", label)
            .put("value", value).put("ext_value", extValue)
        record(listOfNotNull(tag, label).joinToString("_"), params)
    }

    @JvmStatic
    fun r1(
        context: Context?, category: String?, tag: String?, label: String?,
        value: Long, extValue: Long, extJson: JSONObject?
    ) = s1(context, category, tag, label, value, extValue, false, extJson)

    /** Restart after a host change: nothing to reconnect here. */
    @JvmStatic
    fun S(context: Context?) {
    }

    /** Appends the SDK's common query params (here the user id) to [url]. */
    @JvmStatic
    fun U(url: String?, encode: Boolean): String? {
        if (url.isNullOrEmpty()) return url
        return Uri.parse(url).buildUpon().appendQueryParameter("user_id", userId.toString()).build().toString()
    }
}
