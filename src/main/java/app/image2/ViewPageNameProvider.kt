/*
 * Resolves a view's page name; a null result makes ImageUrlPageCache skip caching.
 */
package app.image2

import android.view.View

fun interface ViewPageNameProvider {
    fun resolvePageName(view: View): String?
}
