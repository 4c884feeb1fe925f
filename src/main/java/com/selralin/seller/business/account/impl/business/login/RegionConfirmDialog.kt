/*
 * Shows a non-cancelable dialog that asks the user to confirm the region held by the
 * activity-scoped login view model. Optional title and content text and a list of action buttons
 * come from the constructor. onCreateView calls updateContent, which fills the texts, wires the
 * header to the view model's dialogVisible flag and appends one button per model. onViewCreated
 * sets the body width, can install a one-time layout listener that widens the body and enlarges
 * the buttons, and keeps the texts in step with region selections. show goes through safeShow,
 * which commits allowing state loss and avoids adding the same instance twice.
 */
package com.selralin.seller.business.account.impl.business.login

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider
import com.bytedance.assem.arch.viewModel.VMScope
import com.bytedance.assem.arch.viewModel.assemViewModel
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.bytedance.i18n.magellan.mux_business.dialog.ActionButtonModel
import com.selralin.seller.business.account.impl.R
import com.selralin.seller.business.account.impl.databinding.AccountConfirmCountryDialogBinding
import kotlin.math.roundToInt
import app.registry.ServiceRegistry as Services
import logging.Logger2 as ALog
import app.region2.CountryModel
import viewbinding.ext.fragmentInflateBinding

class RegionConfirmDialog(
    private val titleText: String? = null,
    private val contentText: String? = null,
    private val actionButtonModels: List<ActionButtonModel>? = null
) : DialogFragment() {

    /**
     * Scoped to the activity, so the region state and the dialogVisible flag are shared with
     * everything else in that activity that uses this view model.
     */
    val loginViewModel: LoginViewModel by assemViewModel(LoginViewModel::class, scope = VMScope.Activity)
    val viewBinding: AccountConfirmCountryDialogBinding by fragmentInflateBinding(AccountConfirmCountryDialogBinding::inflate)

    /**
     * Holds the buttons that the layout listener restyles; addActionButtons adds to it only
     * MuxTextView instances.
     */
    private val textButtons: MutableList<MuxTextView> = mutableListOf()
    /**
     * Set by enableLayoutFix and read once in onViewCreated, so it must be set before the view is
     * created.
     */
    private var shouldApplyLayoutFix: Boolean = false
    /**
     * True from a queued add until onAttach runs, which stops safeShow from queuing a second add
     * meanwhile.
     */
    private var addPending: Boolean = false

    /**
     * Returns without adding anything when no models were given or the fragment has no context;
     * each model is cast to SimpleActionButtonModel, so any other subtype throws
     * ClassCastException.
     */
    private fun addActionButtons() {
        val models = actionButtonModels ?: return
        val buttons = context?.let { context ->
            models.map {
                (it as ActionButtonModel.SimpleActionButtonModel).createButtonView(context)
            }
        }
        buttons?.forEach {
            // createButtonView always returns a MuxTextView, so every added button is tracked
            // here.
            if (it is MuxTextView) {
                textButtons.add(it)
            }
            viewBinding.bodyLayout.addView(it, createButtonLayoutParams())
        }
    }

    /**
     * Builds a centered text button; highlighted models use their own color resource and the
     * others use the dominant color.
     */
    private fun ActionButtonModel.SimpleActionButtonModel.createButtonView(context: Context): TextView {
        return MuxTextView(context).apply {
            setMuxFont(41)
            setTextColorRes(
                if (this@createButtonView.isHighlight) {
                    this@createButtonView.highlightColor
                } else R.color.UIColorDominantColor
            )
            setBackgroundResource(R.drawable.account_full_config_dialog_button)
            text = this@createButtonView.name
            // Converts dp to pixels with the system display metrics, e.g. 20dp at density 3.0
            // gives 60px and 9dp gives 27px.
            setPadding(
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20f, Resources.getSystem().displayMetrics).roundToInt(),
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 9f, Resources.getSystem().displayMetrics).roundToInt(),
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20f, Resources.getSystem().displayMetrics).roundToInt(),
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 9f, Resources.getSystem().displayMetrics).roundToInt()
            )
            gravity = Gravity.CENTER
            setOnClickListener {
                // The callback's result decides whether the dialog closes: true dismisses it and
                // false leaves it open; a failing dismiss is logged and not rethrown.
                if (this@createButtonView.callback.invoke()) {
                    runCatching {
                        this@RegionConfirmDialog.dismiss()
                    }.onFailure {
                        ALog.e("MuxAlertDialog", "failed to dismiss", it)
                    }
                }
            }
        }
    }

    /**
     * Buttons fill the parent's width and have a fixed 44dp height, e.g. 132px at density 3.0,
     * until the layout listener raises it to 56dp.
     */
    private fun createButtonLayoutParams(): ViewGroup.LayoutParams {
        return ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44f, Resources.getSystem().displayMetrics).roundToInt()
        )
    }

    /**
     * Runs only on the first layout pass, because the listener removes itself before doing any
     * work.
     */
    private fun addLayoutListener() {
        viewBinding.root.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                v.removeOnLayoutChangeListener(this)
                viewBinding.bodyLayout.layoutParams.run {
                    // Body width becomes the screen width minus 72dp, e.g. 1080px - 216px = 864px
                    // at density 3.0; missing display metrics fall back to 0 before the
                    // subtraction.
                    width = (Services.get(
                        IAppContextProvider::class.java,
                        "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
                    ).context.resources.displayMetrics?.widthPixels ?: 0) -
                        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 72f, Resources.getSystem().displayMetrics).roundToInt()
                }

                // Every tracked button gets font 502 and a 56dp height in place of the 44dp given
                // at creation.
                textButtons.forEach {
                    it.setMuxFont(502)
                    it.layoutParams.height =
                        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56f, Resources.getSystem().displayMetrics).roundToInt()
                }
            }
        })
    }

    private fun safeShow(manager: FragmentManager?, tag: String?) {
        // Flags the dialog as shown by itself so the transaction can be committed allowing state loss.
        try {
            // Writes DialogFragment's private fields through reflection; if a lookup or write
            // fails, the error is logged and the transaction below still runs.
            with(DialogFragment::class.java.getDeclaredField("mDismissed")) {
                isAccessible = true
                set(this@RegionConfirmDialog, false)
            }
            with(DialogFragment::class.java.getDeclaredField("mShownByMe")) {
                isAccessible = true
                set(this@RegionConfirmDialog, true)
            }
        } catch (e: Exception) {
            ALog.e("MuxAlertDialog", "Safe show:", e)
        }
        // With a null manager there is no transaction, so nothing is added, shown or committed.
        val ft = manager?.beginTransaction()
        // An already-added fragment is only re-shown, and while an add is still pending no second
        // add is queued, because adding the same instance twice to a manager throws.
        if (isAdded) {
            ft?.show(this)
        } else if (!addPending && ft != null) {
            ft.add(this, tag)
            addPending = true
        }
        ft?.commitAllowingStateLoss()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The queued add has now taken effect, so a later safeShow may add again once the fragment
        // is removed.
        addPending = false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A restored instance has lost its constructor arguments, so it is not shown again.
        if (savedInstanceState != null) {
            dismissAllowingStateLoss()
        }
    }

    /**
     * Title and content are set and made visible only when given; the message always shows the
     * region name from the view model's current state.
     */
    fun updateContent() {
        viewBinding.apply {
            titleText?.let {
                confirmTextView.text = it
                confirmTextView.isVisible = true
            }
            contentText?.let {
                titleTextView.text = it
                titleTextView.isVisible = true
            }

            // The message shows the name of the region that the view model holds.
            messageTextView.text = Services.get(
                IAppContextProvider::class.java,
                "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
            ).context.getString(loginViewModel.regionState.value.regionNameRes)
            // Header clicks are debounced to 300 ms, and each one sets dialogVisible to true.
            headerLayout.setOnClickListener(object : DebouncedClickListener(300L) {
                override fun onDebouncedClick(v: View?) {
                    v?.let {
                        loginViewModel.dialogVisible.value = true
                    }
                }
            })
            // Buttons are appended to bodyLayout after its existing children.
            addActionButtons()
        }
    }

    /**
     * Returns this dialog so the call can be chained before show.
     */
    fun enableLayoutFix() = apply {
        shouldApplyLayoutFix = true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Makes the window background transparent, and the dialog cannot be closed by back press
        // or an outside tap.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        isCancelable = false
        updateContent()
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Sets a fixed 272dp body width, which the layout listener replaces after the first layout
        // when the fix is enabled.
        viewBinding.bodyLayout.layoutParams.width =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 272f, Resources.getSystem().displayMetrics).roundToInt()
        if (shouldApplyLayoutFix) {
            addLayoutListener()
        }
        // Each region selection rewrites the message with the region name and the title view with
        // the formatted message that contains it.
        loginViewModel.observeSelectRegion(viewLifecycleOwner) {
            viewBinding.messageTextView.text = getString(it.regionNameRes)
            viewBinding.titleTextView.text = Services.get(
                IAppContextProvider::class.java,
                "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
            ).context.getString(
                R.string.Android_TTSB_FetchedUpdate_Region_Orange_Message_Text,
                Services.get(
                    IAppContextProvider::class.java,
                    "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
                ).context.getString(it.regionNameRes)
            )
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // Every show call uses safeShow instead of DialogFragment's own commit.
        safeShow(manager, tag)
    }

    companion object
}
