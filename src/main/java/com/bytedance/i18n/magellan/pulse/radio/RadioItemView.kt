/*
 * Builds a row with a radio button, a title and an optional subtitle, set up from XML attributes
 * or left empty. A tap on the row or a call to setChecked asks an optional suspend interceptor
 * before the state changes. setCheckedWithoutInterceptor sets the state at once and skips that
 * check. Every real change of the button's state is passed to one optional listener. The subtitle
 * text also decides the layout: an empty subtitle is hidden and the title is re-anchored to the
 * button.
 */
package com.bytedance.i18n.magellan.pulse.radio

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.coroutineScope
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView
import com.bytedance.i18n.android.magellan.mux.tools.MuxResourceUtils
import com.bytedance.i18n.android.magellan.pulse.radio.PulseRadioButton
import executor.ExecutorDispatchers
import kotlinx.coroutines.launch
import res.ColorRes
import app.resources4.LayoutIds
import res.Styleable
import res.ViewIds

class RadioItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val container: ConstraintLayout
    private val checkBox: PulseRadioButton
    private val titleView: MuxTextView
    private val subtitleView: MuxTextView

    private var onCheckedChangeListener: ((Boolean) -> Unit)? = null
    /**
     * Only one interceptor is kept, and setChecked reads it when its coroutine runs, not when the
     * call is made.
     */
    private var onCheckedChangeInterceptor: (suspend (Boolean) -> Boolean)? = null

    init {
        LayoutInflater.from(context).inflate(LayoutIds.radioItemView, this, true)

        container = requireViewById<ConstraintLayout>(ViewIds.radioItemContainer)
        checkBox = requireViewById<PulseRadioButton>(ViewIds.radioButton)
        titleView = requireViewById<MuxTextView>(ViewIds.radioTitle)
        subtitleView = requireViewById<MuxTextView>(ViewIds.radioSubtitle)

        titleView.setMuxFont(602)
        // 兜底值
        titleView.setTextColor(MuxResourceUtils.resolveColor(context, ColorRes.radioTitleColor) ?: 0XFF000000.toInt())
        subtitleView.setMuxFont(601)
        // If the colour can't be resolved, the subtitle falls back to opaque black, the same as
        // the title.
        subtitleView.setTextColor(MuxResourceUtils.resolveColor(context, ColorRes.radioSubtitleColor) ?: 0XFF000000.toInt())

        // Without attributes, only the title and subtitle are cleared. Checked and enabled keep
        // the button's own defaults.
        if (attrs != null) {
            context.obtainStyledAttributes(
                attrs, Styleable.RadioItemView, defStyleAttr, 0
            ).run {
                val title = getString(Styleable.RadioItemView_title)
                val subtitle = getString(Styleable.RadioItemView_subtitle)
                val checked = getBoolean(Styleable.RadioItemView_checked, false)
                val enable = getBoolean(Styleable.RadioItemView_enabled, true)
                // All values are read into locals before recycle, because the typed array can't be
                // used after it is recycled.
                recycle()

                setTitle(title)
                setSubtitle(subtitle)
                // This bypasses setChecked on purpose. During construction the view is not
                // attached yet, so findViewTreeLifecycleOwner would return null and setChecked
                // would silently do nothing.
                setCheckedWithoutInterceptor(checked)
                isEnabled = enable
            }
        } else {
            // An empty subtitle hides the subtitle view and re-anchors the title through
            // updateSubtitleLayout.
            setTitle("")
            setSubtitle("")
        }

        // This is registered after the initial checked state is applied, so that first value is
        // never reported. Later changes are reported whether they come from a tap, setChecked or
        // setCheckedWithoutInterceptor.
        checkBox.setOnCheckedChangeListener { buttonView, isChecked ->
            onCheckedChanged(buttonView, isChecked)
        }
        // A tap on the row goes through setChecked, so the interceptor can veto it. While the view
        // is disabled, super.setEnabled(false) stops this click from firing.
        setOnClickListener {
            onContainerClick(it)
        }
    }

    private fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        onCheckedChangeListener?.invoke(isChecked)
    }

    private fun onContainerClick(view: View?) {
        toggleChecked()
    }

    /**
     * If empty is true, the title's top and bottom are both tied to the checkbox, which centres it
     * on the checkbox. If empty is false, only the top is tied, so the title sits level with the
     * checkbox's top.
     */
    private fun updateSubtitleLayout(empty: Boolean) {
        val constraintSet = ConstraintSet()
        constraintSet.clone(container)
        if (empty) {
            constraintSet.connect(
                titleView.id, ConstraintSet.TOP,
                checkBox.id, ConstraintSet.TOP
            )
            constraintSet.connect(
                titleView.id, ConstraintSet.BOTTOM,
                checkBox.id, ConstraintSet.BOTTOM
            )
        } else {
            constraintSet.connect(
                titleView.id, ConstraintSet.TOP,
                checkBox.id, ConstraintSet.TOP
            )
            constraintSet.clear(titleView.id, ConstraintSet.BOTTOM)
        }
        constraintSet.applyTo(container)
    }

    private fun toggleChecked() {
        setChecked(!isChecked())
    }

    fun isChecked() = checkBox.isChecked

    fun setChecked(checked: Boolean) {
        // If the view has no lifecycle owner, for example because it is not attached yet, the call
        // has no effect.
        val lifecycleOwner = findViewTreeLifecycleOwner() ?: return
        // The change is asynchronous: isChecked() called right after this still returns the old
        // state. The coroutine is cancelled with the lifecycle, so a pending interceptor result
        // may never be applied.
        lifecycleOwner.lifecycle.coroutineScope.launch(ExecutorDispatchers.mainDispatcher) {
            val interceptor = onCheckedChangeInterceptor
            if (interceptor == null) {
                checkBox.isChecked = checked
                return@launch
            }
            // If the interceptor returns false, the checkbox stays as it is and the listener is
            // not called.
            val intentToChange = interceptor(checked)
            if (intentToChange) {
                checkBox.isChecked = checked
            }
        }
    }

    /**
     * This runs synchronously and needs no lifecycle owner. The listener still fires if the value
     * differs from the current one.
     */
    fun setCheckedWithoutInterceptor(checked: Boolean) {
        checkBox.isChecked = checked
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)

        checkBox.isEnabled = enabled
        // Making the checkbox unclickable stops direct taps on the checkbox itself, which would
        // otherwise change its state without the interceptor.
        checkBox.isClickable = enabled
        titleView.isEnabled = enabled
        subtitleView.isEnabled = enabled
    }

    // The interceptor returns whether the requested checked state is applied.
    fun setOnCheckedChangeInterceptor(interceptor: suspend (Boolean) -> Boolean) {
        onCheckedChangeInterceptor = interceptor
    }

    /**
     * Only one listener is kept, and setting a new one replaces the old one.
     */
    fun setOnCheckedChangeListener(listener: (Boolean) -> Unit) {
        onCheckedChangeListener = listener
    }

    fun setSubtitle(subtitle: String?) {
        subtitleView.text = subtitle
        // Null and "" are treated the same way: the view is hidden with GONE, so it takes no
        // space.
        subtitleView.visibility = if (subtitle.isNullOrEmpty()) GONE else VISIBLE

        updateSubtitleLayout(subtitle.isNullOrEmpty())
    }

    fun setSubtitleFont(muxFont: Int) {
        subtitleView.setMuxFont(muxFont)
    }

    /**
     * Unlike the subtitle, the title stays visible even when it is null or empty.
     */
    fun setTitle(title: String?) {
        titleView.text = title
    }

    fun setTitleFont(muxFont: Int) {
        titleView.setMuxFont(muxFont)
    }
}
