/*
 * Shows a list of app languages and switches to the one the user picks after a confirmation
 * dialog. `onCreate` builds the binding, wires the views, subscribes to `LanguageViewModel` state
 * and then starts the load, so everything after that reacts to state changes. `pageState` swaps
 * the full-page loading or error view with the content. `loadingState` drives a modal loading
 * dialog and a failure toast. The confirm button is enabled only while the selected language
 * differs from the view model's current language.
 */
package com.selralin.seller.business.setting.language

import android.os.Bundle
import android.view.View
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsAssemActivity
import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar
import com.bytedance.i18n.magellan.business.setting.impl.databinding.SettingLanguageLayoutBinding
import com.bytedance.i18n.magellan.mux_business.dialog.ActionButtonModel
import com.bytedance.i18n.magellan.mux_business.dialog.MuxAlertDialog
import com.bytedance.i18n.magellan.mux_business.loading.MuxLoadingDialog
import com.selralin.seller.business.setting.language.cells.LangCell
import seller.language.LoadingState as LanguageLoadingState
import seller.language.PageState as LanguagePageState
import seller.language.LanguageState
import com.selralin.seller.business.setting.language.vm.LanguageViewModel
import app.ids.IconResources
import app.ids.StringRes2
import app.ui.item.ActionBuilder
import app.ui.item.ListItemBuilder
import app.albedor.PageInfoProvider
import app.toast.MuxToast
import popup2.PopupCondition
import com.bytedance.assem.arch.viewModel.assemViewModel

class LanguageActivity : AbsAssemActivity(), PageInfoProvider, PopupCondition {
    /**
     * Assigned in `onCreate` before `setupViews` and `observeViewModel` read it; using it earlier
     * throws.
     */
    private lateinit var _binding: SettingLanguageLayoutBinding

    private val vm: LanguageViewModel by assemViewModel()
    /**
     * Created on the first `LOADING` loading state and reused afterwards, since hiding does not
     * clear it.
     */
    private var loadingDialog: MuxLoadingDialog? = null

    override fun getPopupId() = "language_page"

    private fun getLanguageLabel(lang: String): String =
        getString(vm.getLanguageNameRes(lang))

    /**
     * Does nothing when no dialog has been created yet.
     */
    private fun hideLoadingDialog() {
        loadingDialog?.hide()
    }

    private fun setupViews() {
        _binding.list.register(LangCell::class.java)
        // The state view's button, shown on the error state, retries the list load.
        _binding.stateView.setOnButtonClickListener {
            vm.loadLanguage()
        }
        _binding.navBar.setNavActions(
            MuxNavBar.NavActions()
                .addStartActions(
                    ActionBuilder()
                        .setIconRes(IconResources.back)
                        .setEnabled(true)
                        .setOnClickListener {
                            finish()
                        }
                )
                .withCenter(ListItemBuilder().withTitle(getString(StringRes2.languageTitle)))
        )
        _binding.button.setOnClickListener {
            // Falls back to an empty key when nothing is selected.
            val lang = vm.currentState.language ?: ""
            val label = getLanguageLabel(lang)
            val message = getString(StringRes2.confirmSwitch)
            // Both button lambdas return true; only the OK one calls `saveLanguage`.
            val okButton = ActionButtonModel.SimpleActionButtonModel(
                message, {
                    vm.saveLanguage()
                    true
                }, true
            )
            val cancelButton = ActionButtonModel.SimpleActionButtonModel(
                getString(StringRes2.cancel), { true }, false
            )
            MuxAlertDialog(
                content = getString(StringRes2.switchLanguageMessage, label),
                actionButtonModels = listOf(okButton, cancelButton)
            ).show(supportFragmentManager, LanguageActivity::class.simpleName)
        }
    }

    private fun observeViewModel() {
        // Each non-null selected key is passed to `selectLanguageItem`; a null key is ignored.
        vm.selectSubscribe(LanguageState::language) { key ->
            key?.let { vm.selectLanguageItem(it) }
        }
        // `LOADING` and `FAIL` hide the content, `SUCCESS` shows it; any other value leaves the
        // views as they are.
        vm.selectSubscribe(LanguageState::pageState) { state ->
            when (state) {
                LanguagePageState.LOADING -> {
                    _binding.stateView.showLoading()
                    _binding.deliveryContent.visibility = View.GONE
                }

                LanguagePageState.SUCCESS -> {
                    _binding.deliveryContent.visibility = View.VISIBLE
                    _binding.stateView.hideLoading()
                }

                LanguagePageState.FAIL -> {
                    _binding.stateView.hideLoading()
                    _binding.stateView.showError()
                    _binding.deliveryContent.visibility = View.GONE
                }

                else -> {
                }
            }
        }
        // Kept apart from `pageState`, so this drives only the modal dialog, not the full-page
        // state view.
        vm.selectSubscribe(LanguageState::loadingState) { state ->
            when (state) {
                LanguageLoadingState.LOADING -> showLoading()

                LanguageLoadingState.SUCCESS -> hideLoadingDialog()

                LanguageLoadingState.FAIL -> {
                    hideLoadingDialog()
                    MuxToast.showRes(this@LanguageActivity, StringRes2.switchFailed)
                }

                else -> {
                }
            }
        }

        vm.selectSubscribe(LanguageState::languageList) { languagesList ->
            _binding.list.state.setItems(languagesList)
            // Recomputed only when the list emits, and it reads `currentState.language` rather
            // than the subscribed value.
            _binding.button.isEnabled = vm.currentState.language != vm.currentLanguage
        }
    }

    private fun showLoading() {
        if (loadingDialog == null) {
            loadingDialog = MuxLoadingDialog(this)
        }
        loadingDialog?.let {
            it.show()
        }
    }

    /**
     * Subscriptions are set up before `loadLanguage` runs, so they can observe the `LOADING` state
     * it produces.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = SettingLanguageLayoutBinding.inflateWithoutParent(layoutInflater)
        setContentView(_binding.root)

        // 初始化视图
        setupViews()

        // 观察 ViewModel 状态变化
        observeViewModel()

        // 加载语言列表
        vm.loadLanguage()
    }
}
