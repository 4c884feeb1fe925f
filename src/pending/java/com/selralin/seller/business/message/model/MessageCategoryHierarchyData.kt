/*
 * A message category entry for hierarchical lists, with a required id, a mutable name, and
 * optional icon and description.
 */
package com.selralin.seller.business.message.model

import listitem.HierarchyItem

class MessageCategoryHierarchyData(
    var categoryName: String = "",
    val categoryId: Long,
    val categoryIcon: String? = null,
    val categoryDesc: String? = null,
) : HierarchyItem {
    companion object
}
