// Stand-in for the hybrid kit's page naming of a bridge call: the name of the page that made it, from the page's schema.
package pagename

import android.app.Activity
import dalnelio.base.BaseStorageMethod

object PageNameHelper {
    /** The calling page's name (PageNameParser) from its activity's schema; null outside a page. */
    fun getPageName(method: BaseStorageMethod): String? =
        ((method.getActivity() ?: method.getContext()) as? Activity)?.intent?.dataString?.let(PageNameParser::parse)
}
