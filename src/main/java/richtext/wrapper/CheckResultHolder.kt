package richtext.wrapper

import diff.DiffableItem
import seller.CheckResultMsg

/**
 * checkResult: data holder for CheckResultMsg.
 */
class CheckResultHolder : DiffableItem {
    /**
     * Reading this before it has been assigned throws UninitializedPropertyAccessException.
     */
    lateinit var checkResultMsg: CheckResultMsg
        private set
}
