/*
 * Builds a navigation bar whose center shows a title and an optional subtitle, with item lists
 * placed into two containers. Styled attributes are read once in init and kept in fields that
 * later view creation uses, such as the icon tint and plain text color. Callers hand over a whole
 * NavActions object, or add, replace and remove single start items. Each change rebuilds the
 * affected container from its list, so the views follow list order. The center item is bound on
 * its own, setting its text, a compound drawable and click listeners.
 */
package com.bytedance.i18n.android.magellan.mux.navigation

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
import androidx.annotation.ColorInt
import androidx.core.view.isVisible
import com.bytedance.i18n.android.magellan.mux.icon.MuxIconView
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView
import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar.NavActions
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.bytedance.i18n.android.magellan.mux.tools.applyMargins
import com.bytedance.i18n.android.magellan.mux.tools.getSelectableBackground
import com.bytedance.i18n.magellan.infra.mux.databinding.MuxLayoutNavCenterTitleBarBinding
import app.ui.item.ActionBuilder
import app.ui.item.ClickableItem
import app.ui.item.ListItemBuilder
import app.ui.item.TextBuilder
import app.ui.item.ViewItem
import resource.DefaultValues
import resources.MuxStyleable
import dimension.DimensionUtils
import ui.drawable2.MuxIconFactory

/**
 * Navigation bar with a centered title and optional subtitle, plus two rows of custom actions.
 */
class MuxNavCenterTextBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = DefaultValues.navCenterTextBarStyle,
) : FrameLayout(context, attrs, defStyleAttr) {

  /**
   * Assigned first thing in init, and every method after that relies on it being set.
   */
  private lateinit var viewBinding: MuxLayoutNavCenterTitleBarBinding

  /**
   * Holds the item lists and the center item. setNavActions stores the caller's object itself, so
   * later add and remove calls change that same object.
   */
  private var navActions: NavActions = NavActions()

  private var startAlign: Int = 0
  private var endAlign: Int = 0
  private var titleColor: Int = Color.BLACK
  private var subtitleColor: Int = Color.BLACK
  private var plainTextColor: Int = Color.BLACK
  private var iconTint: Int = Color.BLACK

  val endActionSize get() = navActions.startActions.size

  init {
    // attachToRoot is true, so the inflated layout becomes a child of this FrameLayout.
    viewBinding = MuxLayoutNavCenterTitleBarBinding.inflate(LayoutInflater.from(context), this, true)
    // Missing attributes fall back to the defaults given below: black for most colors, transparent
    // for the bar, and zero for fonts, alignments and minimum text size.
    val attr = context.obtainStyledAttributes(attrs, MuxStyleable.navCenterTextBar, defStyleAttr, 0)

    val dividerLineColor = attr.getColor(MuxStyleable.dividerLineColor, Color.BLACK)
    val navBarColor = attr.getColor(MuxStyleable.navBarColor, Color.TRANSPARENT)
    startAlign = attr.getInt(MuxStyleable.startAlign, 0)
    endAlign = attr.getInt(MuxStyleable.endAlign, 0)
    titleColor = attr.getColor(MuxStyleable.titleColor, Color.BLACK)
    subtitleColor = attr.getColor(MuxStyleable.subtitleColor, Color.BLACK)
    plainTextColor = attr.getColor(MuxStyleable.plainTextColor, Color.BLACK)
    val fontRes = attr.getInt(MuxStyleable.titleFont, 0)
    val actionFontRes = attr.getInt(MuxStyleable.actionFont, 0)
    iconTint = attr.getColor(MuxStyleable.iconTint, Color.BLACK)
    val backIconTint = attr.getColor(MuxStyleable.backIconTint, Color.BLACK)
    val minText = attr.getDimension(MuxStyleable.minTextSize, 0f)

    // All values are copied into locals and fields before this point, because the TypedArray must
    // not be read after it is recycled.
    attr.recycle()

    viewBinding.run {
      titleText.setMuxFont(fontRes)
      // The title takes titleColor, and the subtitle below takes subtitleColor.
      titleText.setTextColor(titleColor)
      // The dimension is truncated to whole pixels, so 11.7 becomes 11.
      titleText.setMinTextSizePx(minText.toInt())

      endText.setMuxFont(actionFontRes)
      endText.setTextColor(subtitleColor)
      divider.setBackgroundColor(dividerLineColor)
    }

    setNavBackground(navBarColor)
  }

  /**
   * Rebuilds the whole start container, even when the item was not in the list.
   */
  fun removeStartAction(endAction: ClickableItem) {
    navActions.startActions.remove(endAction)
    refreshStartViews()
  }

  /**
   * Only the divider view's visibility changes here.
   */
  fun setNavVisible(visible: Boolean) {
    viewBinding.divider.visibility = if (visible) View.VISIBLE else View.GONE
  }

  private fun createIconView(iconAction: ActionBuilder, start: Boolean): View? {
    // An item with neither a resource (-1 means none) nor an icon object yields null, and the
    // caller then adds nothing.
    if (iconAction.iconRes == -1 && iconAction.icon == null) return null
    return MuxIconView(context).apply {
      // A disabled item still shows but gets no click listener.
      if (iconAction.isEnabled()) setOnClickListener {
        iconAction.listener?.onClick()
      }
      // Sizes use the system display metrics, so 40dp at density 2.0 gives an 80 px square view.
      val dp40 =
          DimensionUtils.roundToPx(
              TypedValue.applyDimension(
                  TypedValue.COMPLEX_UNIT_DIP, 40f, Resources.getSystem().displayMetrics))
      layoutParams = LinearLayout.LayoutParams(dp40, dp40)
      val dp24 =
          DimensionUtils.roundToPx(
              TypedValue.applyDimension(
                  TypedValue.COMPLEX_UNIT_DIP, 24f, Resources.getSystem().displayMetrics))
      // A negative width or height on the supplied icon is replaced by 24dp. This writes into the
      // item's own icon object, so the change stays on it.
      iconAction.icon?.apply {
        if (width < 0) {
          width = dp24
        }
        if (height < 0) {
          height = dp24
        }
        setMuxIcon(this)
      }
          ?: run {
            if (iconAction.iconRes != -1) setMuxIcon(MuxIconFactory.build {
              iconRes = iconAction.iconRes
              tintColor = iconTint
              width = dp24
              height = dp24
            })
          }
    }
  }

  private fun createCustomView(customNavAction: ViewItem, start: Boolean): View {
    return customNavAction.createView(context)
  }

  private fun createTextView(navAction: TextBuilder, start: Boolean): MuxTextView {
    return MuxTextView(context).apply {
      setMuxFont(navAction.fontRes)
      setTextColor(navAction.color)
      gravity = Gravity.CENTER
      applyMargins(
          navAction.paddingStart,
          null,
          navAction.paddingEnd,
          null,
      )
      maxLines = navAction.maxLines
      maxWidth = navAction.maxWidth
      ellipsize = navAction.ellipsize

      // Multi-line text drops the item's color in favour of plainTextColor and gets no click
      // listener. Only single-line text forwards clicks.
      if (!navAction.isSingleLine) {
        setTextColor(plainTextColor)
      } else {
        setOnClickListener {
          navAction.listener?.onClick()
        }
      }

      // Null or empty content leaves the text unset.
      if (!navAction.content.isNullOrEmpty()) {
        text = navAction.content
      }

      // Uses the same fixed 40dp height as the icon views, with the width wrapping the text.
      layoutParams =
          LinearLayout.LayoutParams(
              ViewGroup.LayoutParams.WRAP_CONTENT,
              DimensionUtils.roundToPx(
                  TypedValue.applyDimension(
                      TypedValue.COMPLEX_UNIT_DIP, 40f, Resources.getSystem().displayMetrics)))
              .apply { gravity = Gravity.CENTER_VERTICAL }
    }
  }

  fun replaceStartAction(endAction: ClickableItem) {
    // Moves the item to the end, so replacing A in [A, B, C] gives [B, C, A]. An item that is
    // absent is simply appended.
    if (navActions.startActions.contains(endAction)) {
      navActions.startActions.remove(endAction)
    }
    addStartAction(endAction)
  }

  fun addStartAction(endAction: ClickableItem) {
    navActions.startActions.add(endAction)
    refreshStartViews()
  }

  private fun addStartView(navAction: ClickableItem) {
    val view: View?
    val autoBg: Boolean
    // The item's type picks both the view and whether a selectable background is set. Unknown
    // types produce no view.
    when (navAction) {
      is ActionBuilder -> {
        view = createIconView(navAction, false)
        autoBg = true
      }
      is TextBuilder -> {
        view = createTextView(navAction, false)
        // Text items get the selectable background only when isAutoWrap is set.
        autoBg = navAction.isAutoWrap
      }
      is ViewItem -> {
        view = createCustomView(navAction, false)
        autoBg = false
      }
      else -> {
        view = null
        autoBg = true
      }
    }
    view?.apply {
      if (autoBg) {
        background = this@MuxNavCenterTextBar.context.getSelectableBackground()
      }
      viewBinding.actionContainer.addView(view)
    }
  }

  /**
   * Uses the same type mapping as addStartView, but the views go into rightContainer.
   */
  private fun addEndView(navAction: ClickableItem) {
    val view: View?
    val autoBg: Boolean
    when (navAction) {
      is ActionBuilder -> {
        view = createIconView(navAction, true)
        autoBg = true
      }
      is TextBuilder -> {
        view = createTextView(navAction, true)
        autoBg = navAction.isAutoWrap
      }
      is ViewItem -> {
        view = createCustomView(navAction, true)
        autoBg = false
      }
      else -> {
        view = null
        autoBg = true
      }
    }
    view?.apply {
      if (autoBg) {
        background = this@MuxNavCenterTextBar.context.getSelectableBackground()
      }
      viewBinding.rightContainer.addView(view)
    }
  }

  private fun refreshStartViews() {
    // Clearing first stops old views from staying alongside the rebuilt ones.
    viewBinding.actionContainer.removeAllViews()
    navActions.startActions.forEach {
      addStartView(it)
    }
  }

  fun refreshEndViews() {
    viewBinding.rightContainer.removeAllViews()
    navActions.endActions.forEach {
      addEndView(it)
    }
  }

  /**
   * Rebuilds the end views, then the start views, then binds the center and sets the divider's
   * visibility from shown.
   */
  fun setNavActions(actions: NavActions) {
    navActions = actions
    refreshEndViews()
    refreshStartViews()
    bindCenterAction(actions.center)
    setNavVisible(actions.shown)
  }

  fun setNavBackground(@ColorInt colorInt: Int) {
    // A null navContainer leaves the background unchanged.
    viewBinding.navContainer?.setBackgroundColor(colorInt)
  }

  fun setCenterAction(centerAction: ListItemBuilder) {
    // Records the center item in navActions, then shows it at once.
    this.navActions.withCenter(centerAction)
    bindCenterAction(centerAction)
  }

  private fun bindCenterAction(centerAction: ListItemBuilder?) {
    // A null center leaves every view as it is.
    centerAction ?: return
    // An empty title keeps whatever text the title already shows.
    if (centerAction.title.isNotEmpty()) {
      viewBinding.titleText.text = centerAction.title
    }
    // The subtitle alone decides whether endText is visible.
    if (centerAction.subtitle.isNotEmpty()) {
      viewBinding.endText.isVisible = true
      viewBinding.endText.text = centerAction.subtitle
    } else {
      viewBinding.endText.isVisible = false
    }
    // -1 clears the compound drawables. Any other resource is drawn 16dp square, before the title
    // for LEFT and after it for any other direction.
    if (centerAction.drawableRes != -1) {
      val drawable =
          MuxIconFactory.build {
                iconRes = centerAction.drawableRes
              }
              .createDrawable(context)
      drawable.setBounds(
          0,
          0,
          DimensionUtils.roundToPx(
              TypedValue.applyDimension(
                  TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().displayMetrics)),
          DimensionUtils.roundToPx(
              TypedValue.applyDimension(
                  TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().displayMetrics)))
      if (centerAction.direction == ListItemBuilder.Direction.LEFT) {
        viewBinding.titleText.setCompoundDrawables(drawable, null, null, null)
      } else {
        viewBinding.titleText.setCompoundDrawables(null, null, drawable, null)
      }
    } else {
      viewBinding.titleText.setCompoundDrawables(null, null, null, null)
    }
    // Listeners are only ever set, never cleared, so binding an item without a listener keeps the
    // earlier one.
    if (centerAction.primaryListener != null) {
      viewBinding.titleText.setOnClickListener { centerAction.primaryListener?.onClick() }
    }
    if (centerAction.listener != null) {
      // Clicks on the whole bar are debounced with an interval of 300.
      viewBinding.navContainer.setOnClickListener(
          CenterClickListener(300, centerAction))
    }
  }

  /**
   * Forwards a debounced click to the center item's listener, which is read at click time. Clicks
   * with a null view are ignored.
   */
  class CenterClickListener(delayInterval: Long, private val centerAction: ListItemBuilder) :
      DebouncedClickListener(delayInterval) {
    override fun onDebouncedClick(view: View?) {
      view?.let {
        centerAction.listener?.onClick()
      }
    }
  }


}
