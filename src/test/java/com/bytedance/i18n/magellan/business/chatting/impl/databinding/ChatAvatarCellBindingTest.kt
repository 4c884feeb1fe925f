package com.bytedance.i18n.magellan.business.chatting.impl.databinding

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import androidx.core.content.ContextCompat
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.core.ImagePipelineConfig
import com.facebook.imagepipeline.core.MemoryChunkType
import com.selralin.seller.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import pigeon.state.AgentStatus

/** The operator and conversation cells inflate their avatar views, and the avatars' badges follow status and unread count. */
@RunWith(RobolectricTestRunner::class)
class ChatAvatarCellBindingTest {
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.MuxTheme_App_Light)

    @Before
    fun setUpFresco() {
        // The avatars are drawee views, which need Fresco set up (on heap memory here).
        if (!Fresco.hasBeenInitialized()) {
            val config = ImagePipelineConfig.newBuilder(context.applicationContext)
                .apply { memoryChunkType = MemoryChunkType.BUFFER_MEMORY }.build()
            Fresco.initialize(context.applicationContext, config, null, false)
        }
    }

    @Test
    fun operatorAvatarDotFollowsTheAgentStatus() {
        val binding = ChatTransferOperatorCellBinding.inflate(LayoutInflater.from(context), null, false)
        val online = ContextCompat.getColor(context, R.color.status_online)
        val inactive = ContextCompat.getColor(context, R.color.status_inactive)
        assertNotEquals(online, inactive)
        val avatar = binding.avatar
        // A new avatar shows the online colour before any status is set.
        assertEquals(online, avatar.dotColor)
        avatar.setStatus(AgentStatus.OFFLINE)
        assertEquals(inactive, avatar.dotColor)
        avatar.setStatus(AgentStatus.ONLINE)
        assertEquals(online, avatar.dotColor)
        avatar.setStatus(AgentStatus.ON_BREAK)
        assertEquals(inactive, avatar.dotColor)
        // The dot sits half its size to the left.
        assertEquals(-avatar.dotSize / 2, avatar.offsetX)
    }

    @Test
    fun customerAvatarShowsUnreadCountAndSwitchesToAPlainDot() {
        val binding = ChatConversationCellBinding.inflate(LayoutInflater.from(context), null, false)
        val avatar = binding.avatarView
        assertEquals(1, avatar.variant)
        assertEquals(99, avatar.maxCount)
        avatar.setUnreadCount(5)
        assertEquals(5, avatar.count)
        // Zero only hides the badge: the last count stays.
        avatar.setUnreadCount(0)
        assertEquals(5, avatar.count)
        val numberDot = avatar.dotSize
        avatar.setDotStatus(false)
        assertEquals(0, avatar.variant)
        assertNotEquals(numberDot, avatar.dotSize)
        avatar.setDotStatus(true)
        assertEquals(1, avatar.variant)
        assertEquals(numberDot, avatar.dotSize)
    }
}
