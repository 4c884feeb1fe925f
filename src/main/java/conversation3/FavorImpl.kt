/*
 * Backs the app's status interface with the favor flag: setStatus writes it and isBlocked reads
 * it.
 */
package conversation3

import com.bytedance.im.core.model.o
import app.conversation5.ConversationStatus

class FavorImpl(
    private val origin: o
) : ConversationStatus {

    override fun setStatus(state: Int) {
        origin.setFavor(state)
    }

    override fun isBlocked(): Boolean {
        return origin.isFavor
    }
}
