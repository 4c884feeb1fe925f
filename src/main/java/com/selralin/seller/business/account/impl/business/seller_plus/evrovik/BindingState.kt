/*
 * Sealed set of states for an account-binding flow, mostly data-free singleton objects plus two
 * data-carrying cases, so a when over it can be exhaustive.
 */
package com.selralin.seller.business.account.impl.business.seller_plus.evrovik

sealed class BindingState {
    object Success : BindingState()
    object Loading : BindingState()
    object Failure : BindingState()

    object Pending : BindingState()

    object Migrated : BindingState()
    object Bounded : BindingState()

    object Unlinked : BindingState()
    object Unbound : BindingState()
    object Cancelled : BindingState()
    object Expired : BindingState()
    object Restricted : BindingState()
    data class ErrorAccountBounded(val isTiktokBounded: Boolean) : BindingState()
    /**
     * Holds two independent flags; as a data class, two instances with equal flags compare equal.
     */
    data class MigratedReview(
        val enableUnlinkAccount: Boolean,
        val enableReviewNow: Boolean,
    ) : BindingState()
}
