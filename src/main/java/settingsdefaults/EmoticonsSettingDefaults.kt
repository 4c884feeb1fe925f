package settingsdefaults

import com.selralin.seller.business.chatting.conversation_detail.keyboard.pannel.emoticons.EmoticonsGroup

/** The emoticons setting's value until the settings server sends one: the emoji group alone. */
class EmoticonsSettingDefaults {
    fun value(): List<EmoticonsGroup> = listOf(EmoticonsGroup())
}
