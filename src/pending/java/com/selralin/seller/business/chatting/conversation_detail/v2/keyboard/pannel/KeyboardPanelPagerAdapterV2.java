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
        // The list sets the page count only; createFragment builds the pages in the same order,
        // so position 0 is tools, 1 quick replies, 2 emoticons.
        this.fragments = CollectionsKt.listOf(new Fragment[]{new ChatToolsFragmentV2(), new QuickReplyGroupsFragmentV2(), new EmoticonGroupsFragmentV2()});
    }

    @Override
    public int getItemCount() {
        return this.fragments.size();
    }

    @Override
    public Fragment createFragment(int position) {
        // Positions outside 0 to 2 throw; each call builds a new page in the list's order.
        switch (position) {
            case 0:
                return new ChatToolsFragmentV2();
            case 1:
                return new QuickReplyGroupsFragmentV2();
            case 2:
                return new EmoticonGroupsFragmentV2();
            default:
                throw new IndexOutOfBoundsException("Index: " + position + ", Size: " + this.fragments.size());
        }
    }
}
