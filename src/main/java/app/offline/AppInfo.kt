/*
 * Names an app and looks up its pages by key, or null.
 */
package app.offline

interface AppInfo {
    val name: String
    fun getPage(pageKey: String): PageInfo2?
}
