package linkaccount.data

import diff.DiffableItem
import seller.CheckResultMsg

/**
 * 校验结果元素
 */
class ValidationItem(val validateState: CheckResultMsg) : DiffableItem
