/*
 * Wraps a DynamicParentScene, built from a fragment class name and arguments, together with the
 * ViewGroup it is shown in. A scene host object ties the two together, and a lifecycle state that
 * starts at NONE is kept beside it.
 */
package tiktok.saf.special

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.bytedance.scene.o_2
import com.bytedance.scene.t_2
import com.bytedance.scene.z_2
import com.ss.android.ugc.aweme.RootSAFFragment

class DynamicSafSceneContainer(private val dynamicParentScene: DynamicParentScene, private val container: ViewGroup) {

    companion object {
        fun create(container: ViewGroup, toFragment: Class<out RootSAFFragment>, arguments: Bundle): DynamicSafSceneContainer {
            // This writes into the caller's Bundle, so the caller sees the added key. Any earlier
            // "fragmentClass" value is overwritten.
            arguments.putString("fragmentClass", toFragment.name)
            val scene = DynamicParentScene.newInstance(arguments, true)
            return DynamicSafSceneContainer(scene, container)
        }
    }

    /**
     * Lifecycle state of the hosted scene.
     */
    private enum class SceneState {
        NONE,
        ACTIVITY_CREATED,
        START,
        RESUME,
        PAUSE,
        STOP;
    }

    private val sceneHost = o_2(
        container.id,
        object : z_2 {
            // The id argument is ignored, so every view lookup yields the container itself.
            override fun <T : View> a(i: Int): T = container as T
        },
        dynamicParentScene,
        t_2.g,
        null,
        false
    )

    /**
     * The state starts at NONE before any lifecycle step.
     */
    private var state: SceneState = SceneState.NONE
}
