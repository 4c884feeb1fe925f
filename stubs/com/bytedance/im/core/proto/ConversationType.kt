// Stand-in for the IM SDK's protocol enum of conversation kinds: the kinds its callers name, each with its wire value.
package com.bytedance.im.core.proto

enum class ConversationType(val value: Int) {
    ONE_TO_ONE_CHAT(1),
    GROUP_CHAT(2),
}
