package com.bytedance.ies.powerlist.data;

/** An item of a PowerList, as the list's cells and pages name it. */
public interface PowerListItem extends PowerItem {
}
