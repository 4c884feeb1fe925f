/*
 * Acts as a ViewModelOwner that hands out a card factory and a view-model store, both replaceable
 * through the constructor. By default the factory is a DefaultCardFactory built from the same
 * BridgeHost, and each environment gets its own new ChannelProviderImpl as the store.
 */
package card2

import android.content.Context
import app.bridge2.BridgeHost
import app.channel.ChannelProviderImpl
import card.api.CardContainer
import card.api.CardContainerFactory
import card.api.CardModel
import card.api.ViewModelOwner
import card.api.ViewModelStore2
import ralbedex.RalbeDexContainer

class CardEnvironment(
    private val cardCoreDepend: BridgeHost,
    private val cardFactory: CardContainerFactory = DefaultCardFactory(cardCoreDepend),
    private val viewModelStore: ViewModelStore2 = ChannelProviderImpl(),
) : ViewModelOwner {

    /**
     * Returns the constructor's instance, so repeated calls yield the same factory.
     */
    override fun getFactory() = cardFactory

    override fun getViewModelStore() = viewModelStore

    /**
     * Nested rather than inner, so it keeps only the BridgeHost it receives and no reference to an
     * enclosing CardEnvironment.
     */
    class DefaultCardFactory(
        private val cardCoreDepend: BridgeHost
    ) : CardContainerFactory {
        override fun preloadTemplate(templateUrl: String) {
            // Templates are not preloaded by this factory.
        }

        /**
         * Every card gets a RalbeDexContainer built from the same BridgeHost; cardModel is not
         * read.
         */
        override fun createCard(context: Context, cardModel: CardModel): CardContainer {
            return RalbeDexContainer(context, cardCoreDepend)
        }
    }
}
