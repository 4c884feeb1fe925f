/*
 * Extension that only delegates to PrimaryInitializer.initialize() as a suspend call.
 */
package com.selralin.seller.business.chatting.conversation_detail

import startup.PrimaryInitializer

private suspend fun RecommendConditionManager.initPrimary() {
    PrimaryInitializer.initialize()
}
