/*
 * Renders a PageFinder's page, view, fragment and btmPageId as log strings in two forms: describe
 * lists only the parts that are set, by runtime class name, while describeCanonical always lists
 * all four slots by canonical name and puts "null" in place of absent ones.
 */
package app.btm.util

import android.view.View
import androidx.fragment.app.Fragment
import com.bytedance.android.btm.api.model.PageFinder

/**
 * 把 [PageFinder] 的 page / view / fragment / btmPageId 渲染成日志用字符串。
 * **仅做字符串格式化**，不持有任何引用。
 */
object PageFinderFormatter {

    /**
     * className 形态描述，例如 `PageFinder(page: xxx, view: xxx(attached=true), )`。
     */
    fun describe(pageFinder: PageFinder?): String {
        if (pageFinder == null) return "PageFinder(null)"
        val sb = StringBuilder("PageFinder(")
        pageFinder.page?.let { sb.append("page: ${it.javaClass.name}, ") }
        pageFinder.view?.let {
            sb.append("view: ${it.javaClass.name}(attached=${it.isAttachedToWindow}), ")
        }
        pageFinder.fragment?.let { sb.append("fragment: ${it.javaClass.name}, ") }
        // btmPageId is printed only when non-empty, and every appended part ends with ", ", so a
        // finder with only a page gives "PageFinder(page: X, )".
        if (!pageFinder.btmPageId.isNullOrEmpty()) sb.append("btmPageId: ${pageFinder.btmPageId}, ")
        sb.append(")")
        return sb.toString()
    }

    /** canonicalName 形态描述；finder 为 null 时返回 `"null"`。 */
    fun describeCanonical(pageFinder: PageFinder?): String {
        if (pageFinder == null) return "null"
        val sb = StringBuilder()
        val page = pageFinder.page?.javaClass?.canonicalName ?: "null"
        val view = pageFinder.view?.javaClass?.canonicalName ?: "null"
        val fragment = pageFinder.fragment?.javaClass?.canonicalName ?: "null"
        // Three states: "false" when btmPageId is null, "empty" for an empty string, "true"
        // otherwise.
        val hasPageId = pageFinder.btmPageId?.let { if (it.isEmpty()) "empty" else "true" } ?: "false"
        sb.append("page: ").append(page)
            .append(", view: ").append(view)
            .append(", fragment: ").append(fragment)
            .append(", has_page_id: ").append(hasPageId)
        return sb.toString()
    }
}
