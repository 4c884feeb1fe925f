/*
 * Sets up a navigation icon as the ic_close drawable, 21 dp on each side, converting dp to pixels
 * with the system display metrics and rounding to the nearest whole pixel. ReportReasonFragment
 * passes INSTANCE to MuxIcons when it builds its close button.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.report;

import android.content.res.Resources;
import android.util.TypedValue;

import com.bytedance.i18n.android.magellan.mux.icon.MuxIconConfig;
import com.bytedance.i18n.magellan.business.chatting.impl.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.math.MathKt;

final class MuxIconConfigurator extends Lambda implements Function1 {
   public static final MuxIconConfigurator INSTANCE = new MuxIconConfigurator();

   @Override
   public Object invoke(Object icon) {
      this.configureIcon((MuxIconConfig)icon);
      return Unit.INSTANCE;
   }

   public final void configureIcon(MuxIconConfig icon) {
      icon.setIconRes(R.drawable.ic_close);
      float size = (float)21;
      // Unit 1 is TypedValue.COMPLEX_UNIT_DIP. At density 2.625, 21 × 2.625 = 55.125, which rounds
      // to 55 px; the height below repeats the same conversion.
      icon.setWidth(MathKt.roundToInt(TypedValue.applyDimension(1, size, Resources.getSystem().getDisplayMetrics())));
      icon.setHeight(MathKt.roundToInt(TypedValue.applyDimension(1, size, Resources.getSystem().getDisplayMetrics())));
   }

   MuxIconConfigurator() {
      super(1);
   }
}
