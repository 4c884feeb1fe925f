/*
 * Declares an empty class whose only member is an empty companion object.
 */
package com.bytedance.i18n.magellan.infra.imsdk_wrapper.manager

class ConversationManager {

    companion object
}
