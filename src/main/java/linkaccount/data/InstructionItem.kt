package linkaccount.data

import diff.DiffableItem
import seller.GetShopCreatorInstruction

/**
 * 操作介绍item
 */
class InstructionItem(val item: GetShopCreatorInstruction) : DiffableItem
