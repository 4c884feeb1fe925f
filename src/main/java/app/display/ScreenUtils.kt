/*
 * Measures the screen for the activity held by ActivityHolder: visible sizes come from the decor
 * view's visible display frame, full sizes from the display's real metrics, and navigation bar
 * height from framework resources. When no activity or window is available, sizes fall back to the
 * system Resources metrics. The default display is read through PrivacyApiHooks rather than
 * straight from the window manager.
 */
package app.display

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.graphics.Rect
import android.util.DisplayMetrics
import android.view.Window
import codepoint.CodePointInfo
import privacy.PrivacyApiHooks

/**
 * 获取屏幕相关属性的工具类
 */
@Suppress("NO_REFLECTION_IN_CLASS_PATH")
object ScreenUtils {

    /**
     * 判断是否显示导航栏
     */
    private fun hasNavigationBar(context: Context?): Boolean {
        // The qemu.hw.mainkeys property, read by reflection, decides first: "1" means no bar, "0"
        // means a bar; any other value or a reflection failure falls through to the framework
        // resource.
        try {
            val systemPropertiesClass = Class.forName("android.os.SystemProperties")
            val getMethod = systemPropertiesClass.getMethod("get", String::class.java)
            val invokeResult = getMethod.invoke(systemPropertiesClass, "qemu.hw.mainkeys")
            when (invokeResult as String) {
                "1" -> return false
                "0" -> return true
            }
        } catch (ignored: Exception) {
        }
        // A null context or a missing config_showNavigationBar resource gives id 0, so the method
        // returns false.
        val resources = context?.resources
        val id: Int = resources?.getIdentifier("config_showNavigationBar", "bool", "android")
            ?: 0
        if (id > 0 && resources != null) {
            return resources.getBoolean(id)
        }
        return false
    }

    /**
     * dp转换px
     */
    @JvmStatic
    fun dpToPx(dp: Float): Int = (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

    /**
     * With no held activity this returns the full system screen height, not a visible area.
     */
    @JvmStatic
    fun getVisibleHeight(): Int {
        val activity: Activity = ActivityHolder.getActivity() ?: return getScreenHeight(null)
        return activity.window.computeVisibleHeight()
    }

    /**
     * 计算可视区域高度
     */
    @JvmStatic
    fun Window?.computeVisibleHeight(activity: Activity? = null): Int {
        // If neither window is available the Rect stays all zeros and the result is 0.
        val rect = Rect()
        // The receiver window wins; the activity's window is used only when the receiver is null.
        val realWindow = this ?: activity?.window
        realWindow?.decorView?.getWindowVisibleDisplayFrame(rect)
        return rect.bottom - rect.top
    }

    /**
     * Mirrors getVisibleHeight using left and right; with no activity it falls back to the full
     * screen width.
     */
    @JvmStatic
    fun getVisibleWidth(): Int {
        val activity: Activity = ActivityHolder.getActivity() ?: return getScreenWidth(null)
        val rect = Rect()
        activity.window.decorView.getWindowVisibleDisplayFrame(rect)
        return rect.right - rect.left
    }

    /**
     * If the window manager or display is null, the DisplayMetrics keeps its zero sizes, so
     * callers get 0 rather than the system fallback.
     */
    private fun getDisplayMetrics2(window: Window?) = DisplayMetrics().apply {
        window?.windowManager?.let {
            PrivacyApiHooks.getDefaultDisplay(it, CodePointInfo("dzBzEgAjS8/YVFkiQFyIfx2bdbg6SZhbnK5zT7ydvsuy1MjqrbbyGsVDOD4=", null))?.let { d ->
                d.getRealMetrics(this)
            }
        }
    }

    // 不存在 Activity 时使用系统屏幕尺寸
    @JvmStatic
    fun getScreenHeight(window: Window? = null): Int {
        // An explicit window takes precedence over the held activity's window; the system size is
        // used only when both are null.
        val activityWindow = window ?: ActivityHolder.getActivity()?.window
        return activityWindow?.let { getDisplayMetrics2(it).heightPixels } ?: getSystemScreenHeight()
    }
    // 不存在 Activity 时使用系统屏幕尺寸
    @JvmStatic
    fun getScreenWidth(window: Window? = null): Int {
        val activityWindow = window ?: ActivityHolder.getActivity()?.window
        return activityWindow?.let { getDisplayMetrics2(it).widthPixels } ?: getSystemScreenWidth()
    }


    @JvmStatic
    private fun getSystemScreenHeight(): Int = Resources.getSystem().displayMetrics.heightPixels


    @JvmStatic
    private fun getSystemScreenWidth(): Int = Resources.getSystem().displayMetrics.widthPixels


    /**
     * Returns 0 when hasNavigationBar reports no bar, when context is null, or when the
     * navigation_bar_height dimen cannot be found.
     */
    fun getNavigationBarHeight(context: Context?): Int {
        if (!hasNavigationBar(context)) {
            return 0
        }
        val resources = context?.resources
        val id: Int = resources?.getIdentifier("navigation_bar_height", "dimen", "android")
            ?: 0

        return if (id > 0 && resources != null) {
            resources.getDimensionPixelSize(id)
        } else 0
    }

}
