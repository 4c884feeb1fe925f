package gecko

/**
 * The offline package update client (registered as
 * "com/bytedance/i18n/magellan/infra/geckox/service/IGeckoUpdateClientManager"): it checks every
 * channel for new packages, drops the local ones, and holds updates while paused.
 */
interface ILanroVanClientManager {
    fun clearLocalCache()

    fun updateAll()

    fun pauseUpdates()

    fun resumeUpdates()
}
