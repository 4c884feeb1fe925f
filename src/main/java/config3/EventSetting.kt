/*
 * Per-event reporting rule: the sampling mode and the largest batch size.
 */
package config3

import app.sdk.core.SamplingMode

data class EventSetting(
    val eventType: String,
    val reportingFrequency: SamplingMode,
    val maxEventBatchSize: Int
)
