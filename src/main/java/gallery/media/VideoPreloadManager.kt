/*
 * Forwards preload and cancelAll to the IVideoPreload service, fetching it from the registry on
 * each call rather than caching it.
 */
package gallery.media

import app.registry.ServiceRegistry
object VideoPreloadManager {

    fun preload(url:String) {
        ServiceRegistry.getService(
            IVideoPreload::class.java,
            "com/bytedance/i18n/magellan/business/gallery/service/IVideoPreload"
        ).preload(url)
    }

    fun cancelAll(){
        ServiceRegistry.getService(
            IVideoPreload::class.java,
            "com/bytedance/i18n/magellan/business/gallery/service/IVideoPreload"
        ).cancelAll()
    }
}
