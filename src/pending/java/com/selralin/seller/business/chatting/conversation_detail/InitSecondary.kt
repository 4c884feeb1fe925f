/*
 * Extension that only delegates to BridgeMethodNames.initialize() as a suspend call.
 */
package com.selralin.seller.business.chatting.conversation_detail

import startup.BridgeMethodNames

private suspend fun RecommendConditionManager.initSecondary() {
    BridgeMethodNames.initialize()
}
