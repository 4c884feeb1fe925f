package geckoservice

import app.registry.ServiceRegistry
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider
import geo.CountryCode
import java.io.File

/**
 * The offline package config (registered as
 * "com/bytedance/i18n/magellan/infra/geckox/service/IGeckoConfigService"): the access key, the
 * update server's host, the packages' directory name under the files dir, and the region.
 */
interface IRendaVexService {
    val accessKey: String
    val host: String
    val rootDirName: String
    val region: CountryCode

    /** The packages' directory: [rootDirName] under the app's files dir. */
    fun getRootPath(): String = File(
        ServiceRegistry.first(IAppContextProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider").context.filesDir,
        rootDirName
    ).absolutePath

    fun getGeckoDir(): String = rootDirName
}
