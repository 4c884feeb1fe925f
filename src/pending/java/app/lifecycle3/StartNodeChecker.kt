package app.lifecycle3

import app.node.NodeInfo
import app.settings.BtmSettings

/**
 * Start-node check: throws when the configured mode is 1.
 */
object StartNodeChecker {
    /**
     * Throws NullPointerException when the configured mode is 1; startNodeInfo is never read.
     */
    fun checkStartNode(startNodeInfo: NodeInfo) {
        val exit = BtmSettings.settings.config().mode() == 1
        if (exit) {
            throw NullPointerException()
        }
    }
}
