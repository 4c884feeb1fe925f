/*
 * A FrameLayout that covers a page with one of four looks: a loading indicator, a state layout
 * (icon, title, message and one of two buttons), a caller-supplied custom view, or nothing. The
 * init block reads the MuxStateView XML attributes and routes them through the same public setters
 * callers use. Switching between looks is done only by toggling the visibility of binding.layout
 * and binding.loading, adding or removing the custom view, and setting the root's own visibility
 * and clickability. A custom view can be attached after a delay through pendingRunnable, which
 * reset, hide and detaching from the window all cancel, so a late attach cannot land after the
 * view has been hidden or reset.
 */
package com.bytedance.i18n.magellan.mux_business.state

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.LayoutRes
import androidx.annotation.Px
import com.bytedance.bpea.transmit.hook.HandlerHook
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.bytedance.i18n.android.magellan.mux.tools.applyMargins
import com.bytedance.i18n.magellan.infra.mux_business.databinding.MuxStateLayoutBinding
import mathutil.dpInt
import app.resources4.LayoutIds
import res.Styleable

class MuxStateView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Bound to the layout that the init block inflates with this view as its parent, so the state
     * layout, loading and button children live inside this FrameLayout.
     */
    var binding: MuxStateLayoutBinding

    /**
     * Holds only the most recent delayed attach from showCustomView; it is set only when delay is
     * positive and is never cleared after it runs.
     */
    private var pendingRunnable: Runnable? = null

    /**
     * The last custom view that was attached as a direct child; reset and hide remove it from this
     * view but leave the field pointing at it.
     */
    private var customView: View? = null

    init {
        binding = MuxStateLayoutBinding.bind(
            LayoutInflater.from(context).inflate(
                LayoutIds.mux_state_layout, this, true
            )
        )

        // With no attributes, the defaults are no icon resource (0), null texts, button type 1 and
        // visibility 1, so an XML-less instance starts with the state layout GONE and both buttons
        // hidden, because the null button text hides them.
        val ta = context.obtainStyledAttributes(attrs, Styleable.MuxStateView)
        val stateIcon = ta.getResourceId(
            Styleable.MuxStateView_stateIcon, 0
        )
        val stateTitle = ta.getString(Styleable.MuxStateView_stateTitle)
        val stateContent = ta.getString(Styleable.MuxStateView_stateContent)
        val stateBtnText = ta.getString(Styleable.MuxStateView_stateBtnText)
        val stateBtnType = ta.getInt(Styleable.MuxStateView_stateBtnType, 1)
        val visibility = ta.getInt(Styleable.MuxStateView_stateVisibility, 1)

        // 1: 隐藏状态容器, 2: 显示状态容器
        when (visibility) {
            1 -> binding.layout.setVisibility(View.GONE)
            2 -> binding.layout.setVisibility(View.VISIBLE)
            else -> {
            }
        }

        setStateIcon(stateIcon)
        setStateContent(stateContent)
        setStateTitle(stateTitle)
        // 按钮类型 1 对应样式 0, 类型 2 对应样式 2
        when (stateBtnType) {
            1 -> setStateButton(stateBtnText, 0)
            2 -> setStateButton(stateBtnText, 2)
            else -> {
            }
        }
        // Must stay after every read from ta; the TypedArray cannot be read once it is recycled.
        ta.recycle()
    }

    /**
     *  重置状态栏到默认展示样式
     */
    fun reset() {
        // Cancels a pending delayed custom view first; otherwise it could be attached after this
        // reset and replace the state layout again.
        HandlerHook.viewRemoveCallbacks(this, pendingRunnable)
        this.setVisibility(View.VISIBLE)
        binding.layout.setVisibility(View.VISIBLE)
        binding.loading.setVisibility(View.GONE)
        customView?.apply { removeView(this) }
        this.setClickable(true)
    }

    /**
     *  设置交互按钮展示内容及样式
     */
    fun setStateButton(
        stateBtnText: String?,
        variant: Int = 2,
        useM4B: Boolean = false,
    ) {
        // A null text hides both buttons but leaves the custom operate area as it was; only a
        // non-null text forces that area GONE.
        if (stateBtnText != null) {
            // 每次设置都恢复成默认不显示自定义操作栏样式
            setCustomOperateViewVisibility(View.GONE)

            // Exactly one of the two buttons is made visible, so the click listener set by
            // setOnButtonClickListener fires only from the one that is showing.
            if (useM4B) {
                binding.button.setVisibility(View.GONE)
                binding.secondaryButton.setVisibility(View.VISIBLE)
                binding.secondaryButton.setText(stateBtnText)
                binding.secondaryButton.setButtonVariant(variant)
            } else {
                binding.button.setVisibility(View.VISIBLE)
                binding.secondaryButton.setVisibility(View.GONE)
                binding.button.setText(stateBtnText)
                binding.button.setButtonVariant(variant)
            }
        } else {
            binding.button.setVisibility(View.GONE)
            binding.secondaryButton.setVisibility(View.GONE)
        }
    }

    /**
     *  重置底部按钮 margin
     */
    fun setButtonPadding(@Px start: Int?, @Px top: Int?, @Px end: Int?, @Px bottom: Int?) {
        binding.button.applyMargins(start, top, end, bottom, post = false)
        binding.secondaryButton.applyMargins(start, top, end, bottom, post = false)
    }

    /**
     *  重置标题栏 margin
     */
    fun setTitlePadding(@Px start: Int?, @Px top: Int?, @Px end: Int?, @Px bottom: Int?) {
        binding.titleText.applyMargins(start, top, end, bottom, post = false)
    }

    /**
     *  设置 loading 样式
     */
    fun showDefaultState() {
        // Same visible result as showLoading, except that it neither cancels a pending custom view
        // nor removes an attached one.
        this.setVisibility(View.VISIBLE)
        binding.layout.setVisibility(View.GONE)
        binding.loading.setVisibility(View.VISIBLE)
        this.setClickable(true)
    }

    /**
     *  设置显示自定义 layout
     */
    fun setCustomLayout(@LayoutRes layoutId: Int, delay: Int = 0) {
        // Inflated with a null root, so the layout's own root params are dropped; attachCustomView
        // replaces them with MATCH_PARENT on both axes.
        val customLayoutView = inflate(context, layoutId, null)
        this.showCustomView(customLayoutView, delay)
    }

    /**
     *  设置显示自定义 View
     */
    fun showCustomView(customView: View, delay: Int) {
        // A zero or negative delay attaches at once; for example, delay 500 posts the attach for
        // 500, and a hide or reset before then cancels it.
        if (delay <= 0) {
            attachCustomView(customView)
        } else {
            pendingRunnable = Runnable { attachCustomView(customView) }
            HandlerHook.viewPostDelay(this, pendingRunnable, delay.toLong())
        }
    }

    private fun attachCustomView(customView: View) {
        visibility = View.VISIBLE
        binding.layout.setVisibility(View.GONE)
        binding.loading.setVisibility(View.GONE)
        this.customView = customView
        customView.apply {
            // This sets the params on customView itself, since the apply block makes it the
            // receiver, and the addView call adds it to MuxStateView.
            layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
            addView(this)
        }
        isClickable = true
    }

    /** Shows only the loading indicator, over what lies beneath. */
    fun showLoading() {
        // Runs reset first so that any pending or attached custom view is cleared before the
        // loading indicator is shown.
        reset()
        binding.layout.setVisibility(View.GONE)
        binding.loading.setVisibility(View.VISIBLE)
    }

    /**
     * hideLoading and showContent both run hide, and showError and showEmpty both run reset, so
     * each pair behaves exactly alike; any difference between an error look and an empty look has
     * to come from the setters called beforehand.
     */
    fun hideLoading() = hide()

    /** Shows the state layout (its icon, title, content and retry button) in place of the loading. */
    fun showError() = reset()

    /** Shows the state layout for a page with nothing to show (its empty icon and texts). */
    fun showEmpty() = reset()

    /** Hides the state view so the page's content shows. */
    fun showContent() = hide()

    /**
     *  隐藏 StateView
     */
    fun hide() {
        HandlerHook.viewRemoveCallbacks(this, pendingRunnable)
        this.setVisibility(View.GONE)
        customView?.apply { removeView(this) }
        // Turning clickability off lets touches pass through to the views underneath once the
        // state view is gone.
        this.setClickable(false)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancels the delayed attach so it cannot run while the view is off the window.
        HandlerHook.viewRemoveCallbacks(this, pendingRunnable)
    }

    /**
     *  设置自定义操作区布局
     */
    fun setCustomOperateView(view: View) {
        binding.frame.removeAllViews()
        // Any earlier operate view is replaced, not stacked.
        binding.frame.addView(view, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    /**
     *  设置自定义操作区可见性
     */
    fun setCustomOperateViewVisibility(visibility: Int) {
        binding.frame.visibility = visibility
    }

    /**
     *  设置按钮点击事件
     */
    fun setOnButtonClickListener(onClickListener: OnClickListener) {
        // The same listener is wired to both buttons, each inside its own wrapper built with a
        // delay of 300; a null view passed to a wrapper's onDebouncedClick is dropped without
        // calling the listener.
        binding.button.setOnClickListener(StateButtonClickListener(300, onClickListener))
        binding.secondaryButton.setOnClickListener(StateButtonM4bClickListener(300, onClickListener))
    }

    /**
     *  设置状态栏文案
     */
    fun setStateContent(stateContent: CharSequence?) {
        // Blank text also hides the message, so whitespace-only content takes up no space, but the
        // text is still stored on the view.
        if (stateContent.isNullOrBlank()) {
            binding.messageText.visibility = View.GONE
        } else {
            binding.messageText.visibility = View.VISIBLE
        }
        binding.messageText.text = stateContent
    }

    /**
     *  内容文案字体设置
     */
    fun setStateContentFont(font: Int) {
        binding.messageText.setMuxFont(font)
    }

    /**
     *  设置图标
     */
    fun setStateIcon(stateIcon: Int) {
        binding.image.setImageResource(stateIcon)
    }

    /**
     *  设置标题
     */
    fun setStateTitle(stateTitle: String?) {
        binding.titleText.text = stateTitle
        // The message's top margin depends on whether a title is showing: 20 dip converted to
        // pixels when the title is hidden, 4 when it is shown, and each value is then passed
        // through dpInt before it is applied.
        if (stateTitle.isNullOrBlank()) {
            binding.titleText.visibility = View.GONE
            binding.messageText.applyMargins(
                post = false,
                top = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    20f,
                    Resources.getSystem().displayMetrics
                ).dpInt
            )
        } else {
            binding.titleText.visibility = View.VISIBLE
            binding.messageText.applyMargins(
                post = false,
                top = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    4f,
                    Resources.getSystem().displayMetrics
                ).dpInt
            )
        }
    }

    /**
     *  标题文案字体设置
     */
    fun setStateTitleFont(font: Int) {
        binding.titleText.setMuxFont(font)
    }

    /**
     *  按钮点击事件封装, 有防抖
     */
    class StateButtonClickListener constructor(
        delay: Long, private val listener: OnClickListener,
    ) : DebouncedClickListener(delay) {
        override fun onDebouncedClick(v: View?) {
            v?.apply {
                listener.onClick(this)
            }
        }
    }

    class StateButtonM4bClickListener constructor(
        delay: Long, private val listener: OnClickListener,
    ) : DebouncedClickListener(delay) {
        override fun onDebouncedClick(v: View?) {
            v?.apply {
                listener.onClick(this)
            }
        }
    }
}
