/*
 * Immutable view state for the first verification step of account deletion, holding withdraw data,
 * the chosen contact, method and code, plus the deletion reason.
 */
package accountdelete

import assem.viewmodel.AsyncDefaults
import assem.viewmodel.AsyncResult
import app.accountdelete.reason.ReasonItem
import seller.GetGlobalSellerWithdrawData
import com.bytedance.assem.arch.viewModel.ViewState
import accountverify.VerifyMethod as VerifyType

/**
 * Defaults describe a fresh form: nothing entered, survey accepted, no submission started
 * (Uninitialized), and the form disabled.
 */
data class AccountDeleteFirstVerifyState(
    val withdrawData: GetGlobalSellerWithdrawData = GetGlobalSellerWithdrawData(),
    val verifyContact: String? = null,
    val verifyMethod: VerifyType? = null,
    val verificationCode: String? = null,

    val reason: ReasonItem? = null,
    val isAcceptSurvey: Boolean = true,

    val formSubmittingState: AsyncResult<GetGlobalSellerWithdrawData> = AsyncDefaults.Uninitialized,

    val formState: EnableState = EnableState.DISABLE,
) : ViewState
