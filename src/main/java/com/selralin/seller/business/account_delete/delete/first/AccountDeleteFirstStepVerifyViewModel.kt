/*
 * Holds the form state for the first step of account deletion and sends the withdraw request. The
 * screen seeds `withdrawData` through `handleIntent`. Each setter merges its fields and then
 * recomputes `formState` through `setAndCheckFormState`. `startWithDraw` snapshots the state,
 * shows loading, and builds the request from that snapshot plus `pendingVerifyId`. The response
 * then becomes a success or error submitting state. `pendingVerifyId` lives outside the observable
 * state and is read only when the request is built.
 */
package com.selralin.seller.business.account_delete.delete.first

import android.content.Intent
import androidx.lifecycle.viewModelScope
import app.accountdelete.AccountDeleteEntrance
import app.accountdelete.reason.ReasonItem
import app.agreement.AgreementTextProvider
import app.registry.ServiceRegistry as ServiceCenter
import app.seller.enums.ContactVerifyChannel
import com.bytedance.assem.arch.viewModel.AssemViewModel
import executor.ExecutorDispatchers
import kotlinx.coroutines.launch
import assem.viewmodel.ErrorState
import assem.viewmodel.LoadingState
import assem.viewmodel.SuccessState
import accountdelete.AccountDeleteFirstVerifyState as AccountDeleteState
import accountdelete.EnableState
import network.await
import app.diagnostics.Ensure
import seller.GlobalSellerWithdrawRecord
import seller.SellerApiClient
import seller.StartGlobalSellerWithdrawData
import seller.VerifyContact
import com.bytedance.i18n.magellan.infra.appcontext.IDomainProvider
import accountverify.VerifyMethod
import network2.ApiClientFactory

class AccountDeleteFirstStepVerifyViewModel : AssemViewModel<AccountDeleteState>() {
    /**
     * Created once per view model; the base URL is the domain provider's `domain` wrapped in https
     * with a trailing slash.
     */
    private val sellerApi: SellerApiClient =
        ApiClientFactory.create(
            "https://${ServiceCenter.first(IDomainProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IDomainProvider").domain}/",
            SellerApiClient::class.java
        )
    /**
     * Only `submitContact` writes this, so it keeps the last id given, null included, until the
     * next call.
     */
    private var pendingVerifyId: String? = null

    override fun initialState(): AccountDeleteState {
        return AccountDeleteState()
    }

    fun submitContact(
        contact: String,
        method: VerifyMethod,
        code: String,
        verifyId: String?,
    ) {
        // Stored before the state update so a submit right after this call already sees the new
        // id.
        pendingVerifyId = verifyId
        val operation = { state: AccountDeleteState ->
            state.copy(
                verifyContact = contact,
                verifyMethod = method,
                verificationCode = code,
            )
        }
        setAndCheckFormState(operation)
    }

    fun startWithDraw() {
        viewModelScope.launch(ExecutorDispatchers.mainDispatcher()) {
            // Captured before the loading update, so the request carries the form values as they
            // were when submit was triggered.
            val state = currentState
            setState {
                copy(formSubmittingState = LoadingState())
            }
            // Exceptions from building, sending or awaiting the request land in `onFailure` and
            // show the default failure text.
            kotlin.runCatching {
                val response = sellerApi.startGlobalSellerWithdraw(
                    SellerApiClient.StartGlobalSellerWithdrawRequest(createWithdrawData(state), createVerifyContact(state, pendingVerifyId))
                ).await()
                val code = response.code
                // Only 0 counts as success; any other code, e.g. 1, shows the server's `message`,
                // or the default text if that is null.
                if (code != 0) {
                    reportFailure(response.message)
                } else {
                    // The `withdrawData` here comes from the state at update time, not the
                    // snapshot, and its record is replaced with an empty
                    // `GlobalSellerWithdrawRecord`.
                    setState {
                        copy(
                            formSubmittingState = SuccessState(
                                withdrawData.copy(
                                    globalSellerWithdrawRecord = GlobalSellerWithdrawRecord()
                                )
                            )
                        )
                    }
                }
            }.onFailure {
                reportFailure()
            }
        }
    }

    fun setAccepted(isAccepted: Boolean) {
        setAndCheckFormState {
            copy(isAcceptSurvey = isAccepted)
        }
    }

    fun setReason(reason: ReasonItem?) {
        setAndCheckFormState {
            copy(reason = reason)
        }
    }

    fun handleIntent(intent: Intent) {
        setState {
            val data = AccountDeleteEntrance.getWithdrawData(intent)
            // `!!` throws if the intent carries no withdraw data, so this must run with a valid
            // intent before any submit.
            copy(withdrawData = data!!)
        }
    }

    /**
     * With no reason chosen, both `reasonType` and `reasonText` are sent as null.
     */
    private fun createWithdrawData(state: AccountDeleteState): StartGlobalSellerWithdrawData {
        return StartGlobalSellerWithdrawData(
            reasonType = state.reason?.reasonType,
            reasonText = state.reason?.reasonInput,
            isAcceptSurvey = state.isAcceptSurvey,
        )
    }

    private fun createVerifyContact(state: AccountDeleteState, verifyId: String?): VerifyContact {
        // The same `verificationCode` and id go into the phone or email fields, depending on the
        // chosen method.
        return when (state.verifyMethod) {
            VerifyMethod.PHONE -> {
                VerifyContact(
                    contactVerifyType = ContactVerifyChannel.CONTACT_VERIFY_MOBILE,
                    mobile = state.verifyContact,
                    mobileVerificationCode = state.verificationCode,
                    mobileVerifyId = verifyId,
                )
            }

            VerifyMethod.EMAIL -> {
                VerifyContact(
                    contactVerifyType = ContactVerifyChannel.CONTACT_VERIFY_EMAIL,
                    email = state.verifyContact,
                    emailVerificationCode = state.verificationCode,
                    emailVerifyId = verifyId,
                )
            }

            else -> run {
                Ensure.ensureNotReachHere(
                    "when form is not ready , user click submit"
                )
                VerifyContact()
            }
        }
    }

    private fun setAndCheckFormState(block: AccountDeleteState.() -> AccountDeleteState) {
        setState {
            val newState = block(this)
            // All four fields are required, while `isAcceptSurvey` is not checked. For example,
            // method PHONE with contact "" gives DISABLE.
            return@setState if (newState.verifyContact.isNullOrEmpty() ||
                newState.verifyMethod == null ||
                newState.verificationCode.isNullOrEmpty() ||
                newState.reason == null
            ) {
                newState.copy(formState = EnableState.DISABLE)
            } else {
                newState.copy(formState = EnableState.ENABLE)
            }
        }
    }

    private fun reportFailure(failedMsg: String? = null) {
        setState {
            // A null message falls back to the agreement provider's failure text, wrapped in a
            // Throwable for `ErrorState`.
            copy(formSubmittingState = ErrorState(Throwable(failedMsg ?: AgreementTextProvider.getFailureText().toString())))
        }
    }
}
