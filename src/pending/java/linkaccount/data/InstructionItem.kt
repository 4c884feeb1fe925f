package linkaccount.data

import diffable.DiffableItem
import seller.GetShopCreatorInstruction

/**
 * 操作介绍item
 */
class InstructionItem(val item: GetShopCreatorInstruction) : DiffableItem
