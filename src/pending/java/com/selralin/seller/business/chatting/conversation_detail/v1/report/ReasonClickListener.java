/*
 * Handles a debounced tap on one report-reason row. It finds the fragment that owns the row,
 * passes the row's ReportReasonInfo to that fragment's ItemClickListener, then records a
 * "chat_report_reason_click" event whose parameters ReasonTrackFiller fills with the reason key.
 * ReportReasonCell installs a new listener each time it binds a row.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.report;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;

import com.bytedance.assem.arch.extensions.AssemExtensions;
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener;
import com.bytedance.i18n.magellan.infra.event_sender.TrackEvents;
import com.alvabex.lib.track.TrackNode;

public final class ReasonClickListener extends DebouncedClickListener {
   final ReportReasonFragment.ReportReasonCell $cell;
   final ReportReasonFragment.ReportReasonItem $item;
   final long $interval;

   public ReasonClickListener(long interval, ReportReasonFragment.ReportReasonCell cell, ReportReasonFragment.ReportReasonItem item) {
      // The interval goes to DebouncedClickListener; ReportReasonCell passes 300 ms.
      super(interval);
      this.$interval = interval;
      this.$cell = cell;
      this.$item = item;
   }

   @Override
   public void onDebouncedClick(View view) {
      // A null view, or a cell without a LifecycleOwner, skips both the callback and the tracking
      // event.
      if (view != null) {
         LifecycleOwner owner = this.$cell.getLifecycleOwner();
         if (owner != null) {
            Fragment fragment = AssemExtensions.findFragment(owner);
            ReportReasonFragment reportFragment;
            if (fragment instanceof ReportReasonFragment) {
               reportFragment = (ReportReasonFragment)fragment;
            } else {
               reportFragment = null;
            }

            // If no fragment is found, or the fragment is of another type, the callback is skipped
            // but the tracking event below is still sent.
            if (reportFragment != null) {
               ReportReasonFragment.ItemClickListener listener = reportFragment.getItemClick();
               if (listener != null) {
                  listener.onItemClick(this.$item.getReportReason());
               }
            }

            TrackEvents.onButtonClickEvent((TrackNode)this.$cell, "chat_report_reason_click", new ReasonTrackFiller(this.$item));
         }
      }

   }
}
