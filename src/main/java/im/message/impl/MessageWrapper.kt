/*
 * Holds a private t0_2 value given at construction and exposes nothing else.
 */
package im.message.impl

import com.bytedance.im.core.model.t0_2

internal class MessageWrapper(private val origin: t0_2)
