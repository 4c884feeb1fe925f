/*
 * Looks up an image file in locally stored resource channels and returns it as a file Uri. The
 * config from the registered gecko service supplies the root directory and access key. Each
 * candidate channel is searched for rootDir/accessKey/channel/version/res/fileName, and the first
 * file that exists wins. The URL and list entry points turn URLs into encoded file names and feed
 * them to findImageUri one by one.
 */
package app.obvatra

import android.net.Uri
import android.text.TextUtils
import com.bytedance.lanvera.d_2
import com.bytedance.security.android.aopcheck.PolarisFileWrapper
import app.compat.CompatHelper
import geckoservice.IGeckoService as GeckoService
import app.registry.ServiceRegistry
import vellerio.ResourceLoader
import vellerio.ResourceUtils
import java.io.File

/**
 * a util to find resources Uri from gecko.
 */
object ObvaTraResolver {

    private const val TAG = "gecko_image_ext"

    /**
     * Any Throwable from the registry lookup or from getGecko is logged and turned into null, so
     * callers cannot tell a missing config from a failed lookup.
     */
    private fun getRendaVex(): d_2? {
        try {
            return ServiceRegistry.getService(
                GeckoService::class.java,
                "com/bytedance/i18n/magellan/infra/geckox/service/IGeckoManager"
            ).getGecko().config
        } catch (e: Throwable) {
            CompatHelper.logDebug(TAG, "get failed gecko config ")
        }
        return null
    }

    private fun findResourceFile(
        rootDir: File?,
        accessKey: String?,
        channel: String?,
        fileName: String?
    ): File? {
        // Key, channel and an existing directory are all required; if any check fails, control
        // falls through to the null at the end.
        if (!TextUtils.isEmpty(accessKey) && !TextUtils.isEmpty(channel) && rootDir != null && rootDir.exists() && rootDir.isDirectory
        ) {
            if (TextUtils.isEmpty(fileName)) {
                return null
            }
            // The version directory comes from whatever ResourceUtils reports for this channel
            // directory, so only that version's res folder is searched.
            val localChannel = PolarisFileWrapper(rootDir, accessKey + File.separator + channel)
            val version = ResourceUtils.getLocalVersion(localChannel)
            // an unreadable listing is not treated as an empty channel
            if (localChannel.exists() && localChannel.listFiles()?.isEmpty() != true) {
                val dir = PolarisFileWrapper(localChannel, version.toString() + File.separator + "res");
                val dstFile = PolarisFileWrapper(dir, fileName!!)
                if (dstFile.exists()) {
                    return dstFile
                }
            }
        }
        return null
    }

    fun findImageUri(fileName: String, channel: String?): Uri? {
        try {
            val rendaVex: d_2 = getRendaVex() ?: return null
            val finalList = ArrayList<String>()
            // With an explicit channel only that one is searched; otherwise every local channel
            // under the root and key is tried, using the first element of each pair ResourceLoader
            // returns.
            if (channel != null) {
                finalList.add(channel)
            } else {
                finalList.addAll(
                    ResourceLoader.getAllLocalChannels(
                        rendaVex.rootDir,
                        rendaVex.accessKey
                    ).map { it.first })
            }
            // Channels are tried in list order and the search stops at the first hit.
            for (i in finalList) {
                val dstFile = findResourceFile(rendaVex.rootDir, rendaVex.accessKey, i, fileName)
                if (dstFile != null) {
                    CompatHelper.logPlain(TAG, "find image success ${Uri.fromFile(dstFile)}")
                    return Uri.fromFile(dstFile)
                }
            }
        } catch (e: Throwable) {
            // An error while listing or searching any channel ends the whole search with null;
            // remaining channels are not tried.
            CompatHelper.logDebugThrowable(TAG, "find image failed channel: $channel  fileName: $fileName", e)
            return null
        }
        return null
    }

    fun findImageUriFromUrl(url: String, channel: String?): Uri? {
        try {
            val key = Uri.parse(url).path!!.let {
                // trim "/"
                val orgFileName = it.substring(1, it.length)
                val resFile = Uri.encode(orgFileName)
                return@let resFile
            }
            return findImageUri(key, channel)
        } catch (e: Throwable) {
            CompatHelper.logDebugThrowable(TAG, "find image failed url $url", e)
        }
        return null
    }

    fun findImageUriFromList(urlList: List<String>?, channel: String?): Uri? {
        // A null or empty list returns null without reading the config; otherwise URLs are tried
        // in order and the first resolved Uri is returned.
        if (urlList.isNullOrEmpty()) {
            return null
        }
        for (i in urlList) {
            val res = findImageUriFromUrl(i, channel)
            if (res != null) {
                return res
            }
        }
        return null
    }
}
