/*
 * Immutable view state for the account-linking screen: a loading flag and a binding result, which
 * stays null until a result exists.
 */
package accountlinking

import com.bytedance.assem.arch.viewModel.ViewState

data class AccountLinkingState(
        val isLoading: Boolean = false,
        val status: AccountBindingResult? = null
) : ViewState {
    override fun toString(): String =
            "TokoAccountLinkingConfirmationState(" +
                    "isLoading=$isLoading, " +
                    "status=$status" +
                    ")"
}
