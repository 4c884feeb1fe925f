/*
 * Builds four collaborators from bizId and cardDepend and hands them out. Each is created only on
 * its first access and then reused. The data repository is built from the store and state objects,
 * so the first getData call also creates those two. getConfig and getViewStore both reach their
 * results through the engine's view-model owner.
 */
package card3

import card.api.CardContainerFactory
import card.api.ViewModelOwnerProvider
import card.api.ViewModelStore2
import app.bridge2.BridgeMethod
import card.cache.CardInfoManager
import card.cache.CardStatusCache
import app.card.CardCoreProvider
import card.info.CardInfoRepo
import card.store.CardCache
import card.store.CardSaver
import card.store.StatusCache

class CardServices(
    private val bizId: String,
    private val cardDepend: BridgeMethod,
) {
    /**
     * Kotlin's default lazy mode is synchronized, so threads that race on first access all get the
     * same engine.
     */
    private val engineLazy = lazy {
        createEngine(this)
    }

    private val storeLazy = lazy {
        createStoreProvider(this)
    }

    private val stateLazy = lazy {
        createStateProvider()
    }

    /**
     * Forcing this value also forces storeLazy and stateLazy. That is safe because neither of them
     * reads dataValue.
     */
    private val dataLazy = lazy {
        createDataProvider(this)
    }

    private val engineValue: ViewModelOwnerProvider
        get() = engineLazy.value

    private val storeValue: CardCache
        get() = storeLazy.value

    private val dataValue: CardSaver
        get() = dataLazy.value

    private val stateValue: StatusCache
        get() = stateLazy.value

    /**
     * Each call fetches the owner from the engine again, while the engine itself is built only
     * once.
     */
    fun getConfig(): CardContainerFactory {
        return engineValue.getViewModelOwner().getFactory()
    }

    internal fun getStore(): CardCache {
        return storeValue
    }

    fun getData(): CardSaver {
        return dataValue
    }

    internal fun getState(): StatusCache {
        return stateValue
    }

    fun getViewStore(): ViewModelStore2 {
        return engineValue.getViewModelOwner().getViewModelStore()
    }

    companion object {

        /**
         * The factories take the instance so the lazy blocks can reach its private constructor
         * fields.
         */
        private fun createEngine(services: CardServices): CardCoreProvider {
            return CardCoreProvider(services.bizId, services.cardDepend)
        }

        private fun createStoreProvider(services: CardServices): CardInfoManager {
            return CardInfoManager(services.cardDepend)
        }

        private fun createDataProvider(services: CardServices): CardInfoRepo {
            return CardInfoRepo(services.storeValue, services.stateValue, services.cardDepend)
        }

        private fun createStateProvider(): CardStatusCache {
            return CardStatusCache()
        }
    }
}
