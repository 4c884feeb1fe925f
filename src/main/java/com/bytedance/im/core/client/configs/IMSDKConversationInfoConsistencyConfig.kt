package com.bytedance.im.core.client.configs

import androidx.annotation.Keep

/** The IM SDK's conversation info consistency switches, carried in the experiment configs; none is read here yet. */
@Keep
class IMSDKConversationInfoConsistencyConfig
