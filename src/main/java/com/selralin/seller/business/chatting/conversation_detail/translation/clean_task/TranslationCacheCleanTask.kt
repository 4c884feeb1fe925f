/*
 * A startup task whose run step asks KevaMessageTranslator to clean expired translation cache
 * entries, with no state of its own.
 */
package com.selralin.seller.business.chatting.conversation_detail.translation.clean_task

import com.selralin.seller.business.chatting.conversation_detail.translation.manager.strategy.HistoryStrategy as KevaMessageTranslator
import app.startup.BaseStartupTask as PhaseProvider
class TranslationCacheCleanTask : PhaseProvider() {
    override fun run() {
        KevaMessageTranslator.cleanExpiredTranslationCache()
    }
}
