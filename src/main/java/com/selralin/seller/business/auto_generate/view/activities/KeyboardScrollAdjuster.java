/*
 * Computes a vertical scroll offset for the entry page's scroll view from the keyboard height and
 * the anchor view's position on screen, and applies it whenever KeyBoardVisibilityUtil calls in.
 * The binding is read through AutoGenerateEntryActivity.getBinding, so this callback needs
 * onCreate to have set it first.
 */
package com.selralin.seller.business.auto_generate.view.activities;

import android.content.res.Resources;
import android.util.TypedValue;

import androidx.fragment.app.FragmentActivity;

import com.bytedance.i18n.magellan.business.video_center.auto_generate.databinding.AutoGenerateEntryActivityBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.math.MathKt;

/** Scrolls the entry page when the soft keyboard changes so the anchor view stays in sight. */
final class KeyboardScrollAdjuster extends Lambda<Unit> implements Function2<Boolean, Integer, Unit> {
    /**
     * The host activity whose decor view height is measured; owner supplies the binding.
     */
    final FragmentActivity activity;
    final AutoGenerateEntryActivity owner;

    KeyboardScrollAdjuster(FragmentActivity fragmentActivity, AutoGenerateEntryActivity autoGenerateEntryActivity) {
        super(2);
        this.activity = fragmentActivity;
        this.owner = autoGenerateEntryActivity;
    }

    @Override
    public Unit invoke(Boolean bool, Integer num) {
        adjustScrollForKeyboard(bool.booleanValue(), num.intValue());
        return Unit.INSTANCE;
    }

    public final void adjustScrollForKeyboard(boolean isVisible, int keyboardHeight) {
        // The whole body sits in a try that swallows any Throwable, so the callback never throws
        // to its caller.
        try {
            int height = this.activity.getWindow().getDecorView().getHeight();
            // Both height and dp2Px read the decor height; dp2Px is the height left above the
            // keyboard.
            int dp2Px = this.activity.getWindow().getDecorView().getHeight() - keyboardHeight;
            int[] iArr = new int[2];
            AutoGenerateEntryActivityBinding binding = AutoGenerateEntryActivity.getBinding(this.owner);
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                binding = null;
            }
            binding.anchorView.getLocationOnScreen(iArr);
            // Example with a system density of 2 (156 dp is 312 px, 77 dp is 154 px): a decor of
            // 2000, a keyboard of 800 and an anchor top at 1500 give dp2Px 1200, then dp2Px2 =
            // 1200 - ((2000 - 1500) - 312) = 1012 and dp2Px3 = 1166.
            int dp2Px2 = dp2Px - ((height - iArr[1]) - MathKt.roundToInt(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 156.0f, Resources.getSystem().getDisplayMetrics())));
            int dp2Px3 = dp2Px2 + MathKt.roundToInt(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 77.0f, Resources.getSystem().getDisplayMetrics()));
            // Only a positive target with the keyboard shown scrolls down; otherwise the scroll resets to the top.
            if (isVisible && dp2Px3 > 0) {
                AutoGenerateEntryActivityBinding binding2 = AutoGenerateEntryActivity.getBinding(this.owner);
                if (binding2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    binding2 = null;
                }
                binding2.scrollView.scrollTo(0, dp2Px3);
                return;
            }
            AutoGenerateEntryActivityBinding binding3 = AutoGenerateEntryActivity.getBinding(this.owner);
            if (binding3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                binding3 = null;
            }
            binding3.scrollView.scrollTo(0, 0);
        } catch (Throwable th) {
        }
    }
}
