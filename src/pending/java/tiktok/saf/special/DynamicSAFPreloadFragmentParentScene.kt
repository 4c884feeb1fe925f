/*
 * Extends DynamicParentScene so that, once its view is created, a preload scene is attached as the
 * child and the fragment host is notified through onPreloadEnter. Every SAFFragmentHostActivity
 * call, such as key events, back presses, results and fragment manager access, is forwarded to
 * hostScene. hostScene resolves to the child or, when there is no child, to the preload scene.
 * During attach, the child arguments bundle, when present, is copied to both the scene and the
 * host Fragment.
 */
package tiktok.saf.special

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.KeyEvent
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import lazyinit.LazyKt2

import com.ss.android.ugc.aweme.SAFFragmentHost
import com.ss.android.ugc.aweme.SAFFragmentHostActivity
import com.ss.android.ugc.aweme.SAFFragmentRootScene

import scene.SceneNavigationDelegate

class DynamicSAFPreloadFragmentParentScene : DynamicParentScene(), SAFFragmentHostActivity {
    private var preloadScene: SAFFragmentRootScene? = null

    /**
     * Prefers the attached child, then the preload scene, and throws if both are null when it is
     * read.
     */
    private val sceneLazy =
        LazyKt2.lazy { childScene ?: preloadScene ?: throw IllegalArgumentException("Required value was null.") }

    private fun attachPreloadScene() {
        // Both the attach and the host lookup throw IllegalArgumentException when their value is
        // null.
        attachChildScene(
            preloadScene ?: throw IllegalArgumentException("Required value was null.")
        )
        getFragmentHost()?.onPreloadEnter()
            ?: throw IllegalArgumentException("Required value was null.")
    }


    override fun B(savedInstanceState: Bundle?, container: ViewGroup) {
        // super.B runs first, so this scene's view exists before the preload scene is attached and
        // caught up to its state.
        super.B(savedInstanceState, container)
        attachPreloadScene()
    }

    override fun registerLifecycleCallbacks(
        cb: FragmentManager.FragmentLifecycleCallbacks,
        recursive: Boolean,
    ) {
        hostScene().registerLifecycleCallbacks(cb, recursive)
    }

    /**
     * Key results are nullable Booleans, passed back unchanged from the host scene.
     */
    override fun handleKeyDown(keyCode: Int, event: KeyEvent?): Boolean? =
        hostScene().handleKeyDown(keyCode, event)

    override fun handleKeyUp(keyCode: Int, event: KeyEvent?): Boolean? =
        hostScene().handleKeyUp(keyCode, event)

    override fun unregisterLifecycleCallbacks(cb: FragmentManager.FragmentLifecycleCallbacks) {
        hostScene().unregisterLifecycleCallbacks(cb)
    }

    override fun handleKeyLongPress(keyCode: Int, event: KeyEvent?): Boolean? =
        hostScene().handleKeyLongPress(keyCode, event)

    override fun getSupportFragmentManager(): FragmentManager =
        hostScene().getSupportFragmentManager()


    override fun getFragmentHost(): SAFFragmentHost? = hostScene().getFragmentHost()

    override fun attachChildScene(scene: SAFFragmentRootScene) {
        if (preloadScene == null) throw IllegalArgumentException("need set preload scene first")
        // The check uses reference identity, so only the preloadScene object itself passes, not an
        // equal copy.
        if (scene !== preloadScene) {
            throw IllegalArgumentException("the scene need attached should equal to preloadScene")
        }
        val args = B0() ?: throw IllegalStateException("no argument crash")
        val childSceneArgs = args.getBundle("child_scene_class_arguments")
        // When child arguments exist, they go to the scene through j1 and become the host
        // Fragment's arguments; a host that is not a Fragment fails the cast.
        if (childSceneArgs != null) {
            scene.j1(childSceneArgs)
            val host = getFragmentHost() ?: throw IllegalArgumentException("Required value was null.")
            (host as Fragment).arguments = childSceneArgs
        }
        // The base attach then applies the single-child rule and catches the scene up.
        super.attachChildScene(scene)
    }

    override fun onBackPressed(): Boolean = hostScene().onBackPressed()

    override fun onConfigurationChanged(newConfig: Configuration) {
        hostScene().onConfigurationChanged(newConfig)
    }

    override fun onNewIntent(bundle: Bundle?) {
        hostScene().onNewIntent(bundle)
    }

    /**
     * Adds the child's view into this scene's view, then forwards the bundle to the host scene.
     */
    override fun onPrepare(bundle: Bundle?) {
        (i1() as ViewGroup).addView(childScene?.J0())
        hostScene().onPrepare(bundle)
    }

    override fun onRelease() {
        hostScene().onRelease()
    }

    override fun onResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean =
        hostScene().onResult(requestCode, resultCode, data)

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        hostScene().onWindowFocusChanged(hasFocus)
    }

    override fun q(): Boolean = hostScene().q()

    override fun getNavigationDelegate(): SceneNavigationDelegate = hostScene().getNavigationDelegate()

    /**
     * Every forwarding method in this class resolves its target here.
     */
    override fun hostScene(): SAFFragmentRootScene = sceneLazy.value

    override fun isVisible(): Boolean = hostScene().isVisible()
}
