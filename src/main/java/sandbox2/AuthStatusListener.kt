/*
 * Turns each auth change into a sandbox activation: login activates with LOGIN, and logout
 * activates with LOGOUT and then marks the current shop region as invalid.
 */
package sandbox2

import app.datetime.ShopRegionHolder
import app.login2.AuthStatusListener as IAuthStatusListener
import app.session.SessionEvent
import auth2.AuthStatus

class AuthStatusListener : IAuthStatusListener {
    override fun onAuthStatusChanged(authStatus: AuthStatus) {
        if (authStatus.hasLogin) {
            ActiveHelper.activate(SessionEvent.LOGIN, "login")
        } else {
            ActiveHelper.activate(SessionEvent.LOGOUT, "logout")
            // 登出时将当前 shopRegion 标记为无效
            ShopRegionHolder.updateShopRegion(ShopRegionHolder.getShopRegion(), false)
        }
    }
}
