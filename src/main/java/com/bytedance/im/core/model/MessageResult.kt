package com.bytedance.im.core.model

/**
 * A message the client holds, checked against the message table: [stored] is the table's copy of
 * it (by uuid), null when the table lacks it.
 */
data class MessageResult(val message: Message2, val stored: Message2?)
