/*
 * Launch cache cleanup clears the shared drawee controller provider instance.
 */
package cachecontrol

import image.DraweeControllerProvider

object CacheCleaner {
    fun clearLaunchCache() {
        DraweeControllerProvider.getInstance().clear()
    }
}
