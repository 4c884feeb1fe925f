/*
 * Non-cancelable dialog with a message and two debounced buttons. The second text view triggers
 * onPositiveClick and the third triggers onNegativeClick, and each is followed by dismissing the
 * dialog. Its window is made transparent and its container is fixed at 272dp wide. Because every
 * constructor argument has a default, Kotlin also generates the no-argument constructor the
 * fragment system uses on recreation; there, content and listener fall back to an empty string and
 * no-op callbacks.
 */
package com.bytedance.i18n.magellan.infra.stability.protector

import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.bytedance.i18n.magellan.infra.stability.databinding.SafeModeDialogLayoutBinding
import kotlin.math.roundToInt
import viewbinding.ext.fragmentInflateBinding

/**
 * description: 安全模式弹窗view
 */
class SafeModeDialog(private val content: String = "", private val actionButtonListener: ActionListener = object : ActionListener {
    override fun onPositiveClick() {

    }

    override fun onNegativeClick() {

    }
}) : DialogFragment() {
    val viewBinding : SafeModeDialogLayoutBinding by fragmentInflateBinding(SafeModeDialogLayoutBinding::inflate)


    // Forwards only debounced clicks that carry a view, passing the given delay to
    // DebouncedClickListener (300 in setupButtons).
    private class PositiveClickListener(delay: Long, private val dialog: SafeModeDialog) :
        DebouncedClickListener(delay) {
        override fun onDebouncedClick(v: View?) {
            if (v != null) {
                dialog.actionButtonListener.onPositiveClick()
                dialog.dismiss()
            }
        }
    }
    interface ActionListener {
        fun onPositiveClick()
        fun onNegativeClick()
    }

    private class NegativeClickListener(delay: Long, private val dialog: SafeModeDialog) :
        DebouncedClickListener(delay) {
        override fun onDebouncedClick(v: View?) {
            if (v != null) {
                dialog.actionButtonListener.onNegativeClick()
                dialog.dismiss()
            }
        }
    }
    private fun setupButtons() {
        viewBinding.firstText.text = content
        viewBinding.secondText.run {
            setOnClickListener(PositiveClickListener(300, this@SafeModeDialog))
        }
        viewBinding.thirdText.run {
            setOnClickListener(NegativeClickListener(300, this@SafeModeDialog))
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            // A recreated instance has lost its real content and listener, so it is dismissed
            // instead of showing an empty prompt with no-op buttons. State loss is allowed because
            // this can run around state saving.
            dismissAllowingStateLoss()  // 从保存的状态恢复时不再展示
        }
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // With cancelable turned off, the back key and outside touches do not dismiss the dialog,
        // leaving the two buttons as the only exits.
        isCancelable = false
        // Text and click listeners are bound before the root view is returned.
        setupButtons()
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Converts 272dp using the system display metrics; at a density of 2.75 this gives 748
        // pixels.
        val width = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            272f,
            Resources.getSystem().displayMetrics
        ).roundToInt()
        viewBinding.container.layoutParams.width = width
    }
}
