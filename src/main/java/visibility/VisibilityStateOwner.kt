package visibility

import kotlinx.coroutines.flow.MutableStateFlow

/** A page that publishes whether its current content is visible (null until it knows). */
interface VisibilityStateOwner {
    fun getVisibilityState(): MutableStateFlow<Boolean?>
}
