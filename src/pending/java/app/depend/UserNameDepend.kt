package app.depend

import app.registry.ServiceRegistry
import app.user.UserService
import bravifen.NullableKeyedItem

internal class UserNameDepend : NullableKeyedItem {
    override val key: String?
        get() = ServiceRegistry.loadOne(UserService::class.java)!!.sellerIdFlow.value
}
