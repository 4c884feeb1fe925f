/*
 * ViewPager2 adapter that shows one page per quick-reply group. It is bound to the owning
 * QuickReplyGroupsFragment and to the caller's list of QuickReplyData. Each page is a fragment
 * built by ReplyListFragment.Companion.loadReplies from the group at that position.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.pannel.reply;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.selralin.seller.business.pigeon.service.QuickReplyData;

import java.util.List;

public final class QuickReplyGroupsFragmentInitViewPagerClosure extends FragmentStateAdapter {
    /**
     * Holds the caller's list reference as given; the page count always reflects its current size.
     */
    final List<QuickReplyData> $groups;
    final QuickReplyGroupsFragment $owner;

    QuickReplyGroupsFragmentInitViewPagerClosure(QuickReplyGroupsFragment quickReplyGroupsFragment, List<QuickReplyData> list) {
        // Using the Fragment constructor ties the adapter to that fragment's child fragment
        // manager and lifecycle.
        super((Fragment) quickReplyGroupsFragment);
        this.$owner = quickReplyGroupsFragment;
        this.$groups = list;
    }

    @Override // androidx.viewpager2.adapter.FragmentStateAdapter, androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        // Example: with three groups the pager shows three pages, at positions 0 to 2.
        return this.$groups.size();
    }

    @Override // androidx.viewpager2.adapter.FragmentStateAdapter
    public Fragment createFragment(int i) {
        // Example: position 1 builds its page from groups.get(1); an index past the list end
        // throws IndexOutOfBoundsException.
        return (Fragment) ReplyListFragment.Companion.loadReplies(this.$groups.get(i));
    }
}
