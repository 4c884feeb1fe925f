/*
 * Forwards fragment and Scene lifecycle events to every registered SAFPageLifecycleCallbacks
 * listener, turning each event into one page-level callback. Each event wraps its fragment or
 * scene in a FragmentPage or ScenePage and passes it through obtainPage, which checks PageRegistry
 * so that listeners get the page object already registered under an equal key. Every scene handler
 * returns early for SAFFragmentHostActivity scenes except two. onSceneCreatedWithState hooks this
 * object onto such an activity's fragment host, so its fragments report through the fragment
 * overrides instead. onSceneAttachedWithScope unregisters the page for any scene. The fragment
 * events onResume and onDetach both report onPageFinish, and onResume also unregisters the page.
 */
package app.fragment.callback

import android.app.Application
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.bytedance.scene.Scene
import com.ss.android.ugc.aweme.SAFFragmentHost
import com.ss.android.ugc.aweme.SAFFragmentHostActivity
import com.ss.android.ugc.aweme.SAFPageLifecycleCallbacks
import com.ss.android.ugc.aweme.SafFragmentCallbacks
import app.page2.FragmentPage
import page.Page
import app.page2.PageReference
import app.page2.PageRegistry
import app.page2.ScenePage
import scene.BaseLifecycleDispatcher
import java.util.concurrent.ConcurrentHashMap

object SceneLifecycleDispatcher : BaseLifecycleDispatcher(), SafFragmentCallbacks {

    private var application: Application? = null

    /**
     * Used as a concurrent set: only the keys matter and the value is a placeholder. Iterating the
     * keys is weakly consistent, so an addCallback call during a dispatch throws no
     * ConcurrentModificationException, and the listener added may or may not receive that event.
     */
    private val callbacks = ConcurrentHashMap<SAFPageLifecycleCallbacks, Any>()

    fun setApplication(app: Application) {
        application = app
    }

    fun addCallback(callback: SAFPageLifecycleCallbacks) {
        // Adding an equal callback again overwrites the same entry, so each distinct listener
        // receives each event once.
        callbacks[callback] = true
    }

    // Returns the page already registered under an equal key, registering the given one otherwise
    private fun obtainPage(page: Page): Page {
        // The same wrapper serves as both key and stored value, and get() on a stored wrapper
        // supplies the page that is returned.
        val key = PageReference(page)
        val map = PageRegistry.pageMap()
        // Lock-free fast path for a page that is already registered. A null at either step falls
        // through to registration: either there is no entry, or the stored wrapper's get() returns
        // null.
        map.get(key)?.get()?.let { return it }
        // The check is repeated under the map's lock, so two threads racing here on the same new
        // page cannot both store a wrapper; the later one returns the page the earlier one stored.
        synchronized(map) {
            map.get(key)?.get()?.let { return it }
            // put replaces any entry whose wrapper returned null, and the caller's page becomes
            // the registered one.
            map.put(key, key)
        }
        return page
    }

    private fun fragmentPage(fragment: SAFFragmentHost): Page {
        // Throws IllegalStateException when the host is not a Fragment. The overrides call this
        // only inside the per-listener lambda, so nothing is thrown when no listeners are
        // registered.
        val host = fragment as? Fragment ?: error("$fragment is not a Fragment!")
        return obtainPage(FragmentPage(host))
    }

    private fun dispatchToCallbacks(
        fragment: SAFFragmentHost,
        callbackDispatcher: (SAFPageLifecycleCallbacks) -> Unit
    ) {
        // The lambda runs once per listener, and so does the page lookup. With two listeners,
        // onAttach calls obtainPage twice: the first call registers the FragmentPage and the
        // second finds it. With no listeners, nothing is looked up or registered.
        for (callback in callbacks.keys()) {
            callbackDispatcher(callback)
        }
    }

    override fun onAttach(fragment: SAFFragmentHost) {
        dispatchToCallbacks(fragment) { it.onPageStart(fragmentPage(fragment)) }
    }

    override fun onAttachCompleted(fragment: SAFFragmentHost) {
        dispatchToCallbacks(fragment) { it.onPageForeground(fragmentPage(fragment)) }
    }

    override fun onPreCreated(fragment: SAFFragmentHost, savedInstanceState: Bundle?) {
        dispatchToCallbacks(fragment) { it.onPageRestoreState(fragmentPage(fragment), savedInstanceState) }
    }

    override fun onCreate(fragment: SAFFragmentHost) {
        dispatchToCallbacks(fragment) { it.onPageCreate(fragmentPage(fragment)) }
    }

    override fun onActivityCreated(fragment: SAFFragmentHost, savedInstanceState: Bundle?) {
        dispatchToCallbacks(fragment) { it.onPagePostCreate(fragmentPage(fragment), savedInstanceState) }
    }

    override fun onStart(fragment: SAFFragmentHost) {
        dispatchToCallbacks(fragment) { it.onPageAppear(fragmentPage(fragment)) }
    }

    override fun onShow(fragment: SAFFragmentHost) {
        dispatchToCallbacks(fragment) { it.onPageResume(fragmentPage(fragment)) }
    }

    override fun onStartWindow(fragment: SAFFragmentHost) {
        dispatchToCallbacks(fragment) { it.onPageViewCreated(fragmentPage(fragment)) }
    }

    override fun onSaveViewState(fragment: SAFFragmentHost, outState: Bundle?) {
        dispatchToCallbacks(fragment) { it.onPageSaveAll(fragmentPage(fragment), outState) }
    }

    override fun onPreSaveInstanceState(fragment: SAFFragmentHost, outState: Bundle?) {
        dispatchToCallbacks(fragment) { it.onPagePreSaveState(fragmentPage(fragment), outState) }
    }

    override fun onSaveInstanceState(fragment: SAFFragmentHost, outState: Bundle?) {
        dispatchToCallbacks(fragment) { it.onPageSaveInstanceState(fragmentPage(fragment), outState) }
    }

    override fun onRestoreViewState(fragment: SAFFragmentHost, savedInstanceState: Bundle?) {
        dispatchToCallbacks(fragment) { it.onPageRestore(fragmentPage(fragment), savedInstanceState) }
    }

    override fun onViewCreated(fragment: SAFFragmentHost, savedInstanceState: Bundle?) {
        // Reports onPageRestore, the same listener method as onRestoreViewState, passing the
        // nullable saved bundle through.
        dispatchToCallbacks(fragment) { it.onPageRestore(fragmentPage(fragment), savedInstanceState) }
    }

    override fun onResume(fragment: SAFFragmentHost) {
        // This cast runs outside any lambda, so a non-Fragment host throws here even when no
        // listeners are registered.
        val host = fragment as? Fragment ?: error("$fragment is not a Fragment!")
        // Unregistering comes first. The dispatch below hands every callback this same page
        // without looking it up again.
        val page = obtainPage(FragmentPage(host))
        // This runs even with no listeners, so obtainPage may register the page just before it is
        // unregistered.
        PageRegistry.unregister(page)
        dispatchToCallbacks(fragment) { it.onPageFinish(page) }
    }

    override fun onPause(fragment: SAFFragmentHost) {
        dispatchToCallbacks(fragment) { it.onPagePause(fragmentPage(fragment)) }
    }

    override fun onStop(fragment: SAFFragmentHost) {
        dispatchToCallbacks(fragment) { it.onPageDisappear(fragmentPage(fragment)) }
    }

    override fun onDestroy(fragment: SAFFragmentHost) {
        dispatchToCallbacks(fragment) { it.onPageDestroy(fragmentPage(fragment)) }
    }

    override fun onPostDestroy(fragment: SAFFragmentHost) {
        dispatchToCallbacks(fragment) { it.onPageStopped(fragmentPage(fragment)) }
    }

    override fun onDestroyView(fragment: SAFFragmentHost) {
        dispatchToCallbacks(fragment) { it.onPageDestroyView(fragmentPage(fragment)) }
    }

    override fun onDetachStart(fragment: SAFFragmentHost) {
        dispatchToCallbacks(fragment) { it.onPageStop(fragmentPage(fragment)) }
    }

    override fun onDetach(fragment: SAFFragmentHost) {
        // Reports onPageFinish, as onResume does, but does not unregister the page.
        dispatchToCallbacks(fragment) { it.onPageFinish(fragmentPage(fragment)) }
    }

    override fun onHide(fragment: SAFFragmentHost) {
        dispatchToCallbacks(fragment) { it.onPageHide(fragmentPage(fragment)) }
    }

    override fun onViewDestroyed(fragment: SAFFragmentHost) {
        dispatchToCallbacks(fragment) { it.onPageViewDestroyed(fragmentPage(fragment)) }
    }

    override fun onSceneInit(scene: Scene) {
        // Host activities are skipped here and in the later scene handlers, since their fragments
        // report through the fragment overrides once onSceneCreatedWithState has registered this
        // object.
        if (scene is SAFFragmentHostActivity) return
        for (callback in callbacks.keys()) {
            // A fresh ScenePage is built for each listener, but obtainPage resolves it to the
            // registered page whenever the wrappers compare equal as keys, so every listener sees
            // the same object.
            callback.onPageStart(obtainPage(ScenePage(scene)))
        }
    }

    override fun onSceneCreatedWithState(scene: Scene, savedInstanceState: Bundle?) {
        if (scene is SAFFragmentHostActivity) {
            // requireNotNull throws IllegalArgumentException when the activity has no fragment
            // host. No page event is reported for the host activity itself.
            requireNotNull(scene.fragmentHost).registerSAFFragmentLifecycleCallbacks(this)
        } else {
            for (callback in callbacks.keys()) {
                callback.onPageRestoreState(obtainPage(ScenePage(scene)), savedInstanceState)
            }
        }
    }

    override fun onSceneAttachedWithScope(scene: Scene) {
        // Unlike the other scene handlers, this obtains and unregisters the page before the
        // host-activity check, so host activities are also removed from the registry here. The
        // page is looked up once and that one object goes to every listener.
        val page = obtainPage(ScenePage(scene))
        PageRegistry.unregister(page)
        // Host activities stop after unregistering, so listeners get no onPageFinish for them from
        // this handler.
        if (scene is SAFFragmentHostActivity) return
        for (callback in callbacks.keys()) {
            callback.onPageFinish(page)
        }
    }

    override fun onScenePostCreate(scene: Scene, savedInstanceState: Bundle?) {
        if (scene is SAFFragmentHostActivity) return
        for (callback in callbacks.keys()) {
            callback.onPageRestore(obtainPage(ScenePage(scene)), savedInstanceState)
        }
    }

    override fun onSceneViewCreated(scene: Scene) {
        if (scene is SAFFragmentHostActivity) return
        for (callback in callbacks.keys()) {
            callback.onPageViewCreated(obtainPage(ScenePage(scene)))
        }
    }

    override fun onSceneActivityCreated(scene: Scene, savedInstanceState: Bundle?) {
        if (scene is SAFFragmentHostActivity) return
        for (callback in callbacks.keys()) {
            callback.onPagePostCreate(obtainPage(ScenePage(scene)), savedInstanceState)
        }
    }

    override fun onSceneSaveState(scene: Scene, outState: Bundle) {
        if (scene is SAFFragmentHostActivity) return
        for (callback in callbacks.keys()) {
            callback.onPagePreSaveState(obtainPage(ScenePage(scene)), outState)
        }
    }

    override fun onSceneStarted(scene: Scene) {
        if (scene is SAFFragmentHostActivity) return
        for (callback in callbacks.keys()) {
            callback.onPageStop(obtainPage(ScenePage(scene)))
        }
    }

    override fun onSceneCreated(scene: Scene) {
        if (scene is SAFFragmentHostActivity) return
        for (callback in callbacks.keys()) {
            callback.onPageDestroy(obtainPage(ScenePage(scene)))
        }
    }

    override fun onSceneResumed(scene: Scene) {
        if (scene is SAFFragmentHostActivity) return
        for (callback in callbacks.keys()) {
            callback.onPageCreate(obtainPage(ScenePage(scene)))
        }
    }

    override fun onSceneStopping(scene: Scene) {
        if (scene is SAFFragmentHostActivity) return
        for (callback in callbacks.keys()) {
            callback.onPageAppear(obtainPage(ScenePage(scene)))
        }
    }

    override fun onSceneStopped(scene: Scene) {
        if (scene is SAFFragmentHostActivity) return
        for (callback in callbacks.keys()) {
            callback.onPageDisappear(obtainPage(ScenePage(scene)))
        }
    }

    override fun onSceneDestroy(scene: Scene) {
        if (scene is SAFFragmentHostActivity) return
        for (callback in callbacks.keys()) {
            callback.onPageStopped(obtainPage(ScenePage(scene)))
        }
    }

    override fun onSceneViewDestroy(scene: Scene) {
        if (scene is SAFFragmentHostActivity) return
        for (callback in callbacks.keys()) {
            callback.onPageDestroyView(obtainPage(ScenePage(scene)))
        }
    }

    override fun onSceneDestroyView(scene: Scene) {
        if (scene is SAFFragmentHostActivity) return
        for (callback in callbacks.keys()) {
            callback.onPagePause(obtainPage(ScenePage(scene)))
        }
    }

    override fun onSceneDetachedWithScope(scene: Scene) {
        if (scene is SAFFragmentHostActivity) return
        for (callback in callbacks.keys()) {
            callback.onPageHide(obtainPage(ScenePage(scene)))
        }
    }

    override fun onSceneDetached(scene: Scene) {
        if (scene is SAFFragmentHostActivity) return
        for (callback in callbacks.keys()) {
            callback.onPageResume(obtainPage(ScenePage(scene)))
        }
    }

    override fun onSceneUnlinked(scene: Scene) {
        if (scene is SAFFragmentHostActivity) return
        for (callback in callbacks.keys()) {
            callback.onPageForeground(obtainPage(ScenePage(scene)))
        }
    }

    override fun onSceneStateChanged(scene: Scene) {
        if (scene is SAFFragmentHostActivity) return
        for (callback in callbacks.keys()) {
            callback.onPageViewDestroyed(obtainPage(ScenePage(scene)))
        }
    }

    /**
     * The bundle goes to listeners unchanged. It is non-null here, unlike the nullable bundles the
     * fragment overrides pass through.
     */
    override fun onSceneRestoreState(scene: Scene, outState: Bundle) {
        if (scene is SAFFragmentHostActivity) return
        for (callback in callbacks.keys()) {
            callback.onPageSaveInstanceState(obtainPage(ScenePage(scene)), outState)
        }
    }

    /**
     * Like onSceneRestoreState, this hands the non-null outState to each listener, resolving a new
     * ScenePage through obtainPage for each one.
     */
    override fun onSceneSaved(scene: Scene, outState: Bundle) {
        if (scene is SAFFragmentHostActivity) return
        for (callback in callbacks.keys()) {
            callback.onPageSaveAll(obtainPage(ScenePage(scene)), outState)
        }
    }
}
