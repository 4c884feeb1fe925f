/*
 * Click handler for one report-reason row. After DebouncedClickListener lets a click through, it
 * finds the ReportReasonFragmentV2 that owns the cell, gives the row's ReportReasonInfo to that
 * fragment's ItemClickListener, and then logs a chat_report_reason_click event.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.report;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;

import com.bytedance.assem.arch.extensions.AssemExtensions;
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener;
import com.bytedance.i18n.magellan.infra.event_sender.EventSender;
import com.alvabex.lib.track.TrackNode;

public final class ReportReasonClickListener extends DebouncedClickListener {
    final ReportReasonFragmentV2.ReportReasonCell cell;
    final ReportReasonFragmentV2.ReasonItem item;

    public ReportReasonClickListener(long interval, ReportReasonFragmentV2.ReportReasonCell reportReasonCell, ReportReasonFragmentV2.ReasonItem reasonItem) {
        super(interval);
        this.cell = reportReasonCell;
        this.item = reasonItem;
    }

    @Override
    public void onDebouncedClick(View view) {
        ReportReasonFragmentV2 fragment = null;
        // A null view, or a cell without a lifecycle owner, skips both the callback and the
        // tracking event.
        LifecycleOwner owner = view != null ? this.cell.getLifecycleOwner() : null;
        if (owner != null) {
            Fragment found = AssemExtensions.findFragment(owner);
            if (found instanceof ReportReasonFragmentV2) {
                fragment = (ReportReasonFragmentV2) found;
            }
            // If the owner resolves to some other fragment or to none, the callback is skipped,
            // but the event below is still sent.
            if (fragment != null) {
                ReportReasonFragmentV2.ItemClickListener itemClick = fragment.getItemClick();
                if (itemClick != null) {
                    itemClick.onItemClick(this.item.getItem());
                }
            }
            // The cell acts as the TrackNode for the event, and ReasonTrackParamsSetter adds the
            // reason id to its params.
            EventSender.onButtonClickEvent((TrackNode) this.cell, "chat_report_reason_click", new ReasonTrackParamsSetter(this.item));
        }
    }
}
