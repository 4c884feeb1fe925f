/*
 * Feeds a ViewPager2 with three pages, ChatToolsFragment, QuickReplyGroupsFragment and
 * EmoticonGroupsFragment, in that order. The page count comes from the fragments list, while
 * createFragment builds each page anew by position, so the list order and the switch cases must be
 * kept in step when pages are added or moved.
 */
package com.selralin.seller.business.chatting.keyboard.pannel;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.selralin.seller.business.chatting.keyboard.pannel.emoticons.EmoticonGroupsFragment;
import com.selralin.seller.business.chatting.keyboard.pannel.reply.QuickReplyGroupsFragment;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class KeyboardPanelPagerAdapter extends FragmentStateAdapter {
    private final List<Fragment> fragments;

    public KeyboardPanelPagerAdapter(Fragment fragment) {
        // FragmentStateAdapter ties the pages' lifecycle to this host fragment.
        super(fragment);
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        this.fragments = CollectionsKt.listOf(new Fragment[]{new ChatToolsFragment(),
                new QuickReplyGroupsFragment(), new EmoticonGroupsFragment()});
    }

    @Override
    public int getItemCount() {
        // Always 3 here, matching cases 0 to 2 below.
        return this.fragments.size();
    }

    @Override
    public Fragment createFragment(int position) {
        // Returns a new instance every time; the pager may call this again for a
        // position, and each fragment instance can be attached only once.
        switch (position) {
            case 0:
                return new ChatToolsFragment();
            case 1:
                return new QuickReplyGroupsFragment();
            case 2:
                return new EmoticonGroupsFragment();
            default:
                // getItemCount never yields a position past 2, so only a caller outside the
                // pager's normal range reaches this.
                throw new IndexOutOfBoundsException("position " + position);
        }
    }
}
