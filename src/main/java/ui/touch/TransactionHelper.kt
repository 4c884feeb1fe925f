package ui.touch

import androidx.fragment.app.FragmentTransaction
import theme.AnimationTokens

object TransactionHelper {

    /**
     * Affects only operations added after this call, and returns the same transaction for
     * chaining.
     */
    /** The form the page hosts call: the transaction with the page animations. */
    fun prepare(transaction: FragmentTransaction): FragmentTransaction = transaction.applyAnimations()

    fun FragmentTransaction.applyAnimations(): FragmentTransaction {
        return setCustomAnimations(
            AnimationTokens.enter,
            AnimationTokens.exit,
            AnimationTokens.popEnter,
            AnimationTokens.popExit
        )
    }
}
