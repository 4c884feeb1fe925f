package com.bytedance.im.core.client.configs

import androidx.annotation.Keep

/** The IM SDK's batch-ack sampling settings, carried in the client options; none is read here yet. */
@Keep
class BatchAckSamplingConfig
