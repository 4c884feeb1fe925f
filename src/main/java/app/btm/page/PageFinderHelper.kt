/*
 * Resolves which object counts as the page for a view or a PageFinder, using the registries kept
 * by PageRecorder. findByView climbs from the view through its parents, checking each level
 * against recorded page views, fragments, DialogFragments and Dialogs. It then tries the container
 * map and finally the hosting Activity. findByFinder tries the finder's page id, then its page
 * object, then its view through findByView, then its fragment chain and activity. Each lookup
 * returns the first match as Any, or null.
 */
package app.btm.page

import android.app.Dialog
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import logger.BtmLogger
import app.btm.prop.PagePropProvider
import app.btm.util.ActivityResolver
import app.btm.util.WeakKey
import app.settings.BtmSettings
import com.bytedance.android.btm.api.model.PageFinder
import com.bytedance.android.btm.impl.page.model.PageInfoStack
import java.lang.ref.Reference
import org.json.JSONObject

object PageFinderHelper {


    private const val TAG_PREFIX = "BtmPageFinder_"
    private const val TAG_FIND_BY_VIEW = "${TAG_PREFIX}findByView"
    private const val TAG_FIND_BY_FINDER = "${TAG_PREFIX}findByFinder"

    private const val FINDER_KEY = "finder"

    /**
     * Synchronized on this object, so lookups by view run one at a time; findByFinder takes the
     * same lock whenever it reaches this method.
     */
    @Synchronized
    fun findByView(view: View): Any? {
        val viewName = view.javaClass.name
        BtmLogger.log(TAG_FIND_BY_VIEW){ "find by view $viewName" }
        var v: View? = view
        while (v != null) {
            // The checks at each level run in a fixed order: recorded page view, then fragment,
            // then DialogFragment, then Dialog. The nearest ancestor that matches any of them
            // wins.
            if (PageRecorder.getViewList().contains(WeakKey(v))) {
                BtmLogger.log(TAG_FIND_BY_VIEW){ "$viewName is page" }
                return v
            }
            PageRecorder.getFragmentByView(v)?.let {
                if (PageRecorder.hasPageInfoStack(it)) {
                    val pageName = it.javaClass.name
                    BtmLogger.log(TAG_FIND_BY_VIEW){ "$viewName, page find by Fragment: ${pageName}" }
                    return it
                }
            }
            (PageRecorder.getDialogFragmentMap()[WeakKey(v)] as? Reference<DialogFragment>)?.get()?.let {
                if (PageRecorder.hasPageInfoStack(it)) {
                    val pageName = it.javaClass.name
                    BtmLogger.log(TAG_FIND_BY_VIEW){ "$viewName, page find by DialogFragment: ${pageName}" }
                    return it
                }
            }
            (PageRecorder.getDialogMap()[WeakKey(v)] as? Reference<Dialog>)?.get()?.let {
                val pageName = it.javaClass.name
                BtmLogger.log(TAG_FIND_BY_VIEW){ "$viewName, page find by DialogFragment: ${pageName}" }
                return it
            }

            // The climb ends when the parent is not a View, which happens at the top of the
            // hierarchy.
            v = v.parent as? View
        }
        //容器
        if (BtmSettings.settings.pageConfig.pageFindMode == 1) {
            (PageRecorder.getViewToPageMap()[view] as? Reference<Any>)?.let {
                // Only the starting view is looked up in the container map, and only when
                // pageFindMode is 1. A found entry ends the search even if its referent is gone,
                // in which case null is returned.
                val pageName = it.get()?.javaClass?.name
                BtmLogger.log(TAG_FIND_BY_VIEW){ "$viewName, page find by container: ${pageName}}" }
                return it.get()
            }
        }
        // The Activity is the last resort and counts only if it has a page info stack.
        ActivityResolver.findActivity(view)?.let {
            val pageName = it.javaClass.name
            if (PageRecorder.hasPageInfoStack(it)) {
                BtmLogger.log(TAG_FIND_BY_VIEW){ "$viewName, page find by Activity: ${pageName}}" }
                return it
            }
        }
        return null
    }

    fun findByFinder(finder: PageFinder?): Any? {
        // Class names are taken only for logging, and are blank when a part is absent.
        val page = finder?.page?.javaClass?.name?:""
        val fragment = finder?.fragment?.javaClass?.name?:""
        val view = finder?.view?.javaClass?.name?:""
        val btmPageId = finder?.btmPageId?:""
        BtmLogger.log(TAG_FIND_BY_FINDER){
            JSONObject().apply {
                put("finder_btmPageId", btmPageId)
                put("finder_page", page)
                put("finder_view", view)
                put("finder_fragment", fragment)
            }
        }

        // A null finder is still logged before null is returned.
        finder?: return null

        if (BtmSettings.settings.pageConfig.finderIdMode == 1) {
            PageRecorder.findPageByPageId(finder.btmPageId)?.let {
                BtmLogger.log(TAG_FIND_BY_VIEW){ "page find by btmPageId: ${finder.btmPageId}" }
                return it
            }
        } else {
            // Only the current entry of each stack is compared, so a page buried lower in a stack
            // does not match its id. If the matching key's reference is cleared, null is returned
            // at once.
            finder.btmPageId?.let { pageId ->
                PageRecorder.getPageStackMap().forEach { entry ->
                    val pageInfo =  ((entry.value as? PageInfoStack)?.current()?.pageId)
                    if (pageInfo == pageId) {
                        BtmLogger.log(TAG_FIND_BY_VIEW){ "page find by btmPageId: $pageId" }
                        return (entry.key as? Reference<Any>)?.get()
                    }
                }
            }
        }

        // A page object that PagePropProvider does not accept is reported with warning code 1106,
        // and the search continues.
        finder.page?.let { pageObj ->
            if (PagePropProvider.isPage(pageObj)) {
                BtmLogger.log(TAG_FIND_BY_VIEW){ "page find by page: ${pageObj.javaClass.name}" }
                return finder.page
            } else {
                BtmLogger.warn("1106") {
                    JSONObject().apply {
                        put("finder_btmPageId", btmPageId)
                        put("finder_page", page)
                        put("finder_view", view)
                        put("finder_fragment", fragment)
                    }
                }
            }
        }
        finder.view?.let {
            val p = findByView(it)
            if (p != null) {
                return p
            }
        }
        finder.fragment?.let {
            var f: Fragment? = it
            // 1. fragment
            do {
                // f is non-null on each pass, because the loop starts from the finder's fragment
                // and repeats only while f is non-null.
                if (PagePropProvider.isPage(f!!)) {
                    val pageName = f.javaClass.name
                    BtmLogger.log(TAG_FIND_BY_VIEW){ "page find by fragment: ${pageName}" }
                    return f
                }
                f = f.parentFragment
            } while (f != null)
            // 2. activity
            val activity = it.activity
            activity?.let {
                if (PagePropProvider.isPage(activity)) {
                    BtmLogger.log(TAG_FIND_BY_VIEW){ "page find by activity: ${activity.javaClass.name}" }
                    return it
                }
            }
        }
        return null
    }


}
