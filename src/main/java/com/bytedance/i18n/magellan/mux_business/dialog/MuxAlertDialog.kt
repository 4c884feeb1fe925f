/*
 * A DialogFragment that shows an optional title, message and cover image above a column of action
 * buttons. The buttons come in one of two styles: plain text rows, or MuxButton widgets with an
 * optional close icon. In onCreateView the window background is made transparent, cancelability is
 * set, and bindContent fills the views and adds the buttons. onViewCreated then fixes the content
 * width and, when shouldObserveLayout is set, registers a one-shot pass that resizes the views and
 * changes their fonts. Every show call goes through showSafely, and onAttach clears the
 * pending-add flag that showSafely sets.
 */
package com.bytedance.i18n.magellan.mux_business.dialog

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider
import app.compat.CompatHelper
import app.registry.ServiceRegistry
import com.bytedance.i18n.android.magellan.mux.button.MuxButton
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView
import com.bytedance.i18n.android.magellan.mux.tools.MuxResourceUtils
import com.bytedance.i18n.android.magellan.mux.tools.updateSpacing
import com.bytedance.i18n.magellan.infra.mux_business.databinding.MuxAlertDialogLayoutBinding

import muxres.MuxColor
import muxres.MuxDrawable

import viewbinding.ext.fragmentInflateBinding

import kotlin.math.roundToInt

/**
 * All content and callbacks live only in constructor properties. Because every parameter has a
 * default, an instance rebuilt by the framework gets only those defaults, which is why onCreate
 * dismisses restored instances. When isSimpleStyle is true, every action model must be a
 * SimpleActionButtonModel, otherwise every one must be a RichActionButtonModel; a mismatch throws
 * ClassCastException when the buttons are built.
 */
class MuxAlertDialog(
    private val title: String? = null,
    private val coverUri: String? = null,
    private val content: String? = null,
    private val isSimpleStyle: Boolean = true,
    private val isExpand: Boolean = false,
    internal val closeActionButtonModel: ActionButtonModel.CloseActionButtonModel? = null,
    private val actionButtonModels: List<ActionButtonModel>? = null,
    private val imageAspectRatio: Float? = null,
    private val cancelable: Boolean = false,
) : DialogFragment() {
    companion object {
        /**
         * Builds a rich-style dialog. The parameter type guarantees that the cast in
         * addRichActionButtons succeeds; cancelable stays false and imageAspectRatio stays null.
         */
        fun create(
            title: String? = null,
            content: String? = null,
            coverUri: String? = null,
            isExpand: Boolean = false,
            closeActionButtonModel: ActionButtonModel.CloseActionButtonModel? = null,
            actionButtonModels: List<ActionButtonModel.RichActionButtonModel>,
        ): MuxAlertDialog {
            return MuxAlertDialog(
                title = title,
                coverUri = coverUri,
                content = content,
                isSimpleStyle = false,
                isExpand = isExpand,
                closeActionButtonModel = closeActionButtonModel,
                actionButtonModels = actionButtonModels,
            )
        }

        fun getResourceUri(resources: Resources, resId: Int): String? {
            return runCatching {
                Uri.parse("android.resource://" + resources.getResourcePackageName(resId) + '/' +
                        resources.getResourceTypeName(resId) + '/' +
                        resources.getResourceEntryName(resId)).toString()
            }.onFailure {
                CompatHelper.logDebugThrowable(
                    "MuxAlertDialog",
                    "failed to get resource",
                    it
                )
            }.getOrNull()
        }

        /**
         * Builds a simple-style dialog with the positive button above the negative one. Both are
         * marked highlighted, so their colours come from highlightColor. The default callbacks
         * return true, so each button dismisses the dialog unless the caller's callback returns
         * false.
         */
        fun createWithCallbacks(
            title: String? = null,
            content: String? = null,
            coverUri: String? = null,
            positiveTitle: String,
            negativeTitle: String,
            positiveCallback: () -> Boolean = { true },
            negativeCallback: () -> Boolean = { true }
        ): MuxAlertDialog {
            return MuxAlertDialog(
                title = title,
                content = content,
                coverUri = coverUri,
                actionButtonModels = listOf(
                    ActionButtonModel.SimpleActionButtonModel(
                        name = positiveTitle,
                        callback = positiveCallback,
                        isHighlight = true,
                        highlightColor = MuxColor.highlightText
                    ),
                    ActionButtonModel.SimpleActionButtonModel(
                        name = negativeTitle,
                        callback = negativeCallback,
                        isHighlight = true,
                        highlightColor = MuxColor.neutralText
                    )
                ),
            )
        }

    }

    /**
     * Starts false; onViewCreated calls applyLayoutAdjustments only when this is true.
     */
    private var shouldObserveLayout = false
    /**
     * Set once an add transaction has been queued and cleared in onAttach, so repeated show calls
     * before attachment do not add the fragment twice.
     */
    private var addPending = false

    /**
     * Collects the buttons that are MuxTextView instances so that applyLayoutAdjustments can later
     * restyle them.
     */
    private var textViews = mutableListOf<MuxTextView>()

    /**
     * Sizes the image and divider first, then builds one MuxButton per model. With a null context
     * or a null model list, no buttons are added and the container padding is left untouched.
     */
    private fun addRichActionButtons() {
        adjustLayoutForStyle()

        val buttons = context?.let { context ->
            actionButtonModels?.map { buttonModel ->
                val buttonModel = buttonModel as ActionButtonModel.RichActionButtonModel
                createRichButton(buttonModel, context)
            }
        }

        // The same padding is set on every pass: 16dp left and right, none on top, 24dp at the
        // bottom. It uses system display metrics rather than the fragment's context.
        buttons?.forEachIndexed { index, button ->
            viewBinding.container.setPadding(
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 16F, Resources.getSystem()
                        .displayMetrics
                ).roundToInt(), 0,
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 16F, Resources.getSystem()
                        .displayMetrics
                ).roundToInt(),
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 24F, Resources.getSystem()
                        .displayMetrics
                ).roundToInt()
            )
            if (button is MuxTextView) {
                textViews.add(button)
            }
            // Only the last button has no bottom margin, so three buttons get margins of 12dp,
            // 12dp and 0.
            if (index == buttons.size - 1) {
                viewBinding.container.addView(button, createButtonLayoutParams(0))
            } else {
                viewBinding.container.addView(button, createButtonLayoutParams(12))
            }
        }

        // The close icon is shown only when there is a close model. The listener is attached
        // either way, with 300 as the debounce limit.
        viewBinding.iconView.isVisible = closeActionButtonModel != null
        viewBinding.iconView.setOnClickListener(
            DebouncedCloseClickListener(
                300L,
                this@MuxAlertDialog
            )
        )
    }

    /**
     * Builds one full-width, 44dp-high text row per model. Unlike the rich style, it changes no
     * padding and shows no close icon.
     */
    private fun addSimpleActionButtons() {
        val buttons = context?.let { context ->
            actionButtonModels?.map { buttonModel ->
                val buttonModel = buttonModel as ActionButtonModel.SimpleActionButtonModel
                createSimpleButton(buttonModel, context)
            }
        }

        buttons?.forEach { button ->
            if (button is MuxTextView) {
                textViews.add(button)
            }
            viewBinding.container.addView(button, createSimpleButtonLayoutParams())
        }
    }

    /**
     * Each of title, message and cover is filled and made visible only when it is non-null;
     * otherwise the view keeps its visibility from the layout. The buttons are added last, in the
     * style chosen by isSimpleStyle.
     */
    private fun bindContent() {
        title?.let {
            viewBinding.titleView.text = it
            viewBinding.titleView.isVisible = true
        }

        content?.let {
            viewBinding.messageView.text = it
            viewBinding.messageView.isVisible = true
        }

        coverUri?.let {
            viewBinding.frescoImage.setImageURI(it)
            viewBinding.frescoImage.isVisible = true
        }

        if (isSimpleStyle) {
            addSimpleActionButtons()
        } else {
            addRichActionButtons()
        }
    }

    /**
     * The dialog closes only when the model's callback returns true, so a callback that returns
     * false keeps it open.
     */
    private fun createRichButton(buttonModel: ActionButtonModel.RichActionButtonModel, context: Context): TextView {
        val button = MuxButton(context)
        button.setButtonVariant(buttonModel.muxButtonVariant)
        button.setButtonSize(3)
        button.text = buttonModel.name
        button.setOnClickListener {
            if (buttonModel.callback()) {
                dismiss()
            }
        }
        return button
    }

    /**
     * Converts the margin from dp to pixels. For example, 12dp at density 2.0 becomes 24px, and 0
     * stays 0.
     */
    private fun createButtonLayoutParams(marginBottom: Int): ViewGroup.LayoutParams {
        val layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        val marginLayoutParams = ViewGroup.MarginLayoutParams(layoutParams)

        marginLayoutParams.bottomMargin = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, marginBottom.toFloat(),
            Resources.getSystem().displayMetrics
        ).roundToInt()

        return marginLayoutParams
    }

    /**
     * Uses highlightColor when the model is highlighted and neutralText otherwise, with 20dp
     * horizontal and 9dp vertical padding. If dismiss fails after a true callback result, the
     * error is logged instead of propagating.
     */
    private fun createSimpleButton(buttonModel: ActionButtonModel.SimpleActionButtonModel, context: Context): TextView {
        val textView = MuxTextView(context).apply {
            setMuxFont(41)
            setTextColorRes(if (buttonModel.isHighlight) buttonModel.highlightColor else MuxColor.neutralText)
            setBackgroundResource(MuxDrawable.buttonBackground)
            text = buttonModel.name
            setPadding(
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 20F, Resources.getSystem()
                        .displayMetrics
                ).roundToInt(),
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 9F, Resources.getSystem()
                        .displayMetrics
                ).roundToInt(),
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 20F, Resources.getSystem()
                        .displayMetrics
                ).roundToInt(),
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 9F, Resources.getSystem()
                        .displayMetrics
                ).roundToInt()
            )
            gravity = Gravity.CENTER
        }
        textView.setOnClickListener {
            if (buttonModel.callback()) {
                runCatching {
                    dismiss()
                }.onFailure {
                    CompatHelper.logDebugThrowable("MuxAlertDialog", "failed to dismiss", it)
                }
            }
        }
        return textView
    }

    /**
     * Full width and 44dp high, converted with system display metrics.
     */
    private fun createSimpleButtonLayoutParams(): ViewGroup.LayoutParams {
        return ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 44F, Resources.getSystem()
                    .displayMetrics
            ).roundToInt()
        )
    }

    private fun applyLayoutAdjustments() {
        // Resize the dialog's views once, after the first layout pass
        viewBinding.root.addOnLayoutChangeListener(
            object : View.OnLayoutChangeListener {
                // The listener removes itself at the first layout change, so the resizing below,
                // which causes another layout, runs only once.
                override fun onLayoutChange(
                    v: View,
                    left: Int, top: Int, right: Int, bottom: Int,
                    oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
                ) {
                    v.removeOnLayoutChangeListener(this)
                    // The width is the screen width from the app context minus 72dp. For example,
                    // 1080px at density 3.0 gives 1080 − 216 = 864px, which replaces the fixed
                    // 272dp set in onViewCreated.
                    viewBinding.contentLayout.layoutParams.width = (ServiceRegistry.first(
                        IAppContextProvider::class.java,
                        "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
                    ).context.resources.displayMetrics?.widthPixels ?: 0) - TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        (16 + 56).toFloat(),
                        Resources.getSystem().displayMetrics
                    ).roundToInt()
                    // Set the frescoImage size to 64dp x 64dp
                    viewBinding.frescoImage.layoutParams = (viewBinding.frescoImage.layoutParams as RelativeLayout.LayoutParams).apply {
                        width = TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            64F,
                            Resources.getSystem().displayMetrics
                        ).roundToInt()
                        height = TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            64F,
                            Resources.getSystem().displayMetrics
                        ).roundToInt()
                        // Bottom margin of 16dp below the image
                        bottomMargin = TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            16F,
                            Resources.getSystem().displayMetrics
                        ).roundToInt()
                    }

                    // The title is held at 20dp tall with a 4dp value passed to updateSpacing.
                    viewBinding.titleView.run {
                        layoutParams = layoutParams.apply {
                            height = TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP,
                                20F,
                                Resources.getSystem().displayMetrics
                            ).roundToInt()
                        }
                        updateSpacing(
                            0,
                            0,
                            0,
                            TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP,
                                4F,
                                Resources.getSystem().displayMetrics
                            ).roundToInt()
                        )
                        // Uses the secondaryText colour, falling back to a fixed ARGB value when
                        // the fragment has no context or the colour lookup returns null.
                        val messageViewColor = this@MuxAlertDialog.context?.let { MuxResourceUtils.getColorOrNull(it, MuxColor.secondaryText) } ?: Color.parseColor("#8C000000")
                        setTextColor(messageViewColor)
                        setMuxFont(602)
                    }

                    viewBinding.messageView.run {
                        // The message gets the same secondaryText colour and fallback as the
                        // title, but a different font code.
                        val titleViewColor = this@MuxAlertDialog.context?.let { MuxResourceUtils.getColorOrNull(it, MuxColor.secondaryText) } ?: Color.parseColor("#8C000000")
                        setTextColor(titleViewColor)
                        setMuxFont(601)
                    }

                    // Only buttons collected in textViews are restyled; each gets font 502 and a
                    // height of 56dp.
                    textViews.forEach { textView ->
                        textView.setMuxFont(502)
                        textView.layoutParams.height = TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            56F,
                            Resources.getSystem().displayMetrics
                        ).roundToInt()
                    }
                }
            }
        )
    }

    /**
     * Sets DialogFragment's dismissed and shown flags through reflection, then adds or shows the
     * fragment itself. If reflection fails, the error is only logged and the transaction still
     * proceeds.
     */
    private fun showSafely(manager: FragmentManager?, tag: String?) {
        try {
            val dismissedField = DialogFragment::class.java.getDeclaredField("mDismissed")
            dismissedField.isAccessible = true
            dismissedField.set(this, false)

            val shownByMeField = DialogFragment::class.java.getDeclaredField("mShownByMe")
            shownByMeField.isAccessible = true
            shownByMeField.set(this, true)
        } catch (e: Exception) {
            CompatHelper.logDebugThrowable("MuxAlertDialog", "Safe show:", e)
        }
        val ft: FragmentTransaction? = manager?.beginTransaction()
        // An already added fragment is shown again. A fragment whose add is still pending gets an
        // empty transaction, and with a null manager nothing is committed.
        if (isAdded) {
            ft?.show(this);
        } else if (!addPending && ft != null) {
            ft.add(this, tag)
            addPending = true
        }
        // commitAllowingStateLoss avoids the IllegalStateException a normal commit throws after
        // the host's state has been saved.
        ft?.commitAllowingStateLoss()
    }

    /**
     * From attachment onward isAdded is true, so later show calls take the show branch instead.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        addPending = false
    }

    /**
     * Routes every show call through showSafely instead of the base implementation.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        showSafely(manager, tag)
    }

    /**
     * When expanded, the image fills the width at 160dp tall and the divider is hidden. Otherwise
     * the image gets a 24dp top margin, a visible divider and, when an aspect ratio is given, a
     * height of 160dp divided by the ratio. For example, density 2.0 gives 320px, and a ratio of
     * 1.6 makes the height 200px. The else branch requires the image's parent to be a
     * RelativeLayout.
     */
    fun adjustLayoutForStyle() {
        if (isExpand) {
            // Set frescoImage width:match_parent and height:160dp
            viewBinding.frescoImage.layoutParams = viewBinding.frescoImage.layoutParams.apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    160F,
                    Resources.getSystem().displayMetrics
                ).roundToInt()
            }
            // Set divider gone
            viewBinding.divider.isVisible = false
        } else {
            viewBinding.frescoImage.layoutParams = (viewBinding.frescoImage.layoutParams as RelativeLayout.LayoutParams).apply {
                topMargin = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    24F,
                    Resources.getSystem().displayMetrics
                ).roundToInt()
                imageAspectRatio?.let { aspectRatio ->
                    val defaultHeight = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        160F,
                        Resources.getSystem().displayMetrics
                    ).roundToInt()
                    // Calculate the actual height based on the aspect ratio
                    height = (defaultHeight / aspectRatio).toInt()
                }
            }
            // Set divider visible
            viewBinding.divider.isVisible = true
        }
    }

    /**
     * bindContent first reads this in onCreateView, and onCreateView returns its root.
     */
    val viewBinding: MuxAlertDialogLayoutBinding by fragmentInflateBinding(MuxAlertDialogLayoutBinding::inflate)

    /**
     * A fragment restored from saved state would have only default constructor values, so it is
     * dismissed immediately.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            dismissAllowingStateLoss()
            return
        }
    }

    /**
     * The transparent window background lets the layout's own background shape show. Content and
     * buttons are bound before the root view is returned.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        dialog?.window?.setBackgroundDrawable(
            ColorDrawable(Color.TRANSPARENT) // Transparent window background
        )
        // Unless the caller made it cancelable, back press and outside touch never close the
        // dialog; only the buttons and the close icon do.
        setCancelable(cancelable)

        bindContent()

        return viewBinding.root
    }

    /**
     * The content width is fixed at 272dp after binding; the layout-change pass, if registered,
     * later replaces it with a screen-based width.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewBinding.contentLayout.layoutParams.width = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 272F, Resources.getSystem().displayMetrics
        ).roundToInt()

        if (shouldObserveLayout) {
            applyLayoutAdjustments()
        }
    }
}
