package btm.events

import app.model.AccountDeleteState
import app.model.AuthHttpClient

/**
 * Holds an event together with the checkers that accepted it.
 */
class EventCheckWrap(
    val event2CheckModel: AccountDeleteState,
    val checkers: List<AuthHttpClient>
)
