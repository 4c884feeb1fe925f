/*
 * Adapts a SparkAppModel to AppInfo; getPage builds a new PageInfoImpl on each call from the
 * model's page map.
 */
package app.offline

import spark.model.SparkAppModel

internal class AppInfoImpl(private val appKey: String, private val model: SparkAppModel) : AppInfo {

    override val name: String
        get() = appKey

    override fun getPage(pageKey: String): PageInfo2? {
        // Unknown page keys yield null.
        val pageModel = model.details.pages[pageKey] ?: return null
        return PageInfoImpl(
            pageKey = pageKey,
            appImpl = this,
            appModel = model,
            pageModel = pageModel,
        )
    }
}
