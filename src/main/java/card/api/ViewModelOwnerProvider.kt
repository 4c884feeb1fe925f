/*
 * Single accessor that exposes a ViewModelOwner to whoever holds this provider.
 */
package card.api

interface ViewModelOwnerProvider {
  fun getViewModelOwner(): ViewModelOwner
}
