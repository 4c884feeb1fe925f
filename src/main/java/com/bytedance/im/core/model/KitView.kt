package com.bytedance.im.core.model

import metrics.RequestMetrics

/**
 * A conversation sync event, as the conversation store's handleSyncEvent (OptionsStore) takes it: the
 * outcome of a create for the conversation written ahead under [convShortId] (the created
 * conversation, or the error) and the request's timing.
 */
class KitView(
    val convShortId: Long?,
    val conversation: Conversation?,
    val error: ErrorInfo?,
    val metrics: RequestMetrics.Snapshot?
)
