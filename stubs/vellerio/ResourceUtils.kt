// Stand-in for the Gecko SDK's resource utilities: the newest version of a channel that is downloaded under its directory.
package vellerio

import java.io.File

object ResourceUtils {
    /** The newest version directory (named by its number) in [channelDir]; null without one. */
    @JvmStatic
    fun getLocalVersion(channelDir: File): Long? =
        channelDir.listFiles { f -> f.isDirectory }?.mapNotNull { it.name.toLongOrNull() }?.maxOrNull()
}
