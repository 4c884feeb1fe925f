/*
 * Looks up a CardViewModel by model ID; the result type is non-null.
 */
package card.api

interface ViewModelStore2 {
  fun get(modelID: String): CardViewModel
}
