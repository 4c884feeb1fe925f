package geckoservice

import geo.CountryCode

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
}
