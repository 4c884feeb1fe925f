/*
 * Base activity that gathers lifecycle listeners into callbackManager before the page is created,
 * then relays its own lifecycle events to them. onCreate registers the four built-in components
 * first, then every LifecycleCallback found through ServiceLocator, then whatever the subclass
 * adds through getComponentConsumer. Later lifecycle overrides log and forward to callbackManager.
 * It also plays the configured page transitions on open and finish, locks the page to portrait,
 * and hides the soft keyboard when a touch lands outside the focused EditText.
 */
package com.bytedance.i18n.android.magellan.basecomponent.ui

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import activityconfig.ModuleConfigRegistry
import activityscope.ModuleScope
import androidx.appcompat.app.AppCompatActivity
import anim.PageTransitionAnim
import component.CommonActivityComponent
import component.DefaultActivityComponent
import component.PlatformType
import component.TooltipBundle
import lifecycle.ActivityComponent
import lifecycle.CallbackManager
import com.bytedance.i18n.android.magellan.basecomponent.ui.config.activity.LifecycleCallback
import logging.Logger2
import registry.ComponentRegistry
import com.bytedance.i18n.magellan.infra.npthwrapper.ExceptionReporter
import app.registry.ServiceRegistry as ServiceLocator
public abstract class AbsActivity : AppCompatActivity() {
    /**
     * The close transition is set right after super.finish() so that it replaces the default exit
     * animation for this page.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(PageTransitionAnim.finishEnterAnim, PageTransitionAnim.finishExitAnim)
    }

    /**
     * Subclasses return false to keep the keyboard open on outside touches; this is checked on
     * every ACTION_DOWN in dispatchTouchEvent.
     */
    public open fun shouldHideKeyboardOnTouch(): Boolean = true

    /**
     * Called from onCreate before super.onCreate, which reads the saved state. Only on API 28 and
     * 29, it points the bundle, and each nested Bundle under the saved-state registry key, at the
     * class loader that loaded this app's classes so stored values of those classes can be
     * unmarshalled; a null bundle or any other API level is left untouched.
     */
    public fun setBundleClassLoaders(data: Bundle?) {
        if (data != null) {
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.P || Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
                // Android 9 and Android 10
                data.classLoader = AbsActivity::class.java.classLoader

                data.getBundle("androidx.lifecycle.BundlableSavedStateRegistry.key")?.let { savedStates ->
                    savedStates.keySet()?.forEach {
                        (savedStates.get(it) as? Bundle)?.classLoader = AbsActivity::class.java.classLoader
                    }
                }
            }
        }
    }

    public val callbackManager: CallbackManager = CallbackManager()
    /**
     * Built-in components, registered with callbackManager in this list order at the start of
     * onCreate.
     */
    private val components: ComponentRegistry<ActivityComponent> =
            ComponentRegistry(
                    listOf(
                        CommonActivityComponent(),
                        DefaultActivityComponent(),
                        TooltipBundle(),
                        PlatformType(),
                    )
            )


    private fun applyToComponents(consumer:  (ComponentRegistry<ActivityComponent>) -> Unit) {
        consumer.invoke(components)
    }

    /** Subclass hook for the page's system bars: the configs it registers apply in onCreate. */
    public open val configurator: (ModuleConfigRegistry<ModuleScope>) -> Unit = { }

    /**
     * Subclass hook run once in onCreate, after the built-in and service-located callbacks are
     * registered; the default adds nothing.
     */
    public open fun getComponentConsumer():  (ComponentRegistry<ActivityComponent>) -> Unit {
        return { }
    }

    /**
     * Each lifecycle override calls the framework first, logs the class name and hash code, then
     * notifies callbackManager.
     */
    override fun onStart() {
        super.onStart()
        Logger2.i("activity_lifecycle", "${javaClass.name} ${hashCode()} onStart")
        callbackManager.onActivityStarted(this)
    }

    override fun onResume() {
        super.onResume()
        Logger2.i("activity_lifecycle", "${javaClass.name} ${hashCode()} onResume")
        callbackManager.onActivityResumed(this)
    }

    override fun onPause() {
        super.onPause()
        Logger2.i("activity_lifecycle", "${javaClass.name} ${hashCode()} onPause")
        callbackManager.onActivityPaused(this)
    }

    /**
     * 输入框区域自动 隐藏输入法
     * */
    private fun hideSoftInput(token: IBinder?) {
        if (token != null) {
            val manager: InputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // HIDE_NOT_ALWAYS leaves a keyboard that was shown with SHOW_FORCED open.
            manager.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }

    /**
     * Returns true only when the focused view is an EditText and the touch is strictly outside its
     * rectangle in window coordinates; a null or non-EditText focus gives false, so the keyboard
     * is left alone. For a field at (0, 100) sized 300x50, a touch at (150, 120) is inside, while
     * (150, 150) lies on the bottom edge and counts as outside.
     */
    private fun isTouchOutsideEditText(v: View?, event: MotionEvent): Boolean {
        if (v != null && (v is EditText)) {
            val leftTop = intArrayOf(0, 0)
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop)
            val left = leftTop[0]
            val top = leftTop[1]
            val bottom = top + v.getHeight()
            val right = left + v.getWidth()
            return !(event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom)
        }
        return false
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Only the down event is checked, and the event is always passed on to super, so hiding
        // the keyboard never consumes the touch.
        if (ev.action == MotionEvent.ACTION_DOWN) {
            val currentView = currentFocus
            if (shouldHideKeyboardOnTouch() && isTouchOutsideEditText(currentView, ev)) {
                hideSoftInput(currentView?.windowToken);
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onDestroy() {
        super.onDestroy()
        Logger2.i("activity_lifecycle", "${javaClass.name} ${hashCode()} onDestroy")
        callbackManager.onActivityDestroyed(this)
    }

    override fun onStop() {
        super.onStop()
        Logger2.i("activity_lifecycle", "${javaClass.name} ${hashCode()} onStop")
        callbackManager.onActivityStopped(this)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        Logger2.d("activity_lifecycle", "${javaClass.name} ${hashCode()} onConfigurationChanged")
    }

    /**
     * Order matters here: components and service callbacks must be in callbackManager before any
     * lifecycle event is relayed, and onActivityCreated is sent last, after the config and
     * orientation are applied.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        applyToComponents { components ->
            components.getComponents().forEach {
                callbackManager.add(it)
            }
        }
        @Suppress("SpellCheckingInspection", "LiftReturnOrAssignment")
        ServiceLocator.getServices(
            LifecycleCallback::class.java,
            "com/bytedance/i18n/android/magellan/basecomponent/ui/config/activity/LifecycleCallback"
        ).forEach {
            callbackManager.add(it)
        }
        applyToComponents(getComponentConsumer())

        overridePendingTransition(PageTransitionAnim.createEnterAnim, PageTransitionAnim.createExitAnim)
        setBundleClassLoaders(savedInstanceState)
        super.onCreate(savedInstanceState)
        Logger2.i("activity_lifecycle", "${javaClass.name} ${hashCode()} onCreate")
        // The subclass's configurator fills a fresh registry, which is applied to this page after
        // super.onCreate.
        ModuleConfigRegistry<ModuleScope>().also(configurator).applyTo(ModuleScope(this))
        // 目前暂不支持横屏
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        callbackManager.onActivityCreated(this, savedInstanceState)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        Logger2.i("activity_lifecycle", "${javaClass.name} ${hashCode()} onNewIntent")
    }

    // On Android 8.0 and above the call may throw; report the exception instead of crashing
    override fun setRequestedOrientation(requestedOrientation: Int) {
        // Below API 26 the call is made directly, so any exception there still propagates.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                super.setRequestedOrientation(requestedOrientation)
            } catch (e: IllegalStateException) {
                ExceptionReporter.report(e)
            }
        } else {
            super.setRequestedOrientation(requestedOrientation)
        }
    }

}
