/*
 * Feeds ViewPager2 fragments from a list whose items a subclass maps to long keys and to
 * fragments. submitItems saves the current list as the old one and posts the new list to a
 * LiveData. Its observer, bound to the given lifecycle, runs DiffUtil between the two lists and
 * dispatches the changes to this adapter. Items whose keys match but whose contents differ get the
 * new item as payload, so onBindViewHolder can hand it to a live DataBindableFragment instead of
 * rebuilding it. Keys serve as item ids, so they must be unique and stable.
 */
package com.selralin.seller.business.player.view;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.DiffUtil;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.adapter.FragmentViewHolder;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public abstract class PowerViewPagerAdapter<T> extends FragmentStateAdapter {

    public abstract long getItemKey(T item);

    public abstract Fragment createItemFragment(T item);

    private final FragmentManager fragmentManager;
    private final Lifecycle lifecycle;
    private List<? extends T> items;

    public PowerViewPagerAdapter(@NonNull final FragmentManager fragmentManager,
            @NonNull Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);
        this.fragmentManager = fragmentManager;
        this.lifecycle = lifecycle;

        items = CollectionsKt.emptyList();
        itemsLiveData = new MutableLiveData<>(CollectionsKt.emptyList());
        // LiveData delivers values only while this lifecycle is at least started; the initial
        // empty list diffs against the empty items and dispatches nothing.
        itemsLiveData.observe(() -> this.lifecycle, (ps) -> {
            DiffUtil.calculateDiff(new DiffUtil.Callback() {
                @Override
                public int getOldListSize() {
                    return items.size();
                }

                @Override
                public int getNewListSize() {
                    return ps.size();
                }

                @Override
                public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                    // Example: old [A key 1, B key 2] and new [B' key 2, C key 3] remove A, insert
                    // C and report B as changed with B' as payload.
                    return getItemKey(items.get(oldItemPosition)) == getItemKey(
                            ps.get(newItemPosition));
                }

                @Override
                public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                    return Intrinsics.areEqual(items.get(oldItemPosition), ps.get(newItemPosition));
                }

                @Override
                public Object getChangePayload(int oldItemPosition, int newItemPosition) {
                    return ps.get(newItemPosition);
                }
            }).dispatchUpdatesTo(PowerViewPagerAdapter.this);
        });
    }

    private final MutableLiveData<List<T>> itemsLiveData;

    @SuppressWarnings("unchecked")
    public final void submitItems(@NonNull List<? extends T> ps) {
        List<T> ts = itemsLiveData.getValue();
        items = ts == null ? CollectionsKt.emptyList() : ts;
        // setValue must be called on the main thread; the cast lets the observer read the list as
        // List<T>.
        itemsLiveData.setValue((List<T>) ps);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return createItemFragment(itemsLiveData.getValue().get(position));
    }

    @Override
    public int getItemCount() {
        List<T> value = itemsLiveData.getValue();
        return value == null ? 0 : value.size();
    }

    @Override
    public void onBindViewHolder(@NonNull FragmentViewHolder holder,
            int position,
            @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            // FragmentStateAdapter tags its fragments "f" plus the item id, so this finds the
            // fragment already shown for this item; a found fragment that is not a
            // DataBindableFragment is left unchanged.
            Fragment fragment = fragmentManager.findFragmentByTag(
                    Intrinsics.stringPlus("f", holder.getItemId()));
            if (fragment == null) {
                super.onBindViewHolder(holder, position, payloads);
            } else if (fragment instanceof DataBindableFragment) {
                DataBindableFragment dataBindableFragment = (DataBindableFragment) fragment;
                List<T> value = itemsLiveData.getValue();
                dataBindableFragment.bindData(value == null ? null : CollectionsKt.getOrNull(value, position));
            }
        }
    }

    @Override
    public long getItemId(int position) {
        return getItemKey(itemsLiveData.getValue().get(position));
    }

    @Override
    public boolean containsItem(long itemId) {
        // Linear scan over the current list; an id not found here lets FragmentStateAdapter drop
        // that fragment's saved state.
        List<T> value = itemsLiveData.getValue();
        if (value != null) {
            for (T item : value) {
                if (getItemKey(item) == itemId) {
                    return true;
                }
            }
        }
        return false;
    }
}
