// Stand-in for the push SDK: the task that refreshes an account state for a scene.
package ll0

import vk0.AccountDeleteState

class StateTask(private val state: AccountDeleteState, private val scene: String) : Runnable {
    override fun run() {
        state.refresh(scene)
    }
}
