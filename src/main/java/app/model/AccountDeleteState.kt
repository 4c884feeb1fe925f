package app.model

import btm.model.BtmModel

/** An event as the event checkers see it: the BTM model it was sent with. */
class AccountDeleteState(val model: BtmModel)
