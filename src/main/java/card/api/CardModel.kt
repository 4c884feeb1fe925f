/*
 * Card data: an ID, a template URL and an optional event payload.
 */
package card.api

import card.CardPayload

interface CardModel {
  val modelID: String
  val templateUrl: String
  val eventBus: CardPayload?
}
