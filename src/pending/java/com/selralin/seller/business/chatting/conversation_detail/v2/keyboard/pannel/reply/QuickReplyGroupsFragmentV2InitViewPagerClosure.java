/*
 * Pages one ReplyListFragmentV2 per reply entry: the adapter reports the list size as its item
 * count and, for each position, builds a fragment from the entry at that index, so three entries
 * give pages 0 to 2.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.pannel.reply;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.selralin.seller.business.pigeon.service.QuickReplyData;

import java.util.List;

public final class QuickReplyGroupsFragmentV2InitViewPagerClosure extends FragmentStateAdapter {
    final QuickReplyGroupsFragmentV2 owner;
    final List<QuickReplyData> replies;

    QuickReplyGroupsFragmentV2InitViewPagerClosure(QuickReplyGroupsFragmentV2 owner, List<QuickReplyData> replies) {
        // Passing the owning fragment makes the pages its child fragments, tied to its lifecycle.
        super((Fragment) owner);
        this.owner = owner;
        this.replies = replies;
    }

    @Override
    public int getItemCount() {
        return this.replies.size();
    }

    @Override
    public Fragment createFragment(int position) {
        return (Fragment) ReplyListFragmentV2.Companion.newInstance(this.replies.get(position));
    }
}
