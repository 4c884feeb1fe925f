package com.selralin.seller.business.account.impl.business.email

import androidx.annotation.UiThread
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import com.bytedance.assem.arch.extensions.Fail
import com.bytedance.assem.arch.extensions.Loading
import com.bytedance.assem.arch.extensions.Success
import assem.viewmodel.Uninitialized
import com.bytedance.assem.arch.viewModel.AssemViewModel
import com.bytedance.common.utility.MixEncoder
import com.bytedance.i18n.magellan.infra.account_wrapper.manager.AccountRequestManager
import com.bytedance.i18n.magellan.infra.utillib.gson.GsonUtils
import com.selralin.seller.business.account.impl.business.common.AccountErrorMapper
import com.selralin.seller.business.account.impl.business.common.EmailBindRepository
import dispatchers.AppDispatchers
import kotlinx.coroutines.launch

class AddEmailVM : AssemViewModel<AddEmailState>() {

    private val fragmentLiveData = MutableLiveData<Fragment>()

    fun bindEmail(email: String, code: String) {
        withState {
            // The request runs on the background dispatcher, so callers are never blocked.
            getCoroutineScope().launch(AppDispatchers.background()) {
                setState { copy(emailResult = Loading()) }

                val e = EmailBindRepository.bindEmail(email, code)
                if (e.success) {
                    // Plain binding reports success with an empty map, unlike the 2SV path.
                    setState { copy(emailResult = Success(emptyMap())) }
                } else {
                    setState {
                        // The mapper may return null; a bare Throwable keeps the state at Fail so
                        // the UI never stays stuck on Loading.
                        val t = AccountErrorMapper.map(e) ?: Throwable()
                        copy(emailResult = Fail(t))
                    }
                }
            }
        }
    }

    fun bindEmailForTwoSv(email: String, code: String) {
        withState {
            getCoroutineScope().launch(AppDispatchers.background()) {
                setState { copy(emailResult = Loading()) }
                // Code and email are sent encoded, as announced by mix_mode
                val params = mapOf(
                    "mix_mode" to "1",
                    "code" to MixEncoder.encode(code),
                    "email" to MixEncoder.encode(email)
                )
                val e = AccountRequestManager.request("/passport/email/bind_with_2sv/", params)
                if (e.success) {
                    setState {
                        // A missing response body gives an empty map, and every value is turned
                        // into a string with toString, so nested objects come through as text, not
                        // structures.
                        val map = (e.responseJson?.let { GsonUtils.toMap(it) } ?: emptyMap()).mapValues { it.value.toString () }
                        copy(emailResult = Success(map))
                    }
                }
                else {
                    setState {
                        val t = AccountErrorMapper.map(e) ?: Throwable()
                        copy(emailResult = Fail(t))
                    }
                }
            }
        }
    }
    override fun defaultState() = AddEmailState()

    fun getFragmentLiveData(): MutableLiveData<Fragment> = fragmentLiveData

    // Emits the fragment once, then clears the value so it is not delivered again
    @UiThread
    fun showSendCodeFragment(email: String, fragmentType: Int) {
        fragmentLiveData.value = EmailSendCodeFragment.newInstance(email, fragmentType)
        // LiveData.setValue delivers to active observers right away, so observers get the fragment
        // first and must then ignore the null that follows.
        fragmentLiveData.value = null
    }

    fun resetEmailState() {
        // Going back to Uninitialized stops an earlier Success or Fail from being shown again.
        setState { copy(emailResult = Uninitialized) }
    }

}
