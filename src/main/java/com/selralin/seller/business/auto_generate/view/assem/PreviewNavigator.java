/*
 * Turns an AutoGenerateState into navigation. The result's video URL data supplies the id and
 * selling points passed to AutoGeneratePreviewActivity.start, and a challenge id is read from the
 * host activity's launch URI. GenerateClickListener builds one per click and hands it to
 * selectState.
 */
package com.selralin.seller.business.auto_generate.view.assem;

import kotlin.collections.CollectionsKt;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import com.bytedance.i18n.magellan.business.video_center.auto_generate.R;
import com.bytedance.i18n.magellan.mux_business.toast.ToastUtils;
import com.selralin.seller.business.auto_generate.view.activities.AutoGeneratePreviewActivity;
import com.selralin.seller.business.auto_generate.viewmodel.AutoGenerateState;
import com.selralin.seller.business.auto_generate.viewmodel.ProductResult;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

import seller.data.livestream.GenVideoUrlData;

/**
 * Opens the preview of the generated video, or shows an error toast when no video URL is present.
 */
final class PreviewNavigator extends Lambda implements Function1 {

    /**
     * Provides the Context used for the toast and for reading the launch intent.
     */
    final GenerateActionAssem assem;

    /**
     * The activity that start is called with, captured when the button was set up.
     */
    final FragmentActivity activity;

    PreviewNavigator(GenerateActionAssem generateActionAssem, FragmentActivity fragmentActivity) {
        super(1);
        this.assem = generateActionAssem;
        this.activity = fragmentActivity;
    }

    @Override
    public Object invoke(Object o) {
        navigate((AutoGenerateState) o);
        // Returns Unit to satisfy Function1, because the navigation happens as a side effect.
        return Unit.INSTANCE;
    }

    public final void navigate(AutoGenerateState it) {
        Intrinsics.checkNotNullParameter(it, "it");
        ProductResult productResult = it.getResult();
        // If there is no result or no URL data, both videoUrl and urls end up null.
        GenVideoUrlData videoUrlData = productResult == null ? null : productResult.getVideoUrlData();
        String videoUrl = videoUrlData == null ? null : videoUrlData.getVideoUrlDataId();
        List<String> urls = videoUrlData == null ? null : videoUrlData.getSellingPoints();
        // For example, a null or zero-length id shows the toast and returns before any activity is
        // started.
        if (videoUrl == null || videoUrl.length() == 0) {
            Context context = this.assem.getContext();
            // With no context, the toast text is null as well.
            ToastUtils.showToast(context, context == null ? null : context.getString(R.string.generate_video_failed));
            return;
        }
        AutoGeneratePreviewActivity.Companion companion = AutoGeneratePreviewActivity.Companion;
        FragmentActivity fragmentActivity = this.activity;
        String str = null;
        List<String> list2 = urls;
        if (urls == null) {
            // Null selling points become an empty list, so start always receives a list.
            list2 = CollectionsKt.listOf();
        }
        Activity hostActivity = (Activity) this.assem.getContext();
        if (hostActivity != null) {
            Intent intent = hostActivity.getIntent();
            if (intent != null) {
                Uri data = intent.getData();
                if (data != null) {
                    // str stays null unless the host has an intent with a data URI. In that case
                    // it is the challenge_id query value, which is itself null when absent.
                    str = data.getQueryParameter("challenge_id");
                }
            }
        }
        companion.start(fragmentActivity, videoUrl, list2, str);
    }
}
