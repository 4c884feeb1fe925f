/*
 * Wraps an ImmersionBar in a fluent builder that styles the system bars of an activity, dialog,
 * window or fragment. Each setter forwards to the wrapped bar and returns this builder, so calls
 * chain. Only apply() calls init on the bar. Colours given as theme attributes are resolved
 * against the stored context and skipped when the context is null or no colour resolves.
 */
package immersion

import android.app.Dialog
import android.content.Context
import android.view.Window
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.android.magellan.mux.tools.MuxResourceUtils
import immersionbar.BarFlag
import immersionbar.ImmersionBar

class ImmersionBarBuilder private constructor(
  private val context: Context?,
  private val immersionBar: ImmersionBar
) {
  companion object {
    fun withActivity(activity: FragmentActivity): ImmersionBarBuilder {
      // The !! throws if ImmersionBar.with returns null, so a builder never wraps a null bar.
      val bar = ImmersionBar.with(activity)!!
      return ImmersionBarBuilder(activity, bar)
    }

    fun withDialog(activity: FragmentActivity, dialog: Dialog): ImmersionBarBuilder {
      val bar = ImmersionBar.with(activity, dialog)!!
      return ImmersionBarBuilder(activity, bar)
    }

    fun withWindow(activity: FragmentActivity, window: Window): ImmersionBarBuilder {
      val bar = ImmersionBar.with(activity, window)!!
      return ImmersionBarBuilder(activity, bar)
    }

    fun withFragment(fragment: Fragment): ImmersionBarBuilder {
      val bar = ImmersionBar.with(fragment, true)!!
      // fragment.context is null while the fragment is detached. The builder is still created, but
      // the attribute colour setters then do nothing.
      return ImmersionBarBuilder(fragment.context, bar)
    }
  }

  fun navigationBarEnabled(isEnable: Boolean) = apply {
    // The 0.2f is passed unchanged on every call, and this builder offers no way to vary it.
    immersionBar.navigationBarEnable(isEnable, 0.2f)
  }

  fun hideBar(hideNavigationBar: Boolean, hideStatusBar: Boolean) = apply {
    // Maps the two flags to one BarFlag. Both true gives FLAG_HIDE_BAR, only navigation gives
    // FLAG_HIDE_NAVIGATION_BAR, only status gives FLAG_HIDE_STATUS_BAR, and neither gives
    // FLAG_SHOW_BAR. For example, hideBar(false, true) selects FLAG_HIDE_STATUS_BAR.
    val barFlag = if (hideNavigationBar) {
      if (hideStatusBar) {
        BarFlag.FLAG_HIDE_BAR
      } else {
        BarFlag.FLAG_HIDE_NAVIGATION_BAR
      }
    } else {
      if (hideStatusBar) {
        BarFlag.FLAG_HIDE_STATUS_BAR
      } else {
        BarFlag.FLAG_SHOW_BAR
      }
    }
    immersionBar.hideBar(barFlag)
  }

  /**
   * This no-argument apply is separate from the scope function apply that the setters use. It
   * returns nothing, so it ends a chain.
   */
  fun apply() {
    immersionBar.init()
  }

  // -----------------------------------------------navigation--------------------------------------------------------------

  /**
   * set navigation bar color
   */
  fun navigationBarColorRes(@ColorRes navigationBarColor: Int) =
    apply { immersionBar.navigationBarColor(navigationBarColor) }

  /**
   * set navigation bar color
   */
  fun navigationBarColorAttr(@AttrRes navigationBarColor: Int) = apply {
    // The attribute is resolved to a colour int through MuxResourceUtils. A null result leaves the
    // navigation bar colour as it was.
    context?.let {
      MuxResourceUtils.resolveAttrColor(it, navigationBarColor)?.let { color ->
        immersionBar.navigationBarColorInt(color)
      }
    }
  }

  /**
   * set navigation bar color
   */
  fun navigationBarColor(@ColorInt navigationBarColor: Int) =
    apply { immersionBar.navigationBarColorInt(navigationBarColor) }

  /**
   * set navigation bar icon to dark
   */
  fun navigationBarDarkIcon(isDarkIcon: Boolean) = apply {
    immersionBar.navigationBarDarkIcon(isDarkIcon)
  }

  // ------------------------------------------------status bar--------------------------------------------------------------

  /**
   * set status bar color
   */
  fun statusBarColorRes(@ColorRes statusBarColor: Int) =
    apply { immersionBar.statusBarColor(statusBarColor) }

  /**
   * set status bar color
   */
  fun statusBarColorAttr(@AttrRes statusBarColor: Int) = apply {
    // This works like the navigation attribute setter, so an unresolved attribute leaves the
    // status bar colour unchanged.
    context?.let {
      MuxResourceUtils.resolveAttrColor(it, statusBarColor)?.let { color ->
        immersionBar.statusBarColorInt(color)
      }
    }
  }

  /**
   * set status bar color
   */
  fun statusBarColor(@ColorInt statusBarColor: Int) =
    apply { immersionBar.statusBarColorInt(statusBarColor) }

  /**
   * dark status bar text over a light status bar colour, light text over a dark one
   */
  fun autoStatusBarDarkModeEnable(isEnable: Boolean) = apply {
    immersionBar.autoStatusBarDarkModeEnable(isEnable)
  }

  /**
   * set status bar darkFont color
   */
  fun statusBarDarkFont(isDarkFont: Boolean) = apply {
    immersionBar.statusBarDarkFont(isDarkFont)
  }

  // ----------------------------------------------keyboard-----------------------------------------------------------------------------

  fun keyboardEnable() = apply {
    immersionBar.keyboardEnable()
  }

  fun keyboardMode() = apply {
    immersionBar.keyboardMode()
  }
}
