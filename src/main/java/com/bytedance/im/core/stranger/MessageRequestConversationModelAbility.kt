package com.bytedance.im.core.stranger

interface MessageRequestConversationModelAbility {
    companion object {
        const val MAX_MSG_REQUEST_NUM_IN_ONE_APP_SESSION = 1000
    }
}
