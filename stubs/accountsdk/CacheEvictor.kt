// Stand-in for the account SDK's account-event listener.
package accountsdk

import event.AccountEvent

fun interface CacheEvictor {
    fun onEvent(event: AccountEvent)
}
