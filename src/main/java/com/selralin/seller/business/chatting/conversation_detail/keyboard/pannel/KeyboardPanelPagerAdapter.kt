package com.selralin.seller.business.chatting.conversation_detail.keyboard.pannel

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.selralin.seller.business.chatting.conversation_detail.keyboard.pannel.emoticons.EmoticonGroupsFragment
import com.selralin.seller.business.chatting.conversation_detail.keyboard.pannel.reply.QuickReplyGroupsFragment

class KeyboardPanelPagerAdapter(
    fragment: Fragment,
) : FragmentStateAdapter(fragment) {
    /**
     * Page order is tools, quick replies, emoticons; positions given to the pager map to this list
     * by index.
     */
    private val fragments: List<Fragment> = listOf(
        ChatToolsFragment(),
        QuickReplyGroupsFragment(),
        EmoticonGroupsFragment()
    )

    override fun getItemCount() = fragments.size

    /**
     * Returns the same instance each time, so every page is created only once per adapter.
     */
    override fun createFragment(position: Int): Fragment {
        return fragments[position]
    }
}
