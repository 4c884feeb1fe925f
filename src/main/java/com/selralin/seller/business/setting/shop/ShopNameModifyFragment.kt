/*
 * Shows a bottom sheet where the seller edits the shop name, cleans and checks the text as it is
 * typed, and sends it to a shared view model for verification. createSheet builds the fragment
 * with tracking parameters and an optional hint, and wraps it in a sheet that back press and
 * outside taps cannot simply cancel. While the view is created, a keyboard listener pads the sheet
 * window so the field stays above the keyboard. onViewCreated then wires the input filters, the
 * submit button and a subscription to the verification result. A result with code zero closes the
 * sheet; any other code shows the returned message and reports a failed submit event.
 */
package com.selralin.seller.business.setting.shop

import android.animation.ValueAnimator
import android.content.res.Resources
import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.core.view.isVisible
import assem.owner.AssemVMLazyFactory.createAssemVMLazy as scopedAssemVMLazy
import torravan.AssemScope2 as AssemScope
import com.bytedance.assem.arch.viewModel.AssemVMHelper
import com.bytedance.assem.arch.viewModel.AssemVMLazy
import com.bytedance.assem.arch.viewModel.IVMSubscriber
import com.bytedance.bpea.transmit.hook.HandlerHook
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsFragment
import com.bytedance.i18n.android.magellan.mux.input.KeyBoardVisibilityUtil
import com.bytedance.i18n.android.magellan.mux.input.MuxInputUtils
import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar
import com.bytedance.i18n.android.magellan.mux.navigation.NavBarHolder
import com.bytedance.i18n.android.magellan.mux.sheet.sheet.MuxSheet
import com.bytedance.i18n.android.magellan.mux.tools.DebounceClickListener
import com.bytedance.i18n.magellan.business.setting.impl.databinding.SettingShopNameModifyLayoutBinding
import com.bytedance.i18n.magellan.infra.settings_wrapper.common.CommonSettingConfig
import com.alvabex.lib.track.TrackParams
import app.shop.state.ShopState
import com.selralin.seller.business.setting.shop.vm.ShopViewModel
import dimension.DimensionUtils
import app.albedor.PageTrackable
import java.util.regex.Pattern
import ui.drawable2.muxIcon
import app.ui.item.ActionBuilder
import app.ui.item.ListItemBuilder
import app.ids.IconResources
import app.resources4.LayoutIds
import res.StringRes
import com.bytedance.news.common.settings.SettingsManager
import tracker.onSubmitResultEvent
import analytics.events.trackEvent
import app.tracking.putTrackParamsToFragment as putTrackParamsToNextPage
import trackcore.ScopeHolder
import viewbinding.ext.fragmentViewBinding as viewBinding

class ShopNameModifyFragment : AbsFragment(), NavBarHolder, IVMSubscriber, PageTrackable {

    /**
     * The delegate is picked from the scope value: the store key is "assem_" followed by the view
     * model's fully qualified class name, and argumentsAcceptor passes ShopState through
     * unchanged.
     */
    private val viewModel: ShopViewModel by run {
        val scope: AssemScope? = AssemScope.DefaultScope
        val viewModelClass = ShopViewModel::class
        val keyFactory = { "assem_" + viewModelClass.java.name }
        val argumentsAcceptor: (ShopState) -> ShopState = { it }
        when {
            // The default scope passes true to the owner, store, component, provider and scope
            // producers; the fallback branch below builds the same delegate without that flag.
            scope == AssemScope.DefaultScope -> AssemVMLazy(
                AssemVMHelper.viewModelClass(this, viewModelClass),
                keyFactory,
                AssemVMHelper.defaultArguments(),
                AssemVMHelper.ownerProducer(this, true),
                AssemVMHelper.storeProducer(this, true),
                ShopNameOwnerFactoryProvider(this),
                argumentsAcceptor,
                AssemVMHelper.componentProducer(this, true),
                AssemVMHelper.providerProducer(this, true),
                AssemVMHelper.scopeProducer(this, true),
            )
            scope is AssemScope.ChatTabFactoryBuilder -> scopedAssemVMLazy(
                this,
                scope,
                AssemVMHelper.viewModelClass(this, viewModelClass),
                keyFactory,
                ShopNameFragmentFactoryProvider(this),
                argumentsAcceptor,
            )
            else -> {
                // Only a null scope or the activity scope reach the fallback builder; any other
                // scope type throws here.
                if (scope != null && scope != AssemScope.ActivityScope) {
                    throw IllegalArgumentException("Do not support this scope here.")
                }
                AssemVMLazy(
                    AssemVMHelper.viewModelClass(this, viewModelClass),
                    keyFactory,
                    AssemVMHelper.defaultArguments(),
                    AssemVMHelper.ownerProducer(this),
                    AssemVMHelper.storeProducer(this),
                    ShopNameOwnerFactorySource(this),
                    argumentsAcceptor,
                    AssemVMHelper.componentProducer(this, false),
                    AssemVMHelper.providerProducer(this, false),
                    AssemVMHelper.scopeProducer(this, false),
                )
            }
        }
    }

    /**
     * Read only from initView, initObserve and their callbacks, all of which run after
     * onCreateView has inflated the layout.
     */
    private val binding by viewBinding(SettingShopNameModifyLayoutBinding::bind)

    companion object {
        // The hint is stored under "arg_hint_text" and read back in initView; an outside touch
        // goes through dismissSheet so the keyboard and error state are cleared too.
        fun createSheet(node: ScopeHolder, hintText: String? = null): MuxSheet {
            val fragment = ShopNameModifyFragment()
            fragment.putTrackParamsToNextPage(node)
            if (hintText != null) {
                fragment.arguments = (fragment.arguments ?: Bundle()).apply {
                    putString("arg_hint_text", hintText)
                }
            }
            return MuxSheet.Builder()
                .setContentFragment(fragment)
                .setVariant(2)
                .setCompactNavBar(false)
                .setHideable(false)
                .setCancelable(false)
                .setOnOutsideTouchListener { fragment.dismissSheet() }
                .build()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When the fragment is recreated from saved state, the sheet is closed instead of
        // restored.
        if (savedInstanceState != null) {
            MuxSheet.closeSheet(this)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Registered before inflation; the listener is skipped entirely when the parent is not a
        // MuxSheet or its dialog has no window.
        addKeyBoardStateListener()
        return inflater.inflate(LayoutIds.shopNameModify, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initObserve()
    }

    private fun addKeyBoardStateListener() {
        val dialogFragment = parentFragment as? MuxSheet ?: return
        val window = dialogFragment.dialog?.window ?: return
        // Part of the window already hidden at the bottom before the keyboard opens
        var keyboardHeight = 0

        // Posted so the decor view has been laid out; for example, a decor height of 2400 with a
        // visible frame bottom of 2280 gives keyboardHeight 120.
        HandlerHook.viewPost(window.decorView) {
            val rect = Rect()
            window.decorView.getWindowVisibleDisplayFrame(rect)
            keyboardHeight = window.decorView.height - rect.bottom
        }

        // Lift the sheet content above the keyboard by animating the bottom padding
        KeyBoardVisibilityUtil(requireActivity(), WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE) { open, height ->
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
            // Closing animates from the current padding back to 0; opening animates from 0 to
            // decor height minus the reported height minus keyboardHeight, e.g. 2400 − 1500 − 120
            // = 780. The soft input mode is set to ADJUST_NOTHING first, so only this padding
            // moves the content.
            ValueAnimator.ofInt(
                if (!open) window.decorView.paddingBottom else 0,
                if (!open) 0 else window.decorView.height - height - keyboardHeight
            )
                .apply {
                    addUpdateListener { updateListener(window, it) }
                }.start()
        }
    }

    private fun updateListener(window: Window, animation: ValueAnimator) {
        // The cast holds because the animator is created with ofInt.
        window.decorView.setPadding(0, 0, 0, animation.animatedValue as Int)
    }

    /**
     * Places the caret after any existing text before the keyboard is shown.
     */
    private fun setCursorToEnd() {
        val length = binding.shopNameEdit.text.toString().length
        binding.shopNameEdit.setSelection(length)
        MuxInputUtils.showKeyboard(binding.shopNameEdit)
    }

    /**
     * Closes the sheet, hides the keyboard if the fragment is still attached, then clears the
     * verification error in the view model.
     */
    private fun dismissSheet() {
        MuxSheet.closeSheet(this)
        activity?.apply {
            MuxInputUtils.hideKeyboard(this, true)
        }
        viewModel.clearError()
    }

    private fun initObserve() {
        // Reacts only to changes of verifyData; a null value is ignored.
        viewModel.selectSubscribe(ShopState::verifyData) sub@{ errorMsg ->
            errorMsg ?: return@sub
            // A non-zero code keeps the sheet open with the server message and records result
            // "fail" together with that code.
            if (errorMsg.code != 0) {
                binding.shopNameWarning.isVisible = true
                binding.shopNameWarning.text = errorMsg.message
                this@ShopNameModifyFragment.onSubmitResultEvent {
                    put("result", "fail")
                    put("code", errorMsg.code)
                }
            } else {
                binding.shopNameWarning.isVisible = false
                dismissSheet()
            }
        }
    }

    private fun initView() {

        // The same configured limit drives both the submit button's enabled range and the hard
        // LengthFilter below.
        val maxLength: Int = SettingsManager.obtain(CommonSettingConfig::class.java)
            .commonSettingsData
            .shopNameMaxLength

        binding.shopNameSubmit.setOnClickListener(
            object : DebounceClickListener(300L) {
                override fun onDebouncedClick(v: View?) {
                    v ?: return
                    this@ShopNameModifyFragment.trackEvent("change_shop_name")
                    viewModel.verifyShopName(binding.shopNameEdit.text.toString())
                }
            }
        )
        binding.shopNameEdit.apply {
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun afterTextChanged(editable: Editable?) {}
                override fun onTextChanged(source: CharSequence?, start: Int, before: Int, count: Int) {
                    // Runs of whitespace become one space and leading whitespace is removed. For
                    // example, "  My   Shop " becomes "My Shop ", whose length 8 differs from 12,
                    // so the field is rewritten with the caret at the end. The setText call fires
                    // this watcher again, but the second pass finds the lengths equal and stops.
                    val formatString = (source ?: "").toString()
                        .replace("\\s+".toRegex(), " ").trimStart()
                    val formatLen = formatString.trim().length
                    if (source == null || formatString.length != source.length) {
                        binding.shopNameEdit.setText(formatString)
                        binding.shopNameEdit.setSelection(formatString.length)
                    }
                    // Trailing spaces are kept in the field but not counted: "My Shop " gives
                    // formatLen 7, so the button is enabled when 7 ≤ maxLength. Any edit also
                    // hides a previous warning.
                    binding.shopNameSubmit.isEnabled = formatLen in 1..maxLength
                    binding.shopNameWarning.isVisible = false
                }
            })
            setCursorToEnd()
            // Any inserted chunk that contains a character in U+4E00–U+9FA5 is replaced by an
            // empty string, while returning null keeps other input as typed. LengthFilter then
            // caps the total at maxLength.
            filters = arrayOf(
                InputFilter { source, _, _, _, _, _ -> if (source.containsChinese()) "" else null },
                InputFilter.LengthFilter(maxLength),
            )
        }
        // The hint row is shown only for a non-blank hint.
        arguments?.getString("arg_hint_text").apply {
            if (this.isNullOrBlank()) {
                binding.shopNameHint.isVisible = false
            } else {
                binding.shopNameHint.isVisible = true
                binding.shopNameHint.text = this
            }
        }
    }

    private fun CharSequence.containsChinese(): Boolean {
        val pattern = "[\u4e00-\u9fa5]"
        // The pattern is compiled on every call, and find succeeds if any single character falls
        // in the range.
        return Pattern.compile(pattern).matcher(this).find()
    }

    /**
     * The navigation bar shows the shop name title and a close icon sized 16 dp, converted with
     * the system display metrics. Tapping the icon takes the same dismissSheet path as an outside
     * touch.
     */
    override fun getNavBar(): MuxNavBar.NavActions {
        return MuxNavBar.NavActions().withCenter(
            ListItemBuilder()
                .withTitle(requireActivity().getString(StringRes.shopNameTitle))
        ).addEndActions(
            ActionBuilder()
                .setIcon(muxIcon {
                    setIconRes(IconResources.close)
                    setWidth(DimensionUtils.toPixelSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().displayMetrics)))
                    setHeight(DimensionUtils.toPixelSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().displayMetrics)))
                })
                .setEnabled(true)
                .setOnClickListener {
                    dismissSheet()
                }
        ).withShown(true)
    }

    /**
     * Popup identifier reported for page tracking.
     */
    override fun getPopupId(): String {
        return "shop_information_page"
    }

    /**
     * Keeps the default page parameters and marks the event as the change_shop_name popup.
     */
    override fun fillTrackParams(params: TrackParams) {
        super<PageTrackable>.fillTrackParams(params)
        params.put("popup_name", "change_shop_name")
        params.put("type", "popup")
    }
}
