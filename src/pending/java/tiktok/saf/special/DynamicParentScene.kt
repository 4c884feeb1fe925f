/*
 * Hosts at most one child SAFFragmentRootScene and keeps the child's lifecycle in step with this
 * scene's own. The child is built by reflection from the arguments in A, or handed in later
 * through attachChildScene, which catches it up to this scene's current state. Each lifecycle
 * override calls moveState, which drives moveSceneToState one step per recursion. Forward moves
 * run after the super call and backward moves run before it, so the child rises only after its
 * parent and drops before it.
 */
package tiktok.saf.special

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import sceneutil.KitView
import sceneutil.NativeStorageVisitor
import sceneutil.SceneInstantiator

import com.bytedance.scene.Scene
import com.bytedance.scene.q_2
import com.bytedance.scene.w_2
import com.ss.android.ugc.aweme.SAFFragmentRootScene

import java.util.concurrent.CopyOnWriteArrayList

open class DynamicParentScene : Scene(), q_2 {

    var childScene: SAFFragmentRootScene? = null
        private set

    private var savedState: Bundle? = null

    /**
     * Each entry is invoked with the new child every time A builds one; the copy-on-write list
     * tolerates changes made during that loop.
     */
    private val childSceneCallbacks = CopyOnWriteArrayList<((SAFFragmentRootScene) -> Unit)>()


    // Moves the scene one lifecycle step at a time until it reaches the target state.
    private fun moveSceneToState(
        groupScene: DynamicParentScene,
        scene: Scene,
        to: w_2,
        forceRemove: Boolean,
        endAction: Runnable?,
    ) {
        // H0 gives the scene's state; each branch takes one step and recurses, and the walk ends
        // by running endAction once the state equals the target. Example: from NONE to STARTED it
        // calls y, z and A, then B with the view add, then x, then t0, and then finds STARTED.
        val current = scene.H0()
        if (current == to) {
            endAction?.run()
            return
        }
        // States compare by their value field: a lower current value walks forward through the
        // first branch, and a higher one walks backward through the second.
        if (current.value < to.value) {
            when (current) {
                w_2.NONE -> {
                    scene.y(groupScene.g1())
                    scene.z(groupScene)
                    scene.A(savedState)
                    moveSceneToState(groupScene, scene, to, forceRemove, endAction)
                }
                w_2.CREATED -> {
                    // The child's view goes into this scene's view, which must be a ViewGroup for
                    // the cast to succeed.
                    val container = groupScene.i1() as ViewGroup
                    scene.B(savedState, container)
                    container.addView(scene.J0())
                    moveSceneToState(groupScene, scene, to, forceRemove, endAction)
                }
                w_2.VIEW_CREATED -> {
                    scene.x(savedState)
                    // The restored state is consumed once; later passes get no saved state.
                    savedState = null
                    moveSceneToState(groupScene, scene, to, forceRemove, endAction)
                }
                w_2.ACTIVITY_CREATED -> {
                    scene.t0()
                    moveSceneToState(groupScene, scene, to, forceRemove, endAction)

                }
                w_2.STARTED -> {
                    scene.r0()
                    moveSceneToState(groupScene, scene, to, forceRemove, endAction)
                }
                else -> {
                    // RESUMED, and any state without a forward step listed above, ends here with
                    // KitView.
                    throw KitView("unreachable state case ${current.d()}")
                }
            }

        } else {
            when (current) {
                // Backward from CREATED, D, G and F run together as one step.
                w_2.CREATED -> {
                    scene.D()
                    scene.G()
                    scene.F()
                    moveSceneToState(groupScene, scene, to, forceRemove, endAction)
                }
                w_2.VIEW_CREATED -> {
                    scene.E()
                    moveSceneToState(groupScene, scene, to, forceRemove, endAction)
                }
                w_2.ACTIVITY_CREATED -> {
                    // A target of VIEW_CREATED is refused here, because the backward step from
                    // ACTIVITY_CREATED calls E, the same call that leaves VIEW_CREATED.
                    if (to == w_2.VIEW_CREATED) {
                        throw IllegalArgumentException("cant switch state ACTIVITY_CREATED to VIEW_CREATED")
                    }
                    scene.E()
                    moveSceneToState(groupScene, scene, to, forceRemove, endAction)
                }
                w_2.STARTED -> {
                    scene.u0()
                    moveSceneToState(groupScene, scene, to, forceRemove, endAction)
                }
                w_2.RESUMED -> {
                    scene.q0()
                    moveSceneToState(groupScene, scene, to, forceRemove, endAction)
                }
                else -> {
                   // NONE has no backward step, so it and any unlisted state throw KitView.
                   throw KitView("unreachable state case ${current.d()}")
                }
            }

        }
    }


    override fun A(savedInstanceState: Bundle?) {
        super.A(savedInstanceState)
        // Missing arguments, or a class name that is absent or empty, throw IllegalStateException
        // before any child is built.
        val args = B0() ?: throw IllegalStateException("crash")
        val className: String =
            args.getString("child_scene_class_name") ?: throw IllegalStateException("crash")
        val childSceneArgs = args.getBundle("child_scene_class_arguments")
        if (className.isEmpty()) {
            throw IllegalStateException("crash")
        }

        // The child is built only when restoring from saved state or when
        // child_scene_class_should_create is true; otherwise childScene stays null until
        // attachChildScene supplies one.
        if (savedInstanceState != null
            || args.getBoolean("child_scene_class_should_create", false)
        ) {
            // Class.forName throws if the name does not resolve, and the cast throws if the
            // instance is not a SAFFragmentRootScene.
            childScene =
                SceneInstantiator.create(Class.forName(className), childSceneArgs) as SAFFragmentRootScene
            for (callback in childSceneCallbacks) {
                callback.invoke(childScene ?: throw IllegalArgumentException("Required value was null."))
            }
        }
        // Moves the child up to CREATED after this scene's own A has run.
        childScene?.let {
            moveState(this, it, w_2.CREATED)
        }
    }

    override fun B(savedInstanceState: Bundle?, container: ViewGroup) {
        super.B(savedInstanceState, container)
        // Bringing the child to VIEW_CREATED runs its CREATED step, which also adds its view into
        // this scene's view.
        childScene?.let {
            moveState(this, it, w_2.VIEW_CREATED)
        }
    }

    override fun D() {
        // The child is taken down to NONE before this scene, and the reference is cleared
        // afterwards so that a new child can be attached.
        childScene?.let {
            moveState(this, it, w_2.NONE)
        }
        super.D()
        childScene = null
    }

    override fun E() {
        // The child steps back to CREATED before this scene's own E runs.
        childScene?.let {
            moveState(this, it, w_2.CREATED)
        }
        super.E()
    }

    override fun R0(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View {
        // The container for the child's view is a transparent FrameLayout built with h1().
        return FrameLayout(h1()).apply {
            setBackgroundColor(Color.TRANSPARENT)
        }
    }


    open fun attachChildScene(scene: SAFFragmentRootScene) {
        // Only one child is allowed at a time; attaching again while childScene is set throws.
        if (childScene != null) {
            throw IllegalStateException("Please invoke detachChildScene firstly")
        }
        childScene = scene
        scene.f1(this)
        // Catches the child up to this scene's state. Example: with this scene RESUMED and the
        // child at NONE, the walk passes CREATED, where the view is added, and ends at RESUMED.
        moveState(this, scene, H0())
        if (scene.H0().value >= w_2.VIEW_CREATED.value) {
            NativeStorageVisitor.visit(scene.J0())
            // The parent check avoids adding a view that the walk already added, because a
            // ViewGroup rejects a view that already has a parent.
            if (scene.J0().parent == null) {
                (i1() as ViewGroup).addView(scene.J0())
            }
        }
    }

    override fun q0() {
        // The child is moved back to STARTED before this scene's own q0 runs.
        childScene?.let {
            moveState(this, it, w_2.STARTED)
        }
        super.q0()
    }

    override fun r() {
    }

    override fun r0() {
        super.r0()
        // The child reaches RESUMED only after this scene's r0 has run.
        childScene?.let {
            moveState(this, it, w_2.RESUMED)
        }
    }

    override fun t() = true

    override fun t0() {
        super.t0()
        // After this scene's t0, the child is moved up to STARTED.
        childScene?.let {
            moveState(this, it, w_2.STARTED)
        }
    }


    override fun u0() {
        // The child returns to ACTIVITY_CREATED before this scene's own u0 runs.
        childScene?.let {
            moveState(this, it, w_2.ACTIVITY_CREATED)
        }
        super.u0()
    }

    override fun x(savedInstanceState: Bundle?) {
        super.x(savedInstanceState)
        // After this scene's x, the child is moved up to ACTIVITY_CREATED.
        childScene?.let {
            moveState(this, it, w_2.ACTIVITY_CREATED)
        }
    }

    override fun j() = true


    init {
        w()
    }

    companion object {
    }

    protected fun moveState(
        groupScene: DynamicParentScene,
        scene: Scene,
        to: w_2,
        endAction: Runnable? = null,
    ) {
        // Always passes forceRemove as false; endAction, if given, runs when the walk reaches the
        // target.
        moveSceneToState(groupScene, scene, to, false, endAction)
    }
}
