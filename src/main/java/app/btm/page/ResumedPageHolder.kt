/*
 * Holds shared global page state: the resumed page, the last page, a page name and a page stack.
 * The resumed page is kept in a WeakKey when config mode is 1 and as a plain reference otherwise,
 * and toString dumps the class names as JSON.
 */
package app.btm.page

import app.settings.BtmSettings
import app.btm.util.WeakKey
import java.util.concurrent.CopyOnWriteArrayList
import org.json.JSONArray
import org.json.JSONObject

object ResumedPageHolder {

    private var resumedPageRef: WeakKey<Any?>? = null
    private var resumedPageRaw: Any? = null

    /**
     * Each access picks its slot from the current mode, so a value set under one mode is not
     * returned after the mode changes.
     */
    var resumedPage: Any?
        get() {
            return if (BtmSettings.getSettings().getConfig().getMode() == 1) {
                resumedPageRef?.get()
            } else {
                resumedPageRaw
            }
        }
        set(value) {
            if (BtmSettings.getSettings().getConfig().getMode() == 1) {
                resumedPageRef = WeakKey(value)
            } else {
                resumedPageRaw = value
            }
        }

    fun clearLastPage(page: Any) {
        lastPageRef?.get()?.let {
            // The comparison is by identity, so the field is cleared only if the last page is this
            // same object.
            if (page === it) {
                lastPageRef = null
            }
        }
    }

    var lastPageRef: WeakKey<Any?>? = null

    var pageName: String? = null

    val pageStack = CopyOnWriteArrayList<WeakKey<Any?>>()


    override fun toString(): String {
        val jsonObject = JSONObject()

        try {
            jsonObject.put(
                "resumedPage",
                resumedPage?.javaClass?.canonicalName,
            )

            val pageStackArray = JSONArray()

            pageStack.forEach {
                pageStackArray.put(it.get()?.javaClass?.canonicalName)
            }

            jsonObject.put(
                "stack",
                pageStackArray
            )

        } catch (e: Throwable) {

        }
        // Any error during building is swallowed, and the JSON holds only the fields added before
        // it.
        return jsonObject.toString()
    }
}
