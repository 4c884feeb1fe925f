/*
 * Lets a Scene that is also a SceneHolder record configChanges once through a builder block. Also
 * exposes the scene's NavigationScene as a nullable property.
 */
package app.scene.util

import androidx.annotation.MainThread
import com.bytedance.scene.Scene
import com.bytedance.scene.navigation.NavigationScene
import com.bytedance.scene.navigation.m_2
import scene.SceneHolder

@MainThread
inline fun <T> T.configureActivityAttributes(init: ActivityAttributes.() -> Unit) where T: Scene, T : SceneHolder {
    val attributes = ActivityAttributes().apply {
        init()
    }

    // If configChanges stays at its -1 default, the call does nothing, and it does not count
    // toward the one-time limit.
    if (attributes.configChanges == -1) return

    // The holder keeps the attributes for this scene; they may only be set once.
    val holder = com.bytedance.scene.navigation.a_2.d(this)
    // A second call that sets a value throws IllegalArgumentException.
    require(holder.a == null) { "activityAttributes can't invoke more than once" }
    val configChanges = attributes.configChanges
    if (configChanges != -1) {
        holder.a = configChanges
    }
}

val Scene.navigationScene: NavigationScene?
    get() = m_2.b(this)
