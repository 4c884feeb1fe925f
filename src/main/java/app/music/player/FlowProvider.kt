/*
 * Optional visibility signal an activity can expose to the music controller.
 */
package app.music.player

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

interface FlowProvider {
    /**
     * The default is a fresh flow that stays at true.
     */
    fun visibilityFlow(): StateFlow<Boolean> {
        return MutableStateFlow(true)
    }
}
