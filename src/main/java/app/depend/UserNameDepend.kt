/*
 * Uses the current seller ID from the user service's flow as the key. It is read on each access,
 * and a null flow value gives a null key.
 */
package app.depend

import app.registry.ServiceRegistry
import com.selralin.seller.business.user.service.IUserService as UserService
import bravifen.NullableKeyedItem

internal class UserNameDepend : NullableKeyedItem {
    override val key: String?
        get() = ServiceRegistry.loadOne(UserService::class.java)!!.sellerIdFlow.value
}
