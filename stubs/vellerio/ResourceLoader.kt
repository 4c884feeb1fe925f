// Stand-in for the Gecko SDK's resource loader: the channels downloaded for an access key, each with its newest version.
package vellerio

import java.io.File

object ResourceLoader {
    /** Each channel directory under [rootDir]/[accessKey] that holds a version, with that newest version, by name. */
    @JvmStatic
    fun getAllLocalChannels(rootDir: File?, accessKey: String?): List<Pair<String, Long>> {
        if (rootDir == null || accessKey.isNullOrEmpty()) return emptyList()
        return File(rootDir, accessKey).listFiles { f -> f.isDirectory }.orEmpty().sortedBy { it.name }
            .mapNotNull { dir -> ResourceUtils.getLocalVersion(dir)?.let { dir.name to it } }
    }
}
