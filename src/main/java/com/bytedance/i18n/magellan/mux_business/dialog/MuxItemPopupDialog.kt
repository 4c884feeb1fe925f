/*
 * Builds a popup action menu that is attached on top of the hosting Activity's content view,
 * optionally moving the tapped view into it and listing action rows above or below that view. show
 * stores the anchor view, its y offset and the actions, builds the rows, places the panel and
 * starts observing stateLiveData. open and dismiss then only change that state and notify the
 * DialogListener, and each change becomes a 200 ms alpha fade. The hide fade detaches the root
 * from the content view when it ends.
 */
package com.bytedance.i18n.magellan.mux_business.dialog

import logging.Logger2
import android.animation.Animator
import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.lifecycle.MutableLiveData
import com.bytedance.i18n.android.magellan.mux.icon.MuxIconView
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView
import com.bytedance.i18n.android.magellan.mux.tools.DebounceOnClickListener
import app.display.ScreenUtils
import com.bytedance.i18n.android.magellan.mux.tools.MuxResourceUtils
import com.bytedance.i18n.magellan.infra.mux_business.databinding.MuxItemPopLayoutBinding
import com.bytedance.i18n.magellan.mux_business.drop.DropStateHelper
import muxres.Attrs
import muxres.Drawables
import dimension.roundToPx

/**
 * What appears on screen is viewBinding.root, inflated from layoutRes and added to the Activity's
 * content view, not this FrameLayout itself.
 */
class MuxItemPopupDialog(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    layoutRes: Int
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Set by show and read by updatePosition, so show must run before anything that reaches
     * updatePosition.
     */
    private lateinit var selectedView: View
    /**
     * When true, selectedView is moved into startFrame, so it must have no parent at that point,
     * because ViewGroup.addView rejects a child that already has one.
     */
    private var wrapSelectedView = true
    /**
     * Pixel y translation given to the wrapped anchor, and the base for the panel's translationY.
     */
    private var offsetY = 0f
    /**
     * Null or empty gives no rows, and a panel height of only the 8 dp margin when the panel is
     * placed above.
     */
    private var items: List<ActionButtonModel>? = null
    private var dialogListener: DialogListener? = null

    /**
     * Inflated once, on first use, with no parent. layoutRes must contain the startFrame,
     * container and endFrame views the binding requires, or bind throws.
     */
    private val viewBinding by lazy { inflateBinding(context, layoutRes) }

    /**
     * Holds the last requested state, not whether its fade has finished.
     */
    private val stateLiveData = MutableLiveData<State>()

    /**
     * Looked up on each access; it throws ClassCastException if the context is not an Activity.
     */
    private val contentParent: FrameLayout?
        get() = (context as Activity).window.decorView.findViewById(android.R.id.content)

    fun open() {
        // The guard stops a second addView of the same root while it is already open. A root that
        // is still attached during a close animation is reused instead of being added again.
        if (stateLiveData.value != State.OPEN) {
            val params = LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
            if (viewBinding.root.parent == null) {
                contentParent?.addView(viewBinding.root, params)
            }
            DropStateHelper.setState(stateLiveData, State.OPEN)
            dialogListener?.onOpenChanged(true)
        }
    }

    /**
     * Has no guard: each call notifies the listener with false and requests CLOSE again, and
     * closeAnimation ignores it once the root is GONE.
     */
    fun dismiss() {
        dialogListener?.onOpenChanged(false)
        DropStateHelper.setState(stateLiveData, State.CLOSE)
    }

    /**
     * Must be called before open, since it records the anchor, offset and actions that setupViews
     * reads and registers the state observer.
     */
    fun show(
        selectedView: View,
        wrapSelectedView: Boolean = true,
        offsetY: Float,
        items: List<ActionButtonModel>? = null,
    ) {
        this.selectedView = selectedView
        this.wrapSelectedView = wrapSelectedView
        this.offsetY = offsetY
        this.items = items

        setupViews()
        observeState()
    }

    fun setIDialogListener(dialogListener: DialogListener) {
        this.dialogListener = dialogListener
    }

    /**
     * Places the wrapped anchor at offsetY and the action panel just above or below it, using the
     * system display metrics for dp values and a 69 dp fallback when the anchor has not been laid
     * out. Example at density 1 on a 2000 px screen: with 3 items, offsetY 1500 is past 1000, so
     * the panel is 3*48+8 = 152 px tall and sits at 1500-152-4 = 1344. With offsetY 400 and an
     * unmeasured anchor, the panel sits at 400+69+4 = 473.
     */
    private fun updatePosition() {
        context?.let {
            // 拿到触发点击view的高度
            val measureHeight = if (selectedView.height > 0) {
                selectedView.height
            } else {
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 69f, Resources.getSystem().displayMetrics).roundToPx()
            }

            if (wrapSelectedView) {
                // The wrapper carries the offset, so the anchor moves with it inside startFrame.
                val itemWrapper = FrameLayout(it).apply {
                    layoutParams =
                        LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, measureHeight)
                    translationY = offsetY
                    addView(selectedView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, measureHeight))
                }
                viewBinding.startFrame.addView(itemWrapper, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, measureHeight))
            }

            val height = ScreenUtils.getScreenHeight((it as? Activity)?.window)

            // Compares offsetY with half of the screen height to choose between placing the panel
            // above or below.
            if (offsetY > height / 2) {
                // 上偏移
                val actionPanelHeight =
                    (items?.size ?: 0) * TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ACTION_PANEL_ITEM_HEIGHT, Resources.getSystem().displayMetrics).roundToPx() +
                            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ACTION_PANEL_MARGIN, Resources.getSystem().displayMetrics).roundToPx()
                viewBinding.container.translationY =
                    offsetY - actionPanelHeight - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ACTION_PANEL_GAP, Resources.getSystem().displayMetrics).roundToPx()
            } else {
                // 下偏移
                viewBinding.container.translationY = offsetY + measureHeight + TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ACTION_PANEL_GAP, Resources.getSystem().displayMetrics).roundToPx()
            }
        }

    }

    /**
     * observeForever has no lifecycle owner, so the observer stays registered for as long as
     * stateLiveData lives, and each call adds another.
     */
    private fun observeState() {
        stateLiveData.observeForever {
            handleState(it)
        }
    }

    private fun setupViews() {
        addItems()
        updatePosition()
        // Tapping endFrame dismisses the popup through DebounceOnClickListener with a 300
        // argument; a null view is ignored.
        viewBinding.endFrame.setOnClickListener(object : DebounceOnClickListener(300) {
            override fun onDebouncedClick(v: View?) {
                v?.let {
                    dismiss()
                }
            }
        })
    }

    /**
     * Rows are appended after whatever container already holds.
     */
    private fun addItems() {
        val itemViews = items?.mapNotNull {
            context?.createItemView(it)
        }
        itemViews?.forEach {
            viewBinding.container.addView(it, createItemLayoutParams())
        }
    }

    private fun createItemLayoutParams() = ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ACTION_PANEL_ITEM_HEIGHT, Resources.getSystem().displayMetrics).roundToPx()
    )

    /**
     * Each row is a 48 dp horizontal strip with 16 dp side padding, holding a 24 dp icon and then
     * a single-line label padded 12 dp from it. The click handler is set regardless of valid, so
     * invalid items still run their callback; valid only picks the icon and text colors.
     */
    private fun Context.createItemView(item: ActionButtonModel) = LinearLayout(this).apply {
        orientation = LinearLayout.HORIZONTAL

        layoutParams = LinearLayout.LayoutParams(
            LayoutParams.MATCH_PARENT,
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ACTION_PANEL_ITEM_HEIGHT, Resources.getSystem().displayMetrics).roundToPx()
        )
        setBackgroundResource(Drawables.popupItemBackground)
        gravity = Gravity.CENTER_VERTICAL
        val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().displayMetrics).roundToPx()
        setPadding(padding, 0, padding, 0)
        setOnClickListener { onItemClicked(item) }

        val iconSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24f, Resources.getSystem().displayMetrics).roundToPx()
        val actionIcon = MuxIconView(this@createItemView).apply {
            setIconWidth(iconSize)
            setIconHeight(iconSize)
            setIconRes(item.icon)

            // Falls back to black when the color attribute does not resolve.
            val tint =
                MuxResourceUtils.resolveColorAttr(
                    this@createItemView,
                    if (item.valid) Attrs.validColor else Attrs.invalidIconColor
                ) ?: Color.BLACK

            setColorFilter(tint)
        }
        addView(actionIcon, ViewGroup.LayoutParams(iconSize, iconSize))

        val actionText = MuxTextView(this@createItemView).apply {
            setMuxFont(41)
            setTextColorRes(if (item.valid) Attrs.validColor else Attrs.invalidTextColor)
            maxLines = 1
            text = item.name
            setPadding(
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, Resources.getSystem().displayMetrics).roundToPx(),
                0,
                0,
                0
            )
            gravity = Gravity.CENTER
        }
        addView(actionText, ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    private fun inflateBinding(context: Context, layoutRes: Int): MuxItemPopLayoutBinding {
        return MuxItemPopLayoutBinding.bind(LayoutInflater.from(context).inflate(layoutRes, null, false))
    }

    /**
     * A callback returning true closes the popup. Exceptions from dismiss, including the
     * listener's, are logged under IS_TAG instead of propagating, while exceptions from the
     * callback itself are not caught.
     */
    private fun onItemClicked(item: ActionButtonModel) {
        val shouldDismiss = item.callback()
        if (shouldDismiss) {
            runCatching {
                dismiss()
            }.onFailure {
                Logger2.e(IS_TAG, "failed to dismiss", it)
            }
        }
    }

    private fun handleState(state: State?) {
        // A null state, as before any value is set, is ignored.
        state ?: return
        when (state) {
            State.OPEN -> {
                openAnimation()
            }
            State.CLOSE -> {
                closeAnimation()
            }
        }
    }

    private fun openAnimation() {
        // Alpha is reset first so every open fades in from transparent, even after a hide that was
        // cut short.
        viewBinding.root.alpha = 0f
        viewBinding.root.visibility = View.VISIBLE
        animateShow()
    }

    private fun closeAnimation() {
        // A root already hidden by a completed hide is left alone.
        if (viewBinding.root.visibility == View.GONE) return
        animateHide()
    }

    private fun animateShow() {
        viewBinding.root
            .animate()
            .alpha(1f)
            .setDuration(ANIMATION_DURATION)
            .start()
    }

    /**
     * Fades to transparent, then hides the root and detaches it so the next open adds it again.
     * The listener belongs to the view's shared ViewPropertyAnimator and would also fire for later
     * fade-ins, so both end and cancel clear it. On cancel the root stays attached.
     */
    private fun animateHide() {
        viewBinding.root
            .animate()
            .alpha(0f)
            .setDuration(ANIMATION_DURATION)
            .setListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}

                override fun onAnimationEnd(animation: Animator) {
                    viewBinding.root.visibility = View.GONE
                    viewBinding.root.animate().setListener(null)
                    contentParent?.removeView(viewBinding.root)
                }

                override fun onAnimationCancel(animation: Animator) {
                    viewBinding.root.animate().setListener(null)
                }

                override fun onAnimationRepeat(animation: Animator) {}
            })
            .start()
    }

    /**
     * callback's return value decides whether the popup dismisses after the tap; icon is passed to
     * MuxIconView.setIconRes.
     */
    data class ActionButtonModel(
        val name: String,
        val icon: Int,
        val valid: Boolean = true,
        val callback: () -> Boolean,
    )

    enum class State {
        OPEN,
        CLOSE
    }

    /**
     * Receives true when open moves the state to OPEN, and false on every dismiss call, before the
     * close fade starts.
     */
    interface DialogListener {
        fun onOpenChanged(isOpen: Boolean)
    }

    companion object {
        /**
         * Duration in milliseconds; the other sizes below are in dp.
         */
        private const val ANIMATION_DURATION = 200L
        private const val ACTION_PANEL_ITEM_HEIGHT = 48f
        private const val ACTION_PANEL_MARGIN = 8f
        private const val ACTION_PANEL_GAP = 4f
        private const val IS_TAG = "MuxItemPopupDialog"
    }
}
