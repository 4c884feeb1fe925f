/*
 * Abstract DataStore that holds its Scene only through a weak reference.
 */
package scene

import com.bytedance.scene.Scene
import java.lang.ref.WeakReference

abstract class SceneHolder : DataStore {

    private lateinit var sceneRef: WeakReference<Scene>

    /**
     * Throws until sceneRef is assigned, since it is lateinit.
     */
    fun getSceneRef(): WeakReference<Scene> {
        return sceneRef
    }
}
