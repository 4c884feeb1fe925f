/*
 * Property reference to OldLinkedAccountState.appVerifyCreatorData. get casts its receiver, so a
 * receiver of any other type throws ClassCastException.
 */
package com.selralin.seller.business.oldlinkaccount

import kotlin.jvm.internal.PropertyReference1Impl

internal object AppVerifyDataGetter : PropertyReference1Impl(
    OldLinkedAccountState::class.java,
    "appVerifyCreatorData",
    "getAppVerifyCreatorData()Lseller/AppVerifyAndInviteShopCreatorData;",
    0
) {
    override fun get(receiver: Any?): Any? {
        return (receiver as OldLinkedAccountState).appVerifyCreatorData
    }
}
