/*
 * Opens bottom sheets for picking categories, either from a cascading tree or from a flat
 * single-choice list. For the cascade, the Category list is recursively turned into
 * CascadeSelectorNode objects under a created root. Nodes are then marked from the current
 * selection ids, and the tree is handed to a CascadeSelectorFragment inside a MuxSheet. The single
 * variant maps categories to SelectableCategory options instead. Both sheets share the title
 * source and fragment tag and pass onApply to their fragment.
 */
package app.category

import android.content.DialogInterface
import androidx.fragment.app.FragmentActivity
import app.agreement.AgreementTextProvider
import com.bytedance.i18n.android.magellan.mux.sheet.sheet.MuxSheet
import com.selralin.seller.business.view.cascade.CascadeSelectorFragment
import com.selralin.seller.business.view.cascade.CascadeSelectorNode
import com.selralin.seller.business.view.singleSelect.SingleSelectorFragment
import seller.data.livestream.Category
import selector.SelectableCategory

object CategorySheetLauncher {

  /**
   * Builds one level and recurses into each category's children at depth + 1, with each child's
   * parent set to the node just created; an empty level yields null, so leaves get null children
   * rather than an empty list.
   */
  private fun buildCategoryNodes(
    currentCategories: List<Category>,
    parent: CascadeSelectorNode?,
    depth: Int,
  ): List<CascadeSelectorNode>? {
    if (currentCategories.isEmpty()) {
      return null
    }
    val result = ArrayList<CascadeSelectorNode>(currentCategories.size)
    for (category in currentCategories) {
      val node = CascadeSelectorNode(
        id = category.categoryId.orEmpty(),
        displayName = category.categoryName.orEmpty(),
        depth = depth,
        extra = category,
      )
      node.parent = parent
      node.children = buildCategoryNodes(category.children, node, depth + 1)
      result.add(node)
    }
    return result
  }

  private fun buildCategoryTree(categoryList: List<Category>): CascadeSelectorNode {
    // Top-level nodes start with a null parent at depth 0; an empty input still gives a root, just
    // with no children.
    val children = buildCategoryNodes(currentCategories = categoryList, parent = null, depth = 0)
      ?: emptyList()
    val tree = CascadeSelectorNode.createRoot()
    tree.parent = null
    tree.children = children
    // Re-points each top-level node from null to the created root, so walking up the tree ends at
    // the root.
    for (child in children) {
      child.parent = tree
    }
    return tree
  }

  // A selected node is marked as a whole; otherwise it is unmarked and its children are checked.
  private fun CascadeSelectorNode.markSelectedNodes(currentSelectedIds: List<String>) {
    val node = this
    // Matching is by id, e.g. with selected ids ["B"] and node A holding child B, A is deselected
    // and then B is selected whole.
    if (node.id in currentSelectedIds) {
      with(CascadeSelectorNode) { node.selectAll() }
      return
    }
    with(CascadeSelectorNode) { node.deselectAll() }
    node.children?.forEach { child -> child.markSelectedNodes(currentSelectedIds) }
  }

  public fun showCategorySelector(
    act: FragmentActivity,
    categoryList: List<Category>,
    currentSelectedCategory: List<Category>?,
    onApply: (CascadeSelectorNode) -> Unit,
  ) {
    val tree = buildCategoryTree(categoryList)
    // A null current selection gives no ids, so every node ends up deselected.
    val selectedIds = currentSelectedCategory?.map { it.categoryId.orEmpty() } ?: emptyList()
    tree.markSelectedNodes(selectedIds)

    val fragment = CascadeSelectorFragment(
      title = AgreementTextProvider.sheetTitle().toString(),
      root = tree,
      onApply = onApply,
    )

    // The dismiss listener calls onCategorySheetDismissed, which does nothing.
    val sheet = MuxSheet.Builder()
      .setContentFragment(fragment)
      .setCompactNavBar(false)
      .setVariant(0)
      .setOnDismissListener { dialog -> onCategorySheetDismissed(dialog) }
      .build()

    // Both selectors show their sheet under this same tag on the activity's support fragment
    // manager.
    sheet.show(act.supportFragmentManager, "VideoCenterCategorySheet")
  }

  public fun showSingleCategorySelector(
    act: FragmentActivity,
    categoryList: List<Category>,
    currentSelectedCategory: Category?,
    onApply: (SelectableCategory?) -> Unit,
  ) {
    val title = AgreementTextProvider.sheetTitle().toString()
    // Categories without an id are dropped, and a missing name falls back to the id, e.g. id "12"
    // with no name is shown as "12".
    val options = categoryList.mapNotNull { category ->
      val id = category.categoryId ?: return@mapNotNull null
      SelectableCategory(
        id = id,
        name = category.categoryName ?: id,
        extra = category,
      )
    }
    // Built the same way as the options, so a selected category without an id gives a null
    // selectedItem.
    val selectedOption = currentSelectedCategory?.let { category ->
      val id = category.categoryId ?: return@let null
      SelectableCategory(
        id = id,
        name = category.categoryName ?: id,
        extra = category,
      )
    }
    val fragment = SingleSelectorFragment(
      title = title,
      selectorOptions = options,
      selectedItem = selectedOption,
      onApply = onApply,
    )

    val sheet = MuxSheet.Builder()
      .setContentFragment(fragment)
      .setCompactNavBar(false)
      .setVariant(0)
      .setOnDismissListener { dialog -> onSingleSheetDismissed(dialog) }
      .build()

    sheet.show(act.supportFragmentManager, "VideoCenterCategorySheet")
  }

  private fun onCategorySheetDismissed(dialog: DialogInterface) {
    // Nothing to do on dismiss.
  }

  private fun onSingleSheetDismissed(dialog: DialogInterface) {
    // Nothing to do on dismiss.
  }
}
