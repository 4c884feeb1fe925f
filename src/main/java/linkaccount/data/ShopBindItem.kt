/*
 * A DiffableItem holding a ShopCreator, two limit values and a mutable last-item flag.
 */
package linkaccount.data

import diff.DiffableItem
import seller.data.ShopCreator

class ShopBindItem(
    var isLast: Boolean, // 是否为最后一项
    val unbindLimitDays: Int,
    val bindLimitHours: Int,
    val shopCreator: ShopCreator
): DiffableItem
