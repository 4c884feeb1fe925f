package com.bytedance.android.btm.impl.page.model

import com.bytedance.android.btm.api.BtmPageLifecycle
import com.bytedance.android.btm.api.PageProp
import org.json.JSONArray
import org.json.JSONObject

/**
 * The page infos of one page, oldest first: a page has one, a hybrid container gets another for
 * each front-end jump (the jumped-to page entered from the one before it). The top is the page
 * shown now. It saves to and parses from JSON, so a page's chain survives its recreation.
 */
class PageInfoStack private constructor(private val container: Boolean) : java.io.Serializable {

    private val infos = ArrayList<PageInfo>()

    @get:JvmName("pageStateValue")
    @set:JvmName("pageStateValue")
    var pageState: BtmPageLifecycle.State = BtmPageLifecycle.State.INITIALIZED

    /** The state the system's callbacks last reported, whatever the page's own state. */
    var nativeState: BtmPageLifecycle.State = BtmPageLifecycle.State.INITIALIZED

    var pageProp: PageProp? = null

    var userVisibleHint: Boolean? = null

    /** Where this stack was restored from, null for a new one. */
    var recoveryFrom: PageInfo.RecoveryFrom? = null

    fun getPageState(): BtmPageLifecycle.State = pageState

    fun setPageState(state: BtmPageLifecycle.State) {
        pageState = state
        nativeState = state
    }

    fun isContainer(): Boolean = container

    /** The page shown now. */
    fun current(): PageInfo = synchronized(infos) { infos.last() }

    /** Every page info, oldest first. */
    fun all(): List<PageInfo> = synchronized(infos) { ArrayList(infos) }

    /** The btm the shown page was entered from. */
    val btmPre: String? get() = current().btmPre

    fun push(info: PageInfo): PageInfo {
        synchronized(infos) { infos.add(info) }
        return info
    }

    /** A hybrid container's page jumped to [btm]: it is shown now, entered from the page before. */
    fun onFEJump(page: Any, btm: String): PageInfo {
        val previous = current()
        return push(pageInfoFactory.create().apply {
            pageId = "${page.javaClass.simpleName}_${System.identityHashCode(page)}_${all().size}"
            pageBtm = btm
            btmPre = previous.pageBtm
            step = previous.step + 1
            className = page.javaClass.name
            pageTag = previous.pageTag
            enterTime = System.currentTimeMillis()
        })
    }

    fun save(): String = JSONObject().apply {
        put("container", container)
        put("page_state", pageState.name)
        pageProp?.let { put("page_prop", it.save()) }
        put("infos", JSONArray().apply { all().forEach { put(it.save()) } })
    }.toString()

    override fun toString(): String = save()

    companion object {
        /** Makes each page info: the BCM side hands in one that carries its params. */
        internal var pageInfoFactory: PageInfoFactory = object : PageInfoFactory {
            override fun create(): PageInfo = PageInfo()
        }

        internal val confPageInfo: PageInfoFactory get() = pageInfoFactory

        internal fun init(factory: PageInfoFactory) {
            pageInfoFactory = factory
        }

        /** A new stack holding one empty page info. */
        @JvmStatic
        fun create(isContainer: Boolean): PageInfoStack =
            PageInfoStack(isContainer).apply { push(pageInfoFactory.create()) }

        /** The stack that [data] (as save() wrote it) holds; malformed data gives a new stack. */
        @JvmStatic
        fun parse(data: String): PageInfoStack = fromSaved(data) ?: create(false)

        /** The stack that [data] holds, or null when it holds none. */
        @JvmStatic
        fun fromSaved(data: String): PageInfoStack? = runCatching {
            val json = JSONObject(data)
            val infos = json.getJSONArray("infos")
            if (infos.length() == 0) return null
            PageInfoStack(json.optBoolean("container")).apply {
                pageState = BtmPageLifecycle.State.valueOf(json.optString("page_state", pageState.name))
                json.optString("page_prop").takeIf { it.isNotEmpty() }?.let { pageProp = PageProp().parse(it) }
                for (i in 0 until infos.length()) push(pageInfoFactory.create().parse(infos.getString(i)))
            }
        }.getOrNull()
    }
}
