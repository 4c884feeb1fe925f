package geckoservice

import com.bytedance.lanvera.b_2
import java.io.FileNotFoundException
import java.io.InputStream

/**
 * The offline resource package service (registered as
 * "com/bytedance/i18n/magellan/infra/geckox/service/IGeckoManager"): [init] sets it up at start;
 * [openStream] opens a file of a downloaded package by its path under the packages' root; the
 * checks ask the update server for new packages of channels or of a channel group.
 */
interface IGeckoService {
    fun init()

    fun loadBundle(channel: String, bundle: String): Boolean

    /** The version of [channel] that the app ships built in, 0 when none. */
    fun getOfflineVersion(channel: String): Long

    /** The Gecko client of the access key [key], the default one when null. */
    fun getGecko(key: String? = null): b_2

    @Throws(FileNotFoundException::class)
    fun openStream(relativePath: String): InputStream?

    suspend fun getGeckoChannelVersion(): String

    suspend fun getChannelVersion(channel: String): String?

    fun checkUpdate(channels: List<String>, finishCallback: IFinishCallback?, key: String? = null)

    fun syncGroup(group: ChannelGroup, finishCallback: IFinishCallback?)
}
