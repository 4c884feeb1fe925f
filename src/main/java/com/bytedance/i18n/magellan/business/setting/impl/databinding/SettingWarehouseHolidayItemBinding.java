package com.bytedance.i18n.magellan.business.setting.impl.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Exposes only the root RelativeLayout. It has no inflate or bind here, so rootView is only ever
 * set from outside this class.
 */
public final class SettingWarehouseHolidayItemBinding implements ViewBinding {
    @NonNull
    private RelativeLayout rootView;

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }
}
