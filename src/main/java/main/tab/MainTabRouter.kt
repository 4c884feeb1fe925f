/*
 * Contract for one main tab: its name, navigation from an optional uri, and badge setting.
 */
package main.tab

import android.content.Context
import android.net.Uri

interface MainTabRouter {
    fun getTabName(): String
    fun navigate(context: Context, uri: Uri?, extraParams:Map<String, String>?)

    fun setBadge(id: String)
}
