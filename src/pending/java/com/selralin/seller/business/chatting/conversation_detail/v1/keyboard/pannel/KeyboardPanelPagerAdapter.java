/*
 * A pager adapter for the keyboard's bottom panel, with three pages in fixed order: chat tools,
 * quick-reply groups and emoticon groups. getItemCount reports the size of the list built in the
 * constructor, while createFragment maps each position to a page through its switch. Keep the two
 * in step whenever a page is added, removed or reordered.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.pannel;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.pannel.emoticons.EmoticonGroupsFragment;
import com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.pannel.reply.QuickReplyGroupsFragment;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class KeyboardPanelPagerAdapter extends FragmentStateAdapter {
    private final List<Fragment> fragments;

    public KeyboardPanelPagerAdapter(Fragment fragment) {
        super(fragment);
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        // The three fragments are built once, per adapter, and set the page count; createFragment
        // builds a new instance for the page on every call.
        this.fragments = CollectionsKt.listOf(new Fragment[]{(Fragment) new ChatToolsFragment(),
                (Fragment) new QuickReplyGroupsFragment(), (Fragment) new EmoticonGroupsFragment()});
    }

    @Override
    public int getItemCount() {
        return this.fragments.size();
    }

    @Override
    public Fragment createFragment(int position) {
        switch (position) {
            case 0:
                return new ChatToolsFragment();
            case 1:
                return new QuickReplyGroupsFragment();
            case 2:
                return new EmoticonGroupsFragment();
            default:
                // Any position outside 0 to 2 throws; for example, position 3 gives the message
                // "Index: 3, Size: 3".
                throw new IndexOutOfBoundsException("Index: " + position + ", Size: " + this.fragments.size());
        }
    }
}
