/*
 * Function that returns the given Item unchanged, for callers that need an Item mapping with no
 * effect.
 */
package com.selralin.seller.business.feedback.list

import sa.Item

object IdentityLambda : (Item) -> Item {
    override fun invoke(item: Item): Item {
        return item
    }
}
