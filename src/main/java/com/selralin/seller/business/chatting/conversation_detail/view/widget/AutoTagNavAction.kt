/*
 * Declares an empty class whose only member is a bare companion object.
 */
package com.selralin.seller.business.chatting.conversation_detail.view.widget

class AutoTagNavAction {
    companion object
}
