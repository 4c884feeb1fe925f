/*
 * Declares a callback that receives the shop item that was selected.
 */
package shop2

import selection.SelectionBase

interface ShopItemListener : SelectionBase {
    fun onShopItemSelected(shop: ShopItem)
}
