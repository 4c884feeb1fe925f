package com.selralin.seller.business.chatting.conversation_detail.keyboard.pannel

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.selralin.seller.business.chatting.conversation_detail.keyboard.pannel.emoticons.EmoticonGroupsFragment
import com.selralin.seller.business.chatting.conversation_detail.keyboard.pannel.reply.QuickReplyGroupsFragment

class KeyboardPanelPagerAdapter(
    fragment: Fragment,
) : FragmentStateAdapter(fragment) {
    override fun getItemCount() = 3

    /**
     * Page order is tools, quick replies, emoticons. Returns a new instance each time, as the
     * state adapter requires.
     */
    override fun createFragment(position: Int): Fragment = when (position) {
        0 -> ChatToolsFragment()
        1 -> QuickReplyGroupsFragment()
        2 -> EmoticonGroupsFragment()
        else -> throw IndexOutOfBoundsException("position $position")
    }
}
