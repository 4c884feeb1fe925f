/*
 * Wraps a CascadeSelectorNode so it can serve as a DiffableItem.
 */
package cascade.selector

import com.selralin.seller.business.view.cascade.CascadeSelectorNode
import diff.DiffableItem

class CascadeNodeAdapter(val cascadeNode: CascadeSelectorNode) : DiffableItem
