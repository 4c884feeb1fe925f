/*
 * List item model that holds one product detail for a card.
 */
package chat

import diff.DiffableItem
import im.cs.data.ProductDetail

/**
 * 商品卡片模型
 *
 */
public class ProductCard : DiffableItem {
    public lateinit var product: ProductDetail
        private set
}
