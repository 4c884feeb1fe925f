/*
 * Configures a MuxIconBuilder as the close icon used in the report sheet's nav bar: the ic_close
 * drawable with equal width and height. ReportReasonFragmentV2 passes INSTANCE to MuxIcons.muxIcon
 * when it builds that icon.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.report;

import android.content.res.Resources;
import android.util.TypedValue;

import ui.drawable2.MuxIconBuilder;
import com.bytedance.i18n.magellan.business.chatting.impl.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.math.MathKt;

final class MuxIconStyler extends Lambda implements Function1 {
    public static final MuxIconStyler INSTANCE = new MuxIconStyler();

    public final void styleIcon(MuxIconBuilder icon) {
        // The receiver builder must not be null; it is checked before any property is set.
        Intrinsics.checkNotNullParameter(icon, "$this$muxIcon");
        icon.setIconRes(R.drawable.ic_close);
        // On a 3.0 density screen this gives 63 px. The system display metrics
        // are used rather than a context's metrics.
        icon.setWidth(MathKt.roundToInt(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 21.0f, Resources.getSystem().getDisplayMetrics())));
        // Height repeats the width computation exactly, so the icon is square; a change of size
        // has to be made in both lines.
        icon.setHeight(MathKt.roundToInt(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 21.0f, Resources.getSystem().getDisplayMetrics())));
    }

    MuxIconStyler() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        styleIcon((MuxIconBuilder) obj);
        // Returns Unit because the object is typed as a Kotlin Function1 whose result callers
        // treat as Unit.
        return Unit.INSTANCE;
    }
}
