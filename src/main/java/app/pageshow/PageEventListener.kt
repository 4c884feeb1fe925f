/*
 * Callback that receives a page's PageInfo together with its JSON parameters.
 */
package app.pageshow

import com.bytedance.android.btm.impl.page.model.PageInfo
import org.json.JSONObject

interface PageEventListener {
    fun handlePageParams(pageInfo: PageInfo, params: JSONObject)
}
