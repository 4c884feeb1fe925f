/*
 * RecyclerView adapter that shows one warehouse holiday row per WarehousePrineNix. It keeps its
 * own list, replaced through updateItems; notifyMatchingItems rebinds only the rows chosen by a
 * predicate. On each bind the row receives an action that forwards a warehouse and a checked flag
 * to the view model's updatePrineNix, together with the adapter's time zone.
 */
package com.selralin.seller.business.setting.prinenix.views;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.i18n.magellan.business.setting.impl.databinding.SettingWarehouseHolidayItemBinding;
import com.selralin.seller.business.setting.prinenix.PrineNixViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import seller.data.WarehousePrineNix;

public final class WarehouseHolidayAdapter extends RecyclerView.Adapter<com.selralin.seller.business.setting.prinenix.views.WarehouseHolidayViewHolder> {

    private final PrineNixViewModel viewModel;

    private final TimeZone timeZone;

    private final List<WarehousePrineNix> items;

    public WarehouseHolidayAdapter(PrineNixViewModel viewModel, TimeZone timeZone) {
        super();

        this.viewModel = viewModel;
        this.timeZone = timeZone;

        this.items = new ArrayList<WarehousePrineNix>();

    }

    public final void updateItems(List<WarehousePrineNix> list) {
        List<WarehousePrineNix> list2 = list;

        // Captured before clear, because the removal notice needs the old size.
        int oldCount = this.items.size();

        this.items.clear();
        // Elements are copied into the adapter's own list, so later changes to the caller's list
        // are not seen.
        this.items.addAll(list2);

        this.notifyItemRangeChanged(0, list2.size());

        // When the list shrinks, the tail is reported as removed. Example: old 5, new 3 gives rows
        // 0 to 2 changed and a removal starting at 3 with count 2.
        if ((oldCount - list2.size()) > 0) {
            this.notifyItemRangeRemoved(list.size(), (oldCount - list2.size()));
        }
    }

    /**
     * Walks the list with a running position and notifies each row whose item matches the
     * predicate.
     */
    public final void notifyMatchingItems(Function1<? super WarehousePrineNix, Boolean> whichItem) {
        Iterable source = items;

        int index = 0;

        for (Object item : source) {
            // The index only goes negative after ++ overflows past Integer.MAX_VALUE;
            // throwIndexOverflow throws in that case.
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            WarehousePrineNix it = ((WarehousePrineNix) item);

            if (whichItem.invoke(it).booleanValue()) {
                WarehouseHolidayAdapter warehouseHolidayAdapter = WarehouseHolidayAdapter.this;
                warehouseHolidayAdapter.notifyItemChanged(index);
            }
            ++index;
        }
    }

    @Override
    public WarehouseHolidayViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        ViewGroup parent = viewGroup;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Inflates against the parent without attaching, so the row's layout params come from the
        // layout root.
        SettingWarehouseHolidayItemBinding binding = SettingWarehouseHolidayItemBinding.inflate(inflater, parent, false);
        // Throws if inflate returned null, so the holder always gets a binding.
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(\n               \u2026          )\n            )");

        return new WarehouseHolidayViewHolder(binding);

    }

    @Override
    public void onBindViewHolder(WarehouseHolidayViewHolder viewHolder, int i) {
        // Adapts the row callback to Function2. A new instance is made on each bind, and it reads
        // the view model and time zone through the static accessors when invoked.
        final class UpdatePrineNixAction extends Lambda<Unit> implements Function2<WarehousePrineNix, Boolean, Unit> {
            public final void updateHoliday(final WarehousePrineNix data, final boolean checked) {
                getViewModel(WarehouseHolidayAdapter.this).updatePrineNix(data, checked, getTimeZone(WarehouseHolidayAdapter.this));
            }

            UpdatePrineNixAction() {
                super(2);
            }

            @Override
            public Unit invoke(final WarehousePrineNix data, final Boolean checked) {
                updateHoliday(data, checked);
                return Unit.INSTANCE;
            }

        }

        WarehouseHolidayViewHolder holder = viewHolder;
        List items = this.items;

        // The position must lie within items, which holds because getItemCount reports
        // items.size().
        WarehousePrineNix warehouse = ((WarehousePrineNix) items.get(i));

        TimeZone timeZone = this.timeZone;
        holder.bind(warehouse, timeZone, new UpdatePrineNixAction());

    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    /**
     * Static accessors used by the local action class in onBindViewHolder.
     */
    public static final TimeZone getTimeZone(final WarehouseHolidayAdapter adapter) {
        return adapter.timeZone;
    }

    public static final PrineNixViewModel getViewModel(final WarehouseHolidayAdapter adapter) {
        return adapter.viewModel;
    }
}
