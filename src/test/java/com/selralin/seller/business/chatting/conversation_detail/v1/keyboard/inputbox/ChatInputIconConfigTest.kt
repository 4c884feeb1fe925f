/*
 * Checks that each of three chat input icon configs builds an icon whose drawable resolves under
 * Robolectric and whose width equals its height.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.inputbox

import androidx.appcompat.content.res.AppCompatResources
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ui.drawable2.muxIcon

@RunWith(RobolectricTestRunner::class)
class ChatInputIconConfigTest {
    @Test
    fun inputBoxPanelIconsAreSquareDrawables() {
        val context = RuntimeEnvironment.getApplication()
        for (config in listOf(ChatInputIconConfigAg1, ChatInputIconConfigT1, ChatInputIconConfigX1)) {
            // The config runs as the icon's builder block and receives the builder as its
            // argument.
            val icon = muxIcon { config(this) }
            // The config's string is the failure message, so a drawable that does not resolve
            // names its config.
            assertNotNull(config.toString(), AppCompatResources.getDrawable(context, icon.iconRes))
            assertEquals(icon.width, icon.height)
        }
    }
}
