/*
 * Implements LabelProvider by returning the first constructor string as the label.
 */
package chat.depend

import app.label.LabelProvider

class ChatLabels(
    private val sellercenter_common_select_range_all: String,
    private val im_chat_page_app_newmessage_push: String
) : LabelProvider {
    override val label: String
        get() = sellercenter_common_select_range_all


}
