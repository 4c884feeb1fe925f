package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.pannel;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.pannel.emoticons.EmoticonGroupsFragmentV2;
import com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.pannel.reply.QuickReplyGroupsFragmentV2;

import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * Pager for the keyboard panel with three fixed pages: chat tools, quick reply groups, then
 * emoticon groups.
 */
public final class KeyboardPanelPagerAdapterV2 extends FragmentStateAdapter {
    private final List<Fragment> fragments;

    public KeyboardPanelPagerAdapterV2(Fragment fragment) {
        super(fragment);
        // Page order follows this array, so position 0 is tools, 1 quick replies, 2 emoticons;
        // reordering it moves pages.
        this.fragments = CollectionsKt.listOf(new Fragment[]{new ChatToolsFragmentV2(), new QuickReplyGroupsFragmentV2(), new EmoticonGroupsFragmentV2()});
    }

    @Override
    public int getItemCount() {
        return this.fragments.size();
    }

    @Override
    public Fragment createFragment(int position) {
        // Positions outside 0 to 2 throw, as the list holds exactly three fragments.
        return this.fragments.get(position);
    }
}
