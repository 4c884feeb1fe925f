/*
 * Exposes the group conversation type read-only; the one-to-one type stays private.
 */
package config.constants

import im.client.ConversationTypes

object ConfigConstants {

    private val FIRST_VALUE: Int = ConversationTypes.ONE_TO_ONE_TYPE
    private val SECOND_VALUE: Int = ConversationTypes.GROUP_TYPE

    val secondValue: Int
        get() = SECOND_VALUE
}
