/*
 * Shows the keyboard's emoticons as a ViewPager2 with one page per group and a TabLayout kept in
 * step with it. The groups are read once when the view is created. The adapter and the tab titles
 * both index that same list by position.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard.pannel.emoticons

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsAssemFragment
import com.bytedance.i18n.magellan.business.chatting.impl.R
import com.bytedance.i18n.magellan.business.chatting.impl.databinding.ChatKeyboardEmoticonsGroupFragmentBinding
import com.google.android.material.tabs.TabLayoutMediator

/**
 * The keyboard's emoticons page: one page of [EmoticonsListFragment] per group of the emoticons setting, with
 * the groups' covers as its tabs.
 */
class EmoticonGroupsFragment : AbsAssemFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.chat_keyboard_emoticons_group_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = ChatKeyboardEmoticonsGroupFragmentBinding.bind(view)
        // This captured list fixes the page count and each tab's position, so a page and its tab
        // always refer to the same group.
        val groups = EmoticonsSetting.fetchEmoticonsConfig()
        // The adapter is built on this fragment, so the group pages' fragments belong to this
        // fragment's child fragment manager and follow its lifecycle.
        binding.viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int = groups.size

            override fun createFragment(position: Int): Fragment = EmoticonsListFragment.newInstance(groups[position])
        }
        // attach() links the tabs to the pager; without it the tabs would neither show nor follow
        // page swipes.
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position -> tab.text = groups[position].cover }.attach()
    }
}
