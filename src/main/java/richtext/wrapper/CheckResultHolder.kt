package richtext.wrapper

import diff.DiffableItem
import seller.CheckResultMsg

/**
 * checkResult: data holder for CheckResultMsg.
 */
class CheckResultHolder(checkResultMsg: CheckResultMsg) : DiffableItem {
    /**
     * The message given to the constructor.
     */
    var checkResultMsg: CheckResultMsg = checkResultMsg
        private set
}
