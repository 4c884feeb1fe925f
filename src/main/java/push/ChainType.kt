package push

import android.content.Context

/**
 * The app icon's unread badge: the number last set, 0 once removed.
 */
class ChainType private constructor() {
    @Volatile
    var badgeNumber: Int = 0
        private set

    fun setBadgeNumber(context: Context, number: Int) {
        badgeNumber = number
    }

    fun removeBadge(context: Context) {
        badgeNumber = 0
    }

    companion object {
        private val instance = ChainType()

        @JvmStatic
        fun getInstance(): ChainType = instance
    }
}
