/*
 * Handles debounced clicks on the generate button. It passes the view model and a PreviewNavigator
 * to selectState, then sends a generate tracking event.
 */
package com.selralin.seller.business.auto_generate.view.assem;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.bytedance.android.btm.api.model.PageFinder;
import com.bytedance.i18n.android.magellan.mux.tools.DebounceClickListener;
import com.bytedance.i18n.magellan.infra.event_sender.EventSender;

public final class GenerateClickListener extends DebounceClickListener {

    final long interval;

    final GenerateActionAssem assem;

    final View view;

    final FragmentActivity activity;

    public GenerateClickListener(long interval, GenerateActionAssem generateActionAssem, View view, FragmentActivity fragmentActivity) {
        super(interval);
        this.interval = interval;
        this.assem = generateActionAssem;
        this.view = view;
        this.activity = fragmentActivity;
    }

    @Override
    public void onDebouncedClick(View view) {
        // A null clicked view does nothing, so there is neither navigation nor an event.
        if (view != null) {
            GenerateActionAssem generateActionAssem = this.assem;
            // Navigation is requested first, so if selectState throws, the event on the next line
            // is not sent.
            generateActionAssem.selectState(GenerateActionAssem.accessViewModel(generateActionAssem), new PreviewNavigator(this.assem, this.activity));
            // The page is found from the captured root view, not from the view that was clicked.
            EventSender.sendEvent(this.assem, "generate", "c0141.d7141", PageFinder.via(this.view));
        }
    }
}
