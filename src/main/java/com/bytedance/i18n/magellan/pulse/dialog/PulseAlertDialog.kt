/*
 * An alert dialog fragment that shows an optional title, a message built from plain or rich text,
 * and a bar of action buttons laid out vertically or horizontally. create turns a positive and an
 * optional negative title and callback into SimpleActionButtonModel entries, and getButtonStyle
 * picks each button's background. onCreateView makes the window transparent, turns off cancelling
 * and binds the content, which also fills the button bar; onViewCreated then sizes the card width.
 * A button click runs its callback and dismisses the dialog when the callback returns true. show
 * goes through showDialog, which tracks a pending add so that repeated calls before attach queue a
 * single add.
 */
package com.bytedance.i18n.magellan.pulse.dialog

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import dimension.DimensionUtils
import app.richtext.RichTextRenderer
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView
import com.bytedance.i18n.magellan.infra.mux_business.databinding.PulseAlertDialogLayoutBinding
import common.RichText
import res.ButtonStyleRes
import res.ColorRes
import viewbinding.ext.fragmentInflateBinding
import tasks.AsyncTaskRunner

/**
 * Content and buttons come only from constructor arguments, and onCreate dismisses any instance
 * recreated from saved state.
 */
class PulseAlertDialog(

    private val title: String? = null,
    private val content: String? = null,
    private val richText: List<RichText>? = null,
    private val actionButtonModels: List<ActionButtonModel>? = null,
    private val actionBarDirection: Int = ACTION_BAR_VERTICAL ) : DialogFragment() {

    /**
     * Set when showDialog queues an add and cleared in onAttach; while it is set, further show
     * calls queue no second add.
     */
    private var addPending: Boolean = false

    init {
        // Only 0 (horizontal) and 1 (vertical) are accepted; any other value, such as 2, throws
        // here at construction.
        if (actionBarDirection != ACTION_BAR_HORIZONTAL &&
            actionBarDirection != ACTION_BAR_VERTICAL) {
          throw IllegalArgumentException("actionBarDirection must be ACTION_BAR_VERTICAL or ACTION_BAR_HORIZONTAL")
        }
    }

    val viewBinding by fragmentInflateBinding(PulseAlertDialogLayoutBinding::inflate)

    private fun populateActionButtons() {
      // The header layout serves as the button bar, and its orientation follows
      // actionBarDirection.
      viewBinding.header.orientation = if (actionBarDirection == ACTION_BAR_HORIZONTAL) { LinearLayout.HORIZONTAL } else { LinearLayout.VERTICAL }

      val horizontal = if (viewBinding.header.orientation == LinearLayout.HORIZONTAL) {
        true
      } else {
        false
      }

      // Without models no buttons are added, but the orientation has already been set above.
      val actionButtonModelList = actionButtonModels ?: return
      val context = context
      val buttons = if (context != null) {
        // The cast relies on buildDialog adding only SimpleActionButtonModel entries.
        actionButtonModelList.map { createButtonView(it as ActionButtonModel.SimpleActionButtonModel, context) }
      } else {
        null
      }
      // A horizontal bar is reversed so the first model, the positive button, sits at the end. For
      // example, [positive, negative] is added as negative, divider, positive.
      buttons?.let { if (horizontal) it.reversed() else it
      }?.forEachIndexed { index, iter ->
          viewBinding.header.addView(iter, if (horizontal) { createWeightedLayoutParams() } else { createVerticalLayoutParams() })
          // A 1dp divider follows every button except the last, so n buttons get n-1 dividers.
          if (horizontal && index < actionButtonModelList.size -1 ) {
            val separation = View(iter.context)
            separation.layoutParams = LinearLayout.LayoutParams(
              DimensionUtils.roundToPixels(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, Resources.getSystem().displayMetrics)),
              ViewGroup.LayoutParams.MATCH_PARENT)
            separation.setBackgroundColor(Color.parseColor("#1A000000"))
            viewBinding.header.addView(separation)
          }
      }
    }

    /**
     * A null title leaves titleView at its layout visibility. The message limits are set before
     * either text source delivers text.
     */
    private fun bindContent() {
        title?.let {
          viewBinding.titleView.text = it
          viewBinding.titleView.maxLines = 2
          viewBinding.titleView.ellipsize = TextUtils.TruncateAt.END
          viewBinding.titleView.visibility = View.VISIBLE
        }
        viewBinding.messageView.maxLines = 8
        viewBinding.messageView.ellipsize = TextUtils.TruncateAt.END

        // Plain content and rich text both render into messageView.
        AsyncTaskRunner.runOnText(content) { updateTitleText(this@PulseAlertDialog, it) }
        // If both the plain and the rich callback run, the one that runs later decides the message
        // text.
        richText?.let { AsyncTaskRunner.runOnList(it) { list -> updateRichText(this@PulseAlertDialog, list) } }
        // Buttons are added on each bindContent call, and bindContent runs from onCreateView.
        populateActionButtons()
    }

    /**
     * Horizontal buttons split the width equally through width 0 and weight 1, so two buttons each
     * get half of what remains after the 1dp divider. Both variants are 56dp tall.
     */
    private fun createWeightedLayoutParams() = LinearLayout.LayoutParams(0,
      DimensionUtils.roundToPixels(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56f, Resources.getSystem().displayMetrics))).apply { weight = 1f }
    private fun createVerticalLayoutParams() = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
      DimensionUtils.roundToPixels(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56f, Resources.getSystem().displayMetrics)))

    private fun createButtonView(buttonModel: ActionButtonModel.SimpleActionButtonModel, context: Context): TextView {
      return MuxTextView(context).apply {
        setMuxFont(502)
        // Danger buttons take their model's highlightColor. All others, including a highlighted
        // non-danger positive button, use the shared button text color.
        setTextColorRes(if (buttonModel.isDanger) buttonModel.highlightColor else ColorRes.buttonText)
        setBackgroundResource(buttonModel.backgroudRes)
        text = buttonModel.name
        setPadding(
          DimensionUtils.roundToPixels(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, Resources.getSystem().displayMetrics)),
          DimensionUtils.roundToPixels(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0f, Resources.getSystem().displayMetrics)),
          DimensionUtils.roundToPixels(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, Resources.getSystem().displayMetrics)),
          DimensionUtils.roundToPixels(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0f, Resources.getSystem().displayMetrics)))
        gravity = Gravity.CENTER
        maxLines = 1
        ellipsize = TextUtils.TruncateAt.END
        // Dismissal is decided in onButtonClicked from the callback's return value.
        setOnClickListener { onButtonClicked(buttonModel, this@PulseAlertDialog, it) }
      }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            // A dialog restored from saved state is dismissed right away
            dismissAllowingStateLoss()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The transparent window background means the window draws nothing behind the inflated
        // layout.
        dialog?.let {
            val window: Window? = it.getWindow()
            window?.let {
              window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
        }
        // Back presses and outside touches don't close the dialog, so closing is left to the
        // buttons.
        this.isCancelable = false
        bindContent()
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The card width becomes the screen width minus 56dp. For example, 1080px at density 3
        // gives 1080 - 168 = 912px, and a reported width of 0 leaves the layout width unchanged.
        val displayMetrics = this.resources.displayMetrics
        displayMetrics?.widthPixels?.let {
          if (it != 0) {
            viewBinding.container.layoutParams.width = (it - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56f, Resources.getSystem().displayMetrics).toInt())
          }
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // Routing show through showDialog lets repeated calls respect addPending and isAdded.
        showDialog(manager, tag)
    }

    private fun showDialog(manager: FragmentManager?, tag: String?) {
        try {
            // Sets DialogFragment's private mDismissed and mShownByMe flags the way its own show
            // does. If a field can't be found or set, the exception is swallowed and the
            // transaction below still runs.
            val dismissedField = DialogFragment::class.java.getDeclaredField("mDismissed")
            dismissedField.isAccessible = true
            dismissedField.set(this, false)

            val showByMeField = DialogFragment::class.java.getDeclaredField("mShownByMe")
            showByMeField.isAccessible = true
            showByMeField.set(this, true)
        } catch (e: Exception) {
        }
        // With a null manager there is no transaction, and nothing happens.
        val ft = manager?.beginTransaction()
        // An already added dialog is shown again rather than added a second time, and while an add
        // is still pending no second add is queued.
        if (isAdded) {
            ft?.show(this)
        } else if (!addPending && ft != null) {
            ft.add(this, tag)
            addPending = true
        }
        // commitAllowingStateLoss lets the commit go through even after the host has saved its
        // state, where commit would throw.
        ft?.commitAllowingStateLoss()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Attachment completes the pending add, so a show after a later dismissal can add the
        // dialog again.
        addPending = false
    }

    companion object {
        private const val ACTION_BAR_HORIZONTAL = 0
        private const val ACTION_BAR_VERTICAL = 1

        /**
         * Builds a plain-text dialog, with rich text passed as null. Both default callbacks return
         * true, so buttons that use the defaults dismiss the dialog.
         */
        fun create(
            title: String? = null,
            content: String? = null,
            positiveTitle: String,
            negativeTitle: String? = null,
            positiveCallback: () -> Boolean = { defaultPositiveCallback() },
            negativeCallback: (() -> Boolean)? = { defaultNegativeCallback() },
            isPositiveDanger: Boolean = false,
            actionDirection: Int = ACTION_BAR_VERTICAL) : PulseAlertDialog {
            return buildDialog(title, content, null, positiveTitle, negativeTitle, positiveCallback, negativeCallback, isPositiveDanger, actionDirection)
        }

        private fun buildDialog(
            title: String?,
            content: String?,
            richTextContent: List<RichText>?,
            positiveTitle: String,
            negativeTitle: String?,
            positiveCallback: () -> Boolean,
            negativeCallback: (() -> Boolean)?,
            isPositiveDanger: Boolean,
            actionDirection: Int ): PulseAlertDialog {

            val actionButtonModels = arrayListOf<ActionButtonModel>()
            // True when the negative title is null or empty, or the negative callback is null. In
            // that case only the positive button is added, and it is styled as a single button.
            val emptyNegativeTitle = (negativeTitle == null || negativeTitle.isEmpty() || negativeCallback == null)
            // The positive button is always added first and is the only one marked isHighlight;
            // its text color changes only when isPositiveDanger is set.
            actionButtonModels += ActionButtonModel.SimpleActionButtonModel(
              name = positiveTitle,
              callback = positiveCallback,
              isHighlight = true,
              isDanger = isPositiveDanger,
              highlightColor = if (isPositiveDanger) { ColorRes.dangerHighlight } else { ColorRes.primaryHighlight },
              backgroudRes = getButtonStyle(actionDirection, true, emptyNegativeTitle, isPositiveDanger)
            )
            if (!emptyNegativeTitle) {
              // The non-null assertions hold, because emptyNegativeTitle is false only when both
              // the title and the callback are non-null.
              actionButtonModels += ActionButtonModel.SimpleActionButtonModel(
                negativeTitle!!,
                negativeCallback!!,
                false,
                backgroudRes = getButtonStyle(actionDirection, false, false, false))
                }

            return PulseAlertDialog(
              title = title,
              content = content,
              actionButtonModels = actionButtonModels,
              actionBarDirection = actionDirection,
              richText = richTextContent
            )
        }

        private fun defaultPositiveCallback(): Boolean {
            return true
        }

        private fun defaultNegativeCallback(): Boolean {
            return true
        }

        /**
         * Picks the background by position in the bar. A single button gets bottom; horizontal
         * positive gets end and horizontal negative gets start; vertical negative gets bottom and
         * vertical positive gets top. So a vertical pair reads positive over negative, matching
         * the order in which they are added.
         */
        fun getButtonStyle(actionDirection: Int, isPositiveButton: Boolean, isSingleButton: Boolean, isDangerButton: Boolean): Int {
          return if (isSingleButton) {
            if (isDangerButton) { ButtonStyleRes.bottomDangerButton } else { ButtonStyleRes.bottomButton }
          } else if (actionDirection == ACTION_BAR_HORIZONTAL && isPositiveButton) {
            if (isDangerButton) { ButtonStyleRes.endDangerButton } else { ButtonStyleRes.endButton }
          } else if (actionDirection == ACTION_BAR_HORIZONTAL && !isPositiveButton) {
            if (isDangerButton) { ButtonStyleRes.startDangerButton } else { ButtonStyleRes.startButton }
          } else if (actionDirection != ACTION_BAR_HORIZONTAL && !isPositiveButton) {
            if (isDangerButton) { ButtonStyleRes.bottomDangerButton } else { ButtonStyleRes.bottomButton }
          } else {
            if (isDangerButton) { ButtonStyleRes.topDangerButton } else { ButtonStyleRes.topButton }
          }
        }

        private fun onButtonClicked(buttonModel: ActionButtonModel.SimpleActionButtonModel, dialog: PulseAlertDialog, view: View) {
          // A true return dismisses the dialog, and false keeps it open. runCatching drops any
          // exception thrown by dismiss.
          val doDismiss = buttonModel.callback.invoke()
          if (doDismiss) {
            runCatching {
              dialog.dismiss()
            }
          }
        }

        private fun updateTitleText(dialog: PulseAlertDialog, text: String) {
            dialog.viewBinding.messageView.text = text
            // messageView is made visible only once text has been set on it.
            dialog.viewBinding.messageView.visibility = View.VISIBLE
        }

        private fun updateRichText(dialog: PulseAlertDialog, text: List<RichText>) {
            RichTextRenderer.setRichTexts(dialog.viewBinding.messageView, dialog.richText!!)
            // Rich text goes into the same messageView and makes it visible in the same way as
            // plain text.
            dialog.viewBinding.messageView.visibility = View.VISIBLE
        }
    }
}
