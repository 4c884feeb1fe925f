package com.bytedance.ies.powerlist.data;

import diff.DiffableItem;

/** An item of a PowerList, diffed by the rules of {@link DiffableItem}. */
public interface PowerItem extends DiffableItem {
}
