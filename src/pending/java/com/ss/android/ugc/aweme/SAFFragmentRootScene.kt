/*
 * Hosts a single root fragment inside a scene. It creates or restores that fragment, runs a
 * private FragmentController whose host callbacks route view lookup, inflation, permission
 * requests and activity starts back through the scene, and forwards each scene lifecycle step to
 * both the controller and its own LifecycleRegistry. Q0 picks the fragment, caches its config and
 * commits it to the fragment manager, and Z0 saves the controller state under a bundle key that Q0
 * reads back. Key events, back presses, results and the reuse hooks onPrepare and onRelease go to
 * the current fragment, so most of them need Q0 to have run first.
 */
package com.ss.android.ugc.aweme

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedDispatcher
import androidx.activity.OnBackPressedDispatcherOwner
import androidx.annotation.StyleRes
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.app.ActivityCompat
import androidx.fragment.app.DelegateSceneHostCallBacks
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentController
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.dispatchViewCreated
import androidx.fragment.app.setArgumentsNotSafe
import androidx.fragment.app.tryToRemoveDuplicateSceneArguments
import androidx.fragment.app.tryToRestoreSceneArguments
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import com.bytedance.scene.Scene
import com.bytedance.scene.q_2
import app.flags2.FixSafRootSceneSaveInstance
import app.flags2.OnlyEnabledSafActivity
import app.flags2.SafSupportPreload
import logging.Logger2
import app.popup.SafPopupWindow
import preload.PreloadHandler
import preload.PreloadManager
import saf.R
import scene.PopOptions
import sceneutil.configureActivityAttributes
import sceneutil.getNavigationScene
import sceneutil.isDestroyed
import sceneutil.themeBaseContext
import app.transition.MatrixFrameLayout
import transition.addSafAnimation
import transition.applySafTransition
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap

@Suppress("DEPRECATION")
class SAFFragmentRootScene : Scene(), q_2, SAFFragmentHostActivity {
    /**
     * Set to true in Q0 and never reset; read by isCreated() and logged on focus changes.
     */
    private var created = false
    /**
     * Set in T0; once true, q() returns false, so onRelease no longer detaches the scene view.
     */
    private var destroyedView = false

    /**
     * Each of these lazy flags reads sceneConfig once, on first access, and keeps that value. If
     * the first read happens before Q0 sets the fragment (or the cached config when
     * SAFClearSafConfig is on), sceneConfig is null and the flag stays false for the scene's life.
     */
    private val contextWrapperEnabled by lazy {
        sceneConfig?.isContextWrapperEnabled() ?: false
    }
    /**
     * Read from the B0() bundle under "arg_context_config"; when B0() is null or the key is
     * missing, a default SAFContextThemeConfig is used.
     */
    private val themeConfig by lazy {
        B0()?.getParcelable<SAFContextThemeConfig>("arg_context_config")
            ?: SAFContextThemeConfig()
    }
    private val isDirectHost by lazy {
        sceneConfig?.isDirectHosting() ?: false
    }
    private val shouldDedupeArgs by lazy {
        sceneConfig?.shouldDedupeArgs() ?: false
    }

    private val isActivityHostFlag by lazy { activityHost?.isActivityHost() ?: false }

    /**
     * With SAFClearSafConfig on, this returns the copy cached in Q0, which survives S0 clearing
     * the fragment. Otherwise it asks the current fragment on every read and is null whenever no
     * fragment is set.
     */
    val sceneConfig: PageSwitchConfig?
        get() = if (SAFClearSafConfig.isEnabled) {
            config
        } else {
            fragmentHost?.getSceneState()
        }

    /**
     * Consulted in Q0 before the reflective fallback; when it is null or returns null, the class
     * named by the "fragmentClass" argument is instantiated instead.
     */
    private var fragmentFactory: (() -> ISAFFragment?)? = null
    /**
     * The fallback runs when no enabled callback on this dispatcher handles a back press. It pops
     * through the navigation scene using the options from u(), or, without a navigation scene,
     * hands the press to the fragment via onBackPressed.
     */
    private val backPressedDispatcher =
        OnBackPressedDispatcher(object : Runnable {
            override fun run() {
                val popOptions = u()
                val navigationScene = getNavigationScene()
                if (navigationScene != null) {
                    navigationScene.Q1(popOptions)
                } else {
                    onBackPressed()
                }
            }
        })
    /**
     * Exposed to the fragment manager through SceneHostCallBacks.getLifecycle; the lifecycle
     * overrides below move it through create, start, resume, pause, stop and destroy alongside the
     * controller dispatches.
     */
    private val lifecycleRegistry: LifecycleRegistry = LifecycleRegistry(this)
    private val mainHandler: Handler by lazy { Handler(Looper.getMainLooper()) }
    private val activityHost: ISAFActivity?
        get() = z0() as? ISAFActivity

    /**
     * Built on first use. The activity argument is g1(), and the context is W0() only when the
     * theme config unifies fragment context and inflater. The handler is the preload handler when
     * PreloadManager is enabled, otherwise the main-thread handler. Window animations are passed
     * as 0, and onGetWindowAnimations supplies the value read from the window.
     */
    private val hostCallBacks: SceneHostCallBacks by lazy {
        SceneHostCallBacks(
            g1(),
            if (shouldUseThemeWrapper) W0() else g1(),
            if (!PreloadManager.isEnabled) mainHandler else PreloadHandler.get(),
            0,
        )
    }
    /**
     * Created lazily from hostCallBacks, so the first touch of fragmentController or
     * fragmentManager fixes the callbacks' context and handler choice.
     */
    private val fragmentController by
    lazy { FragmentController.createController(hostCallBacks) }
    private val fragmentManager by
    lazy { fragmentController.supportFragmentManager }

    /**
     * Cached in Q0 from the chosen fragment's scene state; sceneConfig reads it only while
     * SAFClearSafConfig is enabled.
     */
    private var config: PageSwitchConfig? = null
    private var fragment: ISAFFragment? = null
    /**
     * Deferred restore set by d1 when the root fragment is not yet CREATED. a1 invokes it after
     * dispatchStart, and the closure clears itself first, so it runs at most once.
     */
    private var pendingAction: (() -> Unit)? = null

    /**
     * A non-zero themeForSAFThemeWrapper is a style resource applied over themeBaseContext(); with
     * 0, the wrapper reuses the base context's own theme through the one-argument constructor.
     */
    private val themeWrapper: ContextThemeWrapper by lazy {
        if (themeConfig.themeForSAFThemeWrapper != 0) {
            SAFContextThemeWrapper(themeBaseContext(), themeConfig.themeForSAFThemeWrapper)
        } else {
            SAFContextThemeWrapper(themeBaseContext())
        }
    }

    // Registered fragment lifecycle callbacks with their recursive flag
    private val lifecycleCallbacks:
            ConcurrentHashMap<FragmentManager.FragmentLifecycleCallbacks, Boolean> =
        ConcurrentHashMap()

    /**
     * Sends each message both to Logger2 and to standard output, tagged with the class name.
     */
    private fun logLifecycle(message: String) {
        Logger2.info("SAFFragmentRootScene", message)
        println("SAFFragmentRootScene: $message")
    }

    /**
     * Recurses through child fragment managers so every fragment view in the tree is marked with
     * ViewGroup.startViewTransition, which keeps the parent drawing the view after it is removed
     * until endViewTransition is called. Fragments without a view, or whose parent is not a
     * ViewGroup, are only recursed into.
     */
    private fun startViewTransitions(fragment: Fragment) {
        if (fragment.view != null) {
            val container = fragment.view?.parent
            if (container is ViewGroup) {
                container.startViewTransition(fragment.view!!)
            }
        }
        fragment.childFragmentManager.fragments.forEach {
            startViewTransitions(it)
        }
    }

    private val isActivityHost: Boolean
        get() = isActivityHostFlag

    private val isThemeContextEnabled: Boolean
        get() = contextWrapperEnabled

    private val shouldUseThemeWrapper: Boolean
        get() {
            return themeConfig.enableUnifyFragmentContextAndInflater
        }

    private val isDirectHostingFragment: Boolean
        get() {
            return isDirectHost
        }

    private val shouldRemoveDuplicateArgs: Boolean
        get() {
            return shouldDedupeArgs
        }

    /**
     * With the theme context enabled, the inflater of g1() is cloned onto W0(), which in that case
     * is themeWrapper, so inflated views pick up its theme. Otherwise the g1() inflater is
     * returned unchanged.
     */
    protected override fun V0(): LayoutInflater {
        return if (isThemeContextEnabled) {
            g1().layoutInflater.cloneInContext(W0())
        } else {
            g1().layoutInflater
        }
    }

    /**
     * themeWrapper is chosen when either the unify flag from the theme config or the
     * context-wrapper flag from the scene config is set; with both false, g1() is returned.
     */
    protected override fun W0(): Context {
        return if (shouldUseThemeWrapper || isThemeContextEnabled) {
            themeWrapper
        } else {
            g1()
        }
    }

    /**
     * Repeats passes until one changes nothing. Example: a RESUMED root with a STARTED child. The
     * first pass drops the child, then the root, to CREATED and returns true. The second pass
     * finds nothing at STARTED or above and returns false, and the loop ends.
     */
    private fun stopAllFragments() {
        while (moveFragmentsToState(fragmentManager, Lifecycle.State.CREATED)) {
        }
    }

    private fun markDestroyedView() {
        destroyedView = true
    }

    /**
     * Children are handled before their parent, so a parent is lowered only after its subtree.
     * Only fragments at STARTED or above are touched, each set directly to maxState on its
     * LifecycleRegistry, which dispatches the pause and stop events down to that state. Fragments
     * without a host are not recursed into, since childFragmentManager is read only for attached
     * fragments. The result is true if any fragment in the tree changed.
     */
    private fun moveFragmentsToState(
        manager: FragmentManager,
        maxState: Lifecycle.State,
    ): Boolean {
        var result = false
        manager.fragments
            .forEach {
                if (it == null) {
                    return@forEach
                }
                val childManager = if (it.host != null) it.childFragmentManager else null
                if (childManager != null) {
                    result = result or moveFragmentsToState(childManager, maxState)
                }
                if (!it.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                } else {
                    (it.lifecycle as LifecycleRegistry).currentState = maxState
                    result = true
                }
            }
        return result
    }

    /**
     * Casts the fragment host to Fragment; throws IllegalArgumentException if no fragment is set,
     * and ClassCastException if the host is not a Fragment.
     */
    private val requireRootFragment: Fragment
        get() {
            return requireNotNull(fragmentHost) as Fragment
        }

    private val requireFragmentHost: ISAFFragment
        get() = requireNotNull(fragmentHost)

    /**
     * Pushes the current B0() bundle onto the root fragment through setArgumentsNotSafe; called
     * from onPrepare when the scene is prepared for reuse.
     */
    private fun updateArguments() {
        requireRootFragment.setArgumentsNotSafe(B0())
        SAFReuseLogger.logReuse("[RootScene][UpdateArg] Successfully updated fragment arguments")
    }

    override val fragmentHost: ISAFFragment?
        get() = fragment

    override val supportFragmentManager2: FragmentManager
        get() = fragmentManager

    fun isCreated(): Boolean = created

    override fun s(): Scene = this

    override fun r() {
    }

    /**
     * Reuse is reported only while the view has not been destroyed and the B0() bundle has
     * "arg_navigate_with_reuse" set to true; a null bundle or a missing key gives false.
     */
    override fun q(): Boolean {
        return !destroyedView && (B0()?.getBoolean("arg_navigate_with_reuse") ?: false)
    }

    override fun t() = true

    /**
     * Delegates to the fragment and throws when none is set; both the back dispatcher fallback and
     * the navigation callback registered in O0 end here.
     */
    override fun onBackPressed(): Boolean {
        return requireFragmentHost.onBackPressed()
    }

    override fun A(savedInstanceState: Bundle?) {
        if (savedInstanceState != null) {
            // restore the scene arguments before the base class handles the saved state
            savedInstanceState.tryToRestoreSceneArguments()
        }
        super.A(savedInstanceState)
    }

    /**
     * When the fragment sits in the container view and preload support is on, the controller is
     * told the view exists right after the base class creates it; direct hosting does this in R0
     * instead.
     */
    override fun B(savedInstanceState: Bundle?, container: ViewGroup) {
        super.B(savedInstanceState, container)
        if (!isDirectHostingFragment && SafSupportPreload.isEnabled) {
            fragmentController.dispatchViewCreated()
        }
    }

    /**
     * Tells the controller the activity is created before the base step, then requires g1() to
     * qualify. Any ISAFActivity qualifies when OnlyEnabledSafActivity is disabled; otherwise it
     * must also return true from shouldUseSAFScene(). A qualifying host gets a navigation callback
     * that forwards back presses to onBackPressed; any other host throws IllegalStateException.
     */
    override fun O0(savedInstanceState: Bundle?) {
        SAFReuseLogger.logReuse("[RootScene] onActivityCreated() ${hashCode()}")
        logLifecycle("onActivityCreated Start ($this)")
        fragmentController.dispatchActivityCreated()
        super.O0(savedInstanceState)
        val activity = g1()
        if (if (OnlyEnabledSafActivity.isDisabled) {
                activity is ISAFActivity
            } else if (activity is ISAFActivity) {
                activity.shouldUseSAFScene()
            } else {
                false
            }) {
            getNavigationScene()?.r1(
                this,
                object : com.bytedance.scene.navigation.q_2 {
                    override fun onBackPressed(): Boolean = this@SAFFragmentRootScene.onBackPressed()
                })
        } else {
            throw IllegalStateException("host activity should be a ISAFActivity")
        }
    }

    /**
     * The controller is attached and its saved state restored first, so findFragmentByTag can see
     * a fragment from the previous instance. That fragment is kept only when its own scene state
     * enables saving. Otherwise the factory, or reflection on the "fragmentClass" argument, builds
     * a new one, and a missing argument throws.
     */
    override fun Q0(savedInstanceState: Bundle?) {
        SAFReuseLogger.logReuse("[RootScene] onCreate() ${hashCode()}")
        logLifecycle("onCreate Start ($this)")
        created = true

        fragmentController.attachHost(null)
        if (savedInstanceState != null) {
            fragmentController.restoreSaveState(
                savedInstanceState.getParcelable(
                    "scene:support:fragments"
                )
            )
        }
        val prevFragment = fragmentManager.findFragmentByTag(FRAGMENT_TAG) as? ISAFFragment

        val isKeepFragmentState =
            prevFragment != null && prevFragment.getSceneState()?.isSaveStateEnabled() == true

        logLifecycle(
            "onCreate before get Fragment:$this, $prevFragment, $isKeepFragmentState, " +
                    "$fragmentFactory, " +
                    "${B0() != null}, ${B0()?.getString("fragmentClass")}" +
                    " ($this)",
        )

        val fragment =
            if (prevFragment != null && isKeepFragmentState) {
                prevFragment
            } else {
                fragmentFactory?.invoke()
                    ?: Class.forName(requireNotNull(B0()?.getString("fragmentClass")))
                        .newInstance() as ISAFFragment
            }
        // The fragment must be set before config is cached and before the sceneConfig read below,
        // since both go through fragmentHost.
        setFragment(fragment)
        fragmentHost?.let {
            config = it.getSceneState()
            (W0() as? SAFContextThemeWrapper)?.setFragment(it)
        }
        val root = requireRootFragment

        // Arguments are replaced only when B0() is non-null, so otherwise a kept fragment retains
        // its own arguments.
        if (B0() != null) root.arguments = B0()
        logLifecycle("onCreate get Fragment: $root ($this)")
        val sceneConfig = sceneConfig
        F0()
        // touch the theme so that it is initialized early
        F0()?.theme
        // Soft input mode and orientation are applied only when the config supplies them; activity
        // attributes are configured only when activityFlags() is not -1.
        sceneConfig?.softInputMode()?.let {
            z0()?.window?.setSoftInputMode(it.toInt())
        }

        sceneConfig?.screenOrientation()?.let {
            m1(it.toInt())
        }

        sceneConfig?.takeIf { it.activityFlags() != -1 }?.let {
            configureActivityAttributes(ActivityAttributesConfigurer(it))
        }

        activityHost?.sceneSession?.onEvent()

        // The base Q0 runs after the window settings. The scene's own lifecycle then reaches
        // CREATED before the controller dispatches create, so the fragment sees a created host
        // when it is added below.
        super.Q0(savedInstanceState)
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
        fragmentController.dispatchCreate()

        var existingFragment: ISAFFragment? = null
        // With FixSafRootSceneSaveInstance on, a restored fragment that was not kept is removed at
        // once. In every other case the restored fragment, if any, counts as existing, and no add
        // transaction runs.
        if (FixSafRootSceneSaveInstance.isEnabled && prevFragment != null && !isKeepFragmentState) {
            fragmentManager
                .beginTransaction()
                .remove(prevFragment as Fragment)
                .commitNowAllowingStateLoss()
        } else {
            existingFragment = prevFragment
        }

        // The fragment is added synchronously under FRAGMENT_TAG, the tag searched on the next
        // restore. For direct hosting it is added without a container, since R0 then uses the
        // fragment's own view; otherwise it goes into saf_root_container.
        if (existingFragment == null) {
            if (isDirectHostingFragment) {
                fragmentManager
                    .beginTransaction()
                    .add(root, FRAGMENT_TAG)
                    .commitNowAllowingStateLoss()
            } else {
                fragmentManager
                    .beginTransaction()
                    .add(R.id.saf_root_container, root, FRAGMENT_TAG)
                    .commitNowAllowingStateLoss()
            }
        }
    }

    /**
     * Direct hosting returns the root fragment's view as the scene view, after dispatching view
     * creation; requireView throws IllegalStateException if the fragment has no view then.
     * Otherwise an empty MatrixFrameLayout carries saf_root_container, the id that Q0's add
     * transaction targets and that onFindViewById resolves through J0().
     */
    override fun R0(
        inflater: LayoutInflater,
        container: ViewGroup,
        savedInstanceState: Bundle?,
    ): ViewGroup {
        SAFReuseLogger.logReuse("[RootScene] onCreateView(). ${hashCode()}")
        return if (isDirectHostingFragment) {
            fragmentController.dispatchViewCreated()
            requireRootFragment.requireView() as ViewGroup
        } else {
            MatrixFrameLayout(inflater.context).apply {
                id = R.id.saf_root_container
            }
        }
    }

    override fun c1(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.c1(view, savedInstanceState)
        SAFReuseLogger.logReuse("[RootScene] onViewCreated() ${hashCode()}")
    }

    /**
     * The fragment restores from the scene's bundle at once when it is at least CREATED; otherwise
     * the call is parked in pendingAction until a1.
     */
    override fun d1(savedInstanceState: Bundle) {
        super.d1(savedInstanceState)
        logLifecycle("onViewStateRestored Start ($this)")

        if (requireRootFragment.lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
            requireFragmentHost.onRestoreInstanceState(savedInstanceState)
        } else {
            pendingAction = {
                pendingAction = null
                requireFragmentHost.onRestoreInstanceState(savedInstanceState)
            }
        }
    }

    /**
     * noteStateNotSaved allows fragment transactions again, and execPendingActions flushes queued
     * ones before the start dispatch. The restore parked by d1 runs last, once the fragments are
     * started.
     */
    override fun a1() {
        SAFReuseLogger.logReuse("[RootScene] onStart() ${hashCode()}")
        logLifecycle("onStart Start ($this)")
        fragmentController.noteStateNotSaved()
        super.a1()
        fragmentController.execPendingActions()
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START)
        fragmentController.dispatchStart()
        pendingAction?.invoke()
    }

    /**
     * Same pattern as a1: allow transactions, flush pending ones, then move the scene's own
     * lifecycle and the fragments to RESUMED.
     */
    override fun Y0() {
        SAFReuseLogger.logReuse("[RootScene] onResume() ${hashCode()}")
        logLifecycle("onResume Start ($this)")
        fragmentController.noteStateNotSaved()
        super.Y0()
        fragmentController.execPendingActions()
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
        fragmentController.dispatchResume()
    }

    /**
     * Pause runs in reverse of resume: the base class first, then the fragments, then the scene's
     * own lifecycle.
     */
    override fun X0() {
        logLifecycle("onPause Start ($this)")
        SAFReuseLogger.logReuse("[RootScene] onPause() ${hashCode()}")
        fragmentHost?.performanceTrack
        super.X0()
        fragmentController.dispatchPause()
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        fragmentHost?.performanceTrack
    }

    /**
     * stopAllFragments lowers every started fragment to CREATED directly before dispatchStop, so
     * the stop dispatch finds the tree already at CREATED.
     */
    override fun b1() {
        logLifecycle("onStop Start ($this)")
        SAFReuseLogger.logReuse("[RootScene] onStop() ${hashCode()}")
        super.b1()
        stopAllFragments()
        fragmentController.dispatchStop()
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
    }

    /**
     * Saving first lowers the fragments and the scene's own lifecycle to stopped, then stores the
     * controller state under "scene:support:fragments", the key Q0 restores from. Saving is
     * skipped only when a config exists and disables it; a null config still saves. Duplicate
     * scene arguments are stripped only when state was written and the dedupe flag is on.
     */
    override fun Z0(outState: Bundle) {
        super.Z0(outState)
        SAFReuseLogger.logReuse("[RootScene] onSaveInstanceState() ${hashCode()}")
        logLifecycle("onSaveInstanceState Start ($this)")
        stopAllFragments()
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        val config = sceneConfig

        if (config == null || config.isSaveStateEnabled()) {
            val p = fragmentController.saveAllState()
            if (p != null) {
                outState.putParcelable("scene:support:fragments", p)
                if (shouldRemoveDuplicateArgs) {
                    outState.tryToRemoveDuplicateSceneArguments()
                }
            }
        }
    }

    /**
     * G0()?.c() runs only when z0() is non-null and not changing configurations. Fragment views
     * are marked as transitioning before dispatchDestroy removes them, so they stay drawn. Popups
     * tied to the fragment are hidden after the destroy dispatch. With SAFClearSafConfig on, the
     * fragment reference is then dropped, while config keeps the cached settings.
     */
    override fun S0() {
        logLifecycle("onDestroy Start ($this)")
        SAFReuseLogger.logReuse("[RootScene] onDestroy() ${hashCode()}")
        super.S0()
        val activity = z0()
        if (activity != null && !activity.isChangingConfigurations) {
            G0()?.c()
        }

        fragmentManager.fragments.forEach {
            startViewTransitions(it)
        }

        fragmentController.dispatchDestroy()
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        SafPopupWindow.hidePopup(fragmentHost)

        if (SAFClearSafConfig.isEnabled) {
            setFragment(null)
        }
    }

    /**
     * Marks the view destroyed after the base class tears it down, which makes q() false for the
     * rest of the scene's life.
     */
    override fun T0() {
        super.T0()
        SAFReuseLogger.logReuse("[RootScene] onDestroyView() ${hashCode()}")
        markDestroyedView()
    }

    /**
     * d, g and l forward long press, key up and key down to the fragment; each throws
     * IllegalArgumentException if no fragment is set.
     */
    override fun d(
        keyCode: Int,
        event: KeyEvent?,
    ): Boolean? {
        return requireFragmentHost.onKeyLongPress(keyCode, event)
    }

    override fun g(
        keyCode: Int,
        event: KeyEvent?,
    ): Boolean? {
        return requireFragmentHost.onKeyUp(keyCode, event)
    }

    override fun l(
        keyCode: Int,
        event: KeyEvent?,
    ): Boolean? {
        logLifecycle("onActivityKeyDown Start ($this)")
        return requireFragmentHost.onKeyDown(keyCode, event)
    }

    /**
     * Clears the saved-state flag before dispatching, so fragments may run transactions in
     * response to the change.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        logLifecycle("onConfigurationChanged Start ($this)")
        fragmentController.noteStateNotSaved()
        fragmentController.dispatchConfigurationChanged(newConfig)
    }

    /**
     * Delivers the bundle to the fragment after allowing transactions again; throws if no fragment
     * is set.
     */
    override fun onNewIntent(bundle: Bundle?) {
        fragmentController.noteStateNotSaved()
        requireFragmentHost.onNewIntent(bundle)
    }

    /**
     * Unlike the key handlers, a missing fragment yields false here instead of throwing.
     */
    override fun onResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ): Boolean {
        return fragmentHost?.onResult(requestCode, resultCode, data) ?: false
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        logLifecycle(
            "onWindowFocusChanged: ${B0()?.getString("fragmentClass")}, " +
                    "$fragmentHost, $created ($this)",
        )
        requireFragmentHost.onWindowFocusChanged(hasFocus)
    }

    /**
     * A callback already in the map is ignored, even when registered again with a different
     * recursive flag, so each callback is registered with the fragment manager at most once.
     */
    override fun registerFragmentLifecycleCallbacks(
        cb: FragmentManager.FragmentLifecycleCallbacks,
        recursive: Boolean,
    ) {
        if (lifecycleCallbacks.containsKey(cb)) {
            return
        }
        lifecycleCallbacks[cb] = recursive
        fragmentManager.registerFragmentLifecycleCallbacks(cb, recursive)
    }

    override fun unregisterFragmentLifecycleCallbacks(cb: FragmentManager.FragmentLifecycleCallbacks) {
        lifecycleCallbacks.remove(cb)
        fragmentManager.unregisterFragmentLifecycleCallbacks(cb)
    }

    /**
     * Also points the fragment back at this scene; passing null only clears the field.
     */
    override fun setFragment(value: ISAFFragment?) {
        fragment = value
        value?.setHostScene(this)
    }

    override fun j(): Boolean {
        return false
    }

    /**
     * True only when a fragment with a scene state reports isHidden() as false; no fragment or no
     * state gives false.
     */
    override fun v(): Boolean {
        return fragmentHost?.getSceneState()?.isHidden() == false
    }

    /**
     * Arguments are refreshed on the root fragment before the fragment's own onPrepare, so it
     * reads the new bundle; this requires a fragment to be set.
     */
    override fun onPrepare(bundle: Bundle?) {
        SAFReuseLogger.logReuse("[RootScene] onPrepare() ${hashCode()}")
        updateArguments()
        fragmentHost?.onPrepare(bundle)
    }

    /**
     * The fragment is released first; the scene view from J0() is then detached from its parent
     * only while q() holds.
     */
    override fun onRelease() {
        SAFReuseLogger.logReuse("[RootScene] onRelease() ${hashCode()}")
        fragmentHost?.onRelease()
        if (q()) {
            (J0()?.parent as? ViewGroup)?.removeView(J0())
        }
    }

    /**
     * The fragment configures its pop, and the config's transition spec, if any, is added to the
     * fragment's transition delegate. The pop is always animated and never instant. Pop animation
     * is on only when a config exists and enables it, and the transition delegate is attached only
     * when applySafTransition returns true.
     */
    override fun u(): PopOptions {
        val host = requireFragmentHost
        host.configPop()

        val config = sceneConfig
        val transitionSpec = config?.transitionSpec()
        if (transitionSpec != null) {
            addSafAnimation(transitionSpec, host.transitionDelegate)
        }

        val builder = PopOptions.Builder()
        builder.setAnimated(true)
        builder.setInstant(false)
        builder.setPopAnimation(config != null && config.isPopAnimationEnabled())

        val activity = g1()
        val hasDelegate = applySafTransition(host, activity, false)
        if (hasDelegate) {
            builder.setTransitionDelegate(host.transitionDelegate)
        }
        return builder.build()
    }

    /**
     * Context wrapper that also serves as ViewModelStoreOwner and LifecycleOwner for the fragment
     * given to setFragment. The fragment is held weakly, so before it is set or after it is
     * collected both roles fall back: the lifecycle to the process lifecycle, and view models to a
     * private store.
     */
    class SAFContextThemeWrapper : ContextThemeWrapper, ViewModelStoreOwner, LifecycleOwner {
        private var fragmentRef: WeakReference<ISAFFragment>? = null
        private val fakeLifecycle by lazy {
            object : LifecycleOwner {
                override fun getLifecycle(): Lifecycle {
                    return ProcessLifecycleOwner.get().lifecycle
                }
            }
        }

        private val fakeViewModelStore: ViewModelStore by lazy {
            ViewModelStore()
        }

        private val referencedFragment: Fragment?
            get() = fragmentRef?.get() as Fragment?

        val fragment: ISAFFragment?
            get() = fragmentRef?.get()

        constructor(
            base: Context,
            @StyleRes themeId: Int,
        ) : super(base, themeId)

        /**
         * Uses the base context's Theme object instead of a style id.
         */
        constructor(base: Context) : super(base, base.theme)

        fun setFragment(fragment: ISAFFragment) {
            fragmentRef = WeakReference(fragment)
        }

        override fun getLifecycle(): Lifecycle {
            return referencedFragment?.lifecycle ?: fakeLifecycle.lifecycle
        }

        /**
         * The fragment's own store is returned only while the fragment is attached to a fragment
         * manager; otherwise the wrapper's private store is returned, and it lasts as long as the
         * wrapper.
         */
        override fun getViewModelStore(): ViewModelStore {
            return requireNotNull(
                if (referencedFragment?.fragmentManager == null) {
                    fakeViewModelStore
                } else {
                    referencedFragment?.viewModelStore
                }
            )
        }
    }

    /**
     * Host callbacks for the fragment controller; each hook routes back to the enclosing scene,
     * the values of z0() and g1(), the scene's lifecycle and its back dispatcher.
     */
    inner class SceneHostCallBacks(
        activity: Activity,
        context: Context,
        handler: Handler,
        windowAnimations: Int,
    ) : DelegateSceneHostCallBacks<SAFFragmentRootScene>(
        activity,
        context,
        handler,
        windowAnimations,
    ),
        ViewModelStoreOwner,
        OnBackPressedDispatcherOwner {
        /**
         * In activity-host mode only the scene view from J0() is searched; otherwise a miss there
         * falls back to the view tree of z0().
         */
        override fun onFindViewById(id: Int): View? = if (isActivityHost) {
            J0()?.findViewById(id)
        } else {
            J0()?.findViewById(id) ?: z0()?.findViewById(id)
        }

        override fun onGetHost(): SAFFragmentRootScene {
            return this@SAFFragmentRootScene
        }

        override fun onHasWindowAnimations(): Boolean {
            return z0()?.window != null
        }

        /**
         * Falls back to 0 when z0() or its window is missing.
         */
        override fun onGetWindowAnimations(): Int {
            return z0()?.window?.attributes?.windowAnimations ?: 0
        }

        /**
         * Requests go through the scene-level helper with a PermissionResultCallback built from
         * the scene, the requesting fragment, the request code and the permissions.
         */
        override fun onRequestPermissionsFromFragment(
            fragment: Fragment,
            permissions: Array<out String>,
            requestCode: Int,
        ) {
            com.bytedance.scene.a_2.d(
                requireFragmentActivity(),
                this,
                permissions,
                requestCode,
                PermissionResultCallback(
                    this@SAFFragmentRootScene,
                    fragment,
                    requestCode,
                    permissions,
                ),
            )
        }

        /**
         * The theme-context case reuses V0(), so fragments inflate with the same wrapped context
         * as the scene; otherwise the inflater of g1() is cloned in that same context.
         */
        override fun onGetLayoutInflater(): LayoutInflater {
            return if (isThemeContextEnabled) {
                V0()
            } else {
                requireFragmentActivity().layoutInflater.cloneInContext(
                    requireFragmentActivity(),
                )
            }
        }

        /**
         * A null intent is dropped without starting anything; otherwise the start goes through the
         * scene-level helper with an ActivityResultCallback holding the fragment and request code.
         */
        override fun onStartActivityFromFragment(
            fragment: Fragment,
            intent: Intent?,
            requestCode: Int,
            options: Bundle?,
        ) {
            if (intent == null) {
                return
            }
            com.bytedance.scene.a_2.e(
                requireFragmentActivity(),
                this,
                intent,
                requestCode,
                options,
                ActivityResultCallback(
                    this@SAFFragmentRootScene,
                    fragment,
                    requestCode,
                ),
            )
        }

        override fun onHasView(): Boolean {
            return z0()?.window?.peekDecorView() != null
        }

        /**
         * Fragments share the scene's view model store, not the store in SAFContextThemeWrapper.
         */
        override fun getViewModelStore(): ViewModelStore {
            return this@SAFFragmentRootScene.viewModelStore
        }

        override fun getOnBackPressedDispatcher(): OnBackPressedDispatcher {
            return backPressedDispatcher
        }

        override fun getLifecycle(): Lifecycle {
            return lifecycleRegistry
        }

        /**
         * Same choice as in the construction of hostCallBacks, but evaluated again on each call.
         */
        override fun getHandler(): Handler {
            return if (PreloadManager.isEnabled) {
                PreloadHandler.get()
            } else {
                mainHandler
            }
        }

        /**
         * Fragment state is saved only until the scene is destroyed.
         */
        override fun onShouldSaveFragmentState(fragment: Fragment): Boolean {
            return !this@SAFFragmentRootScene.isDestroyed()
        }

        override fun onShouldShowRequestPermissionRationale(permission: String): Boolean {
            return ActivityCompat.shouldShowRequestPermissionRationale(
                requireFragmentActivity(),
                permission,
            )
        }

        /**
         * Throws ClassCastException when g1() is not a FragmentActivity.
         */
        private fun requireFragmentActivity(): FragmentActivity {
            return g1() as FragmentActivity
        }
    }

    companion object {
        /**
         * Tag under which Q0 both adds the root fragment and looks it up after a restore.
         */
        private const val FRAGMENT_TAG = "root_fragment"
    }
}
