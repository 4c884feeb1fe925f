package bridge.page

import android.view.View
import java.util.WeakHashMap

/** The url each web page view last loaded, for the BTM page registered on that view. */
object H5UrlCache {
    val urlMap: MutableMap<View, String> = WeakHashMap()
}
