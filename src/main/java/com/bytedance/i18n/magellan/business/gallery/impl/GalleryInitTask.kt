/*
 * Runs gallery startup work on an IO coroutine. It looks up the app context, initializes the
 * gallery with it, then starts cleanup of chooser files and clears the player service cache. run
 * returns at once, and the cleanups are child coroutines that may overlap each other and the cache
 * clear.
 */
package com.bytedance.i18n.magellan.business.gallery.impl

import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider
import com.bytedance.i18n.magellan.business.gallery.impl.settings.VideoSetting
import executor.ExecutorDispatchers
import gallerycore.GalleryInitializer
import app.gallery3.GalleryMediaHelper
import gallery.media.VideoPlayerService as IPlayerService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.registry.ServiceRegistry
import app.startup.BaseStartupTask
class GalleryInitTask : BaseStartupTask() {
    override fun run() {
        // A fresh scope is created per run and not stored, so nothing here can cancel the launched
        // work.
        val ioScope = CoroutineScope(ExecutorDispatchers.ioIndependent)

        ioScope.launch {
            // Services are looked up by interface class and its internal class name
            val appContext = ServiceRegistry.first(
                IAppContextProvider::class.java,
                "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider",
            ).context
            GalleryInitializer.initialize(appContext)

            launch {
                GalleryMediaHelper.deleteImageChooserFiles()
            }

            // Video chooser files are deleted only when the fetched config enables disk
            // optimisation.
            if (VideoSetting.fetchVideoConfig().enableDiskOpt) {
                launch {
                    GalleryMediaHelper.deleteVideoChooserFiles()
                }
            }

            ServiceRegistry.first(
                IPlayerService::class.java,
                "com/bytedance/i18n/magellan/business/gallery/service/IPlayerService",
            ).clearCache()

        }
    }
}
