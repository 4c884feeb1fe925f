/*
 * Contract to open a viewer on URI strings; every parameter except activity and uris has a
 * default.
 */
package gallery.media

import android.app.Activity

interface MediaViewerLauncher {
    @Suppress("LongParameterList")
    fun start(
        activity: Activity,
        uris: List<String>,
        titles: List<String>? = null,
        startPosition: Int = 0,
        canDownload: Boolean = false,
        canDelete: Boolean = false,
        openSource: String = "DEFAULT"
    )
}
