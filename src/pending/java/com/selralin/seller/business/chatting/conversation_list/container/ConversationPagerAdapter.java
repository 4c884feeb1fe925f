/*
 * Supplies a fixed list of fragments to a ViewPager2. The item count is the list size, and
 * position i returns the fragment held at that index.
 */
package com.selralin.seller.business.chatting.conversation_list.container;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class ConversationPagerAdapter extends FragmentStateAdapter {
    private final List<Fragment> fragments;

    public ConversationPagerAdapter(List<? extends Fragment> list, Fragment fragment) {
        Intrinsics.checkNotNullParameter(list, "fragments");
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        super(fragment);
        // The list is cast, not copied, so the adapter reads the caller's list directly.
        this.fragments = (List<Fragment>) list;
    }

    @Override
    public Fragment createFragment(int i2) {
        return this.fragments.get(i2);
    }

    @Override
    public int getItemCount() {
        return this.fragments.size();
    }
}
