/*
 * Drives an email-binding screen. Each bind method runs a network call on a background coroutine
 * and publishes Loading, then Success or Fail, in the state's emailResult. The plain bind goes
 * through EmailBindRepository and succeeds with an empty map. The two-step-verification bind posts
 * encoded parameters itself and turns the response's extra data into a string map. A separate
 * LiveData hands out the send-code fragment, and resetEmailState returns the result to
 * Uninitialized.
 */
package com.selralin.seller.business.account.impl.business.email

import androidx.annotation.UiThread
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import app.account.model.ApiResponse
import assem.viewmodel.ErrorState as Fail
import assem.viewmodel.LoadingState as Loading
import assem.viewmodel.SuccessState as Success
import assem.viewmodel.Uninitialized
import com.bytedance.assem.arch.viewModel.AssemViewModel
import com.bytedance.common.utility.MixEncoder
import account.login.AccountApi as AccountRequestManager
import account.login.PinApiException.Factory as AccountErrorMapper
import com.selralin.seller.business.account.impl.business.common.EmailBindRepository
import dispatchers.AppDispatchers
import kotlinx.coroutines.launch

class AddEmailVM : AssemViewModel<AddEmailState>() {

    /**
     * Holds the next fragment to show. Observers reach it through getFragmentLiveData, and
     * showSendCodeFragment sets it to null right after setting it.
     */
    private val fragmentLiveData = MutableLiveData<Fragment>()

    fun bindEmail(email: String, code: String) {
        withState {
            viewModelScope.launch(AppDispatchers.background()) {
                setState { copy(emailResult = Loading()) }

                val e = EmailBindRepository.bindEmail(email, code)
                if (e.success) {
                    setState { copy(emailResult = Success(emptyMap())) }
                } else {
                    setState {
                        // Uses the mapper's error, or a bare Throwable when the mapper returns
                        // null, so Fail always carries a throwable.
                        val t = AccountErrorMapper.fromApiResponse(e) ?: Throwable()
                        copy(emailResult = Fail(t))
                    }
                }
            }
        }
    }

    fun bindEmailForTwoSv(email: String, code: String) {
        withState {
            viewModelScope.launch(AppDispatchers.background()) {
                setState { copy(emailResult = Loading()) }
                // Code and email are sent encoded, as announced by mix_mode
                val params = mapOf(
                    "mix_mode" to "1",
                    "code" to MixEncoder.encode(code),
                    "email" to MixEncoder.encode(email)
                )
                // A null response is treated as an unsuccessful ApiResponse, so it takes the Fail
                // path instead of throwing.
                val e = AccountRequestManager.postRequest("/passport/email/bind_with_2sv/", params) ?: ApiResponse(false, 0)
                if (e.success) {
                    setState {
                        // Each key of extraData maps to its value's toString(), so {"ticket": 42}
                        // becomes "ticket" to "42". Missing extraData gives an empty map.
                        val map = (e.extraData?.let { json -> json.keys().asSequence().associateWith { json.get(it) } } ?: emptyMap()).mapValues { it.value.toString () }
                        copy(emailResult = Success(map))
                    }
                }
                else {
                    setState {
                        val t = AccountErrorMapper.fromApiResponse(e) ?: Throwable()
                        copy(emailResult = Fail(t))
                    }
                }
            }
        }
    }
    override fun initialState() = AddEmailState()

    fun getFragmentLiveData(): MutableLiveData<Fragment> = fragmentLiveData

    // Emits the fragment once, then clears the value so it is not delivered again
    @UiThread
    fun showSendCodeFragment(email: String, fragmentType: Int) {
        fragmentLiveData.value = EmailSendCodeFragment.newInstance(email, fragmentType)
        fragmentLiveData.value = null
    }

    /** The code is on its way to [email]: its page comes next, with the bind of the page's [scene]. */
    @UiThread
    fun onCodeSent(email: String, scene: String?) {
        // Only the scene "2sv_setting" picks the two-step-verification page type. Any other scene,
        // null included, picks the plain bind type.
        showSendCodeFragment(
            email,
            if (scene == "2sv_setting") EmailSendCodeFragment.TYPE_TWO_SV else EmailSendCodeFragment.TYPE_BIND
        )
    }

    fun resetEmailState() {
        setState { copy(emailResult = Uninitialized) }
    }

}
