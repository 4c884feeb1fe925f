/*
 * Page2 wrapper for a scene, which serves as its own lifecycle owner and view-model store owner.
 */
package app.page2

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.bytedance.scene.Scene

internal class ScenePage(val scene: Scene) : Page2(scene) {
    private val lifecycleOwner: LifecycleOwner = scene
    val viewModelStoreOwner: ViewModelStoreOwner = scene

    /**
     * Built lazily, on first read, over the scene's store.
     */
    private val viewModelProvider by lazy {
        ViewModelProvider(viewModelStoreOwner)
    }

    /**
     * Two wrappers are equal when their scenes are equal, which matches hashCode, so PageReference
     * lookups find them.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ScenePage) return false
        if (scene != other.scene) return false

        return true
    }

    override fun hashCode(): Int {
        return scene.hashCode()
    }

    override fun toString(): String {
        return super.toString()
    }
}
