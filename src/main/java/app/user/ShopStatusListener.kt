/*
 * Callback contract receiving the current and previous shop status, either may be null.
 */
package app.user

import orbu.state.ShopStatus

interface ShopStatusListener {
    fun onShopStatusChanged(currentStatus: ShopStatus?, lastStatus: ShopStatus?)
}
