/*
 * Pairs one event check model with the checkers that accepted it.
 */
package btm.events

import btm.model.EventCheckModel as AccountDeleteState
import btm.model.EventChecker as AuthHttpClient

class EventCheckWrap(
    val event2CheckModel: AccountDeleteState,
    val checkers: List<AuthHttpClient>
)
