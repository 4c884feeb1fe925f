/*
 * Lets the user enter a new shop name for an official account and submits it through
 * OfficialRenameViewModel, using the creator name passed in by start. setupViews builds three
 * things: the nav bar, the tip banner with a styled link and trailing icon, and the edit field.
 * The field's watcher normalises the text, updates the "n/30" counter and enables the update
 * button. Tapping update sends the normalised text, and subscribeToStatus then maps the view
 * model's status and error to the loading view, toasts and closing the page.
 */
package com.selralin.seller.business.linkaccount.page.official_account_page

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ImageSpan
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import com.bytedance.assem.arch.viewModel.IVMSubscriber
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsActivity
import com.bytedance.i18n.android.magellan.mux.input.SimpleTextWatcher
import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar.NavActions
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.bytedance.i18n.android.magellan.mux.tools.MuxResourceUtils
import com.bytedance.i18n.magellan.business.link_account.impl.databinding.LinkAccountOfficialRenameMainActivityBinding
import com.quadador.i18n.library.eventbus.core.postEvent
import com.selralin.seller.business.linkaccount.page.official_account_page.vm.OfficialRenameViewModel
import editfield.setupEditField
import app.verify4.VerifyCache
import linkaccount.ui.IdentificationDialogHelper
import app.albedor.PageTrackable
import app.compat.CompatHelper
import app.ui.item.ActionBuilder
import app.ui.item.ListItemBuilder
import official.state.VerifyStatus as LoadStatus
import official.state.OfficialRenameState
import app.resources3.ColorTokens
import res.DrawableResources
import app.res.StringResources
import app.span.FontSpan
import app.toast.MuxToast
import analytics.events.TrackUtils
import com.bytedance.assem.arch.viewModel.assemViewModel

class OfficialRenameActivity : AbsActivity(), IVMSubscriber, PageTrackable {

    companion object {
        /**
         * Callers should go through this so the "creator_name" extra is set. Without it the update
         * button still tracks the click but never calls the view model.
         */
        fun start(context: Context, creatorName: String) {
            context.startActivity(Intent(context, OfficialRenameActivity::class.java).apply {
                putExtra("creator_name", creatorName)
            })
        }
    }

    private val viewModel: OfficialRenameViewModel by assemViewModel()

    private lateinit var binding: LinkAccountOfficialRenameMainActivityBinding

    private lateinit var navBar: NavActions

    private fun setupViews() {
        navBar = NavActions()
            .addStartActions(
                ActionBuilder()
                    .setIconRes(DrawableResources.iconBack)
                    .setEnabled(true)
                    .setOnClickListener {
                        finish()
                    })
            .withCenter(ListItemBuilder().withTitle(
                resources.getString(StringResources.renameTitle)
            ))

        binding.navBar.setNavActions(navBar)

        binding.yellowTipBinding.text.apply {
            val originText = resources.getString(StringResources.renameTip)
            // The three leading spaces separate the link from the tip. The trailing space is the
            // character the icon span is later placed on.
            val linkText = "   " + context.getString(StringResources.renameTipLink) + " "
            val linkSpan = FontSpan(62)
            val drawableIcon = AppCompatResources.getDrawable(context, DrawableResources.iconTip)
            var imgSpan: ImageSpan? = null
            if (drawableIcon != null) {
                // If this expression gives null, the fixed hex color is used instead. SRC_ATOP
                // then tints every opaque pixel of the icon with the chosen color.
                val color = context?.let {
                    MuxResourceUtils.getColor(it, ColorTokens.warningColor)
                } ?: Color.parseColor("#FF860D")
                drawableIcon.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP)
                // ImageSpan needs explicit bounds to size the drawable, and the intrinsic size
                // keeps the icon at its natural dimensions.
                drawableIcon.setBounds(
                    0,
                    0,
                    drawableIcon.intrinsicWidth,
                    drawableIcon.intrinsicHeight
                )
                imgSpan = ImageSpan(drawableIcon)
            }

            // The displayed text is the tip followed directly by the padded link text.
            text = String.format(originText + linkText)
            val span = SpannableString(text)
            val start = text.indexOf(linkText)
            // The minus one leaves the trailing space out of the font span, so the two spans do
            // not overlap. For example, a 20-character tip and an 8-character linkText give start
            // 20 and end 27. The font span then styles indices 20 to 26, and the icon covers index
            // 27.
            val end = start + linkText.length - 1
            span.setSpan(linkSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            span.setSpan(
                imgSpan,
                text.length - 1,
                text.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            text = span
        }
        // Tapping anywhere on the banner closes the page, with repeat taps within 300 ms ignored.
        binding.yellowTipBinding.root.setOnClickListener(object : DebouncedClickListener(300L) {
            override fun onDebouncedClick(v: View?) {
                finish()
            }
        })

        // Starts in step with the disabled button set below, because the watcher has not run yet.
        binding.shopNameCountText.text = "0/30"

        binding.editTextField.apply {
            hideDivider()
            setupEditField(this)
            setErrorTipsFront(61)
            setErrorTipsColorRes(ColorTokens.errorTipsColor)
            input.addTextChangedListener(object : SimpleTextWatcher() {
                override fun afterTextChanged(s: Editable?) {
                    var inputString = s?.toString() ?: ""

                    // collapse runs of whitespace into a single space
                    inputString = inputString.replace("\\s+".toRegex(), " ")
                    // Whitespace is collapsed before truncating, so "a   b" counts as 3
                    // characters. Pasting 35 characters keeps only the first 30.
                    if (inputString.length > 30) {
                        inputString = inputString.substring(0, inputString.length.coerceAtMost(30))
                    }
                    val count = inputString.length

                    // setText re-enters this watcher, but on that pass the text is already
                    // normalised, so count equals s.length and nothing is set again, which ends
                    // the recursion. The selection is moved to the end because setText would
                    // otherwise leave the cursor at the start.
                    if (s == null || count != s.length) {
                        input.setText(inputString)
                        input.setSelection(count)
                    }

                    this@OfficialRenameActivity.binding.shopNameCountText.text = "$count/30"
                    // The button is enabled for any non-empty text, including a single space.
                    setUpdateEnabled(count > 0)
                }
            })

            // The filter runs before the text changes, so the watcher only sees accepted input.
            // Returning "" drops the whole inserted chunk when it contains any Chinese character,
            // and null keeps it unchanged. Assigning the array replaces any filters already set on
            // input, including any set by setupEditField.
            input.filters =
                arrayOf(InputFilter { source: CharSequence, start: Int, end: Int, dest: Spanned?, dstart: Int, dend: Int ->
                    if (IdentificationDialogHelper.containsChinese(source)) {
                        ""
                    } else null
                })
        }

        setUpdateEnabled(false)

        binding.updateBtn.setOnClickListener(object : DebouncedClickListener(300L) {
            override fun onDebouncedClick(v: View?) {
                if (v != null) {
                    // The submitted name is the field's current text, already collapsed and capped
                    // at 30 by the watcher. Errors from the view model are shown under the field
                    // rather than as a toast.
                    intent.getStringExtra("creator_name")?.let {
                        viewModel.updateAccount(
                            creatorName = it,
                            newShopName = binding.editTextField.getText()?.toString() ?: "",
                            errorCallback = { message -> binding.editTextField.showErrorTips(message) }
                        )
                    }
                    // The click is tracked for every non-null view, whether or not an update was
                    // started.
                    TrackUtils.trackClick(
                        this@OfficialRenameActivity,
                        "upgrade_official_account"
                    )
                }
            }
        })
    }

    private fun setUpdateEnabled(flag: Boolean) {
        binding.updateBtn.isEnabled = flag
    }

    private fun subscribeToStatus() {
        // Status and error arrive together, so each branch can read the error that came with its
        // status.
        viewModel.selectSubscribe(
            OfficialRenameState::status,
            OfficialRenameState::error
        ) { status, error ->
            CompatHelper.logPlain(
                "OfficialRenameActivity",
                "status change $status"
            )
            when (status) {
                LoadStatus.LOADING -> {
                    binding.stateView.showLoading()
                }
                LoadStatus.FAIL -> {
                    binding.stateView.hide()
                    // On failure the error's message is toasted when present; otherwise a generic
                    // rename-failed string is shown.
                    if (!TextUtils.isEmpty(error?.message)) {
                        MuxToast.show(this@OfficialRenameActivity, error?.message)
                    } else {
                        MuxToast.show(
                            this@OfficialRenameActivity,
                            resources.getString(StringResources.renameFailed)
                        )
                    }
                }
                LoadStatus.SUCCESS -> {
                    binding.stateView.hide()
                    // On success the error object carries the result, and any message is toasted.
                    // Only code 1 posts VerifyCache on the event bus and closes the page; other
                    // codes leave the user on the form.
                    if (!TextUtils.isEmpty(error?.message)) {
                        MuxToast.show(this@OfficialRenameActivity, error?.message)
                    }
                    if (error?.code == 1) {
                        postEvent(VerifyCache)
                        finish()
                    }
                }
                else -> {
                    // no-op
                }
            }
        }
    }

    override fun getPopupId(): String = "shopname_reset"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both setupViews and subscribeToStatus read the lateinit binding, so it must be inflated
        // first. Subscribing after setup means stateView and the field exist before the first
        // status is handled.
        binding = LinkAccountOfficialRenameMainActivityBinding.inflate(layoutInflater)
        setContentView(binding.contentLayout)
        setupViews()
        subscribeToStatus()
    }
}
