/*
 * Serves one lazily created CardEnvironment, built from the bridge host, as the view model owner.
 */
package app.card

import app.bridge2.BridgeHost
import card.api.ViewModelOwner
import card.api.ViewModelOwnerProvider
import card2.CardEnvironment

class CardCoreProvider(
    private val bizId: String,
    private val cardCoreDepend: BridgeHost
) : ViewModelOwnerProvider {
    /**
     * Default lazy mode is synchronized, so concurrent first calls still build only one
     * environment.
     */
    private val cardLazy = lazy {
        CardEnvironment(cardCoreDepend)
    }

    override fun getViewModelOwner(): ViewModelOwner = cardLazy.value
}
