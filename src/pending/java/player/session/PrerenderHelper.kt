/*
 * Gates session reuse and stamps PrepareData.status. isSessionUsable requires a session that is
 * non-null, valid, unreleased and error-free. markPlayStarted writes 101 and markRendered writes
 * 102, and each logs under the AccelerateSessionMonitor tag.
 */
package player.session

import logging.Logger2
import player.config.PrepareData

/**
 * 预渲染/复用链路的通用判断与状态更新工具。
 */
object PrerenderHelper {
    fun isSessionUsable(session: PlaySession?): Boolean {
        return session != null &&
                session.isValid() &&
                !session.isReleased() &&
                !session.hasError()
    }

    fun markPlayStarted(prepareData: PrepareData) {
        prepareData.status = 101
        Logger2.log(
            "AccelerateSessionMonitor",
            "updateStatus：play with created session"
        )
    }

    fun markRendered(prepareData: PrepareData) {
        prepareData.status = 102
        Logger2.log(
            "AccelerateSessionMonitor",
            "updateStatus：render with rendered session"
        )
    }
}
