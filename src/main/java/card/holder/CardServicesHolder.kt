package card.holder

import card3.CardServices
import app.chat.pigeon.ChatRemoteDataSource

/** The chat's card services (the cards' store, their data, states, containers and view models), made once on first use. */
object CardServicesHolder {
    private val services by lazy { CardServices("im_card_biz", ChatRemoteDataSource()) }

    fun getCardServices(): CardServices? = services
}
