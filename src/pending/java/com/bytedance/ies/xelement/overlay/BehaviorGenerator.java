/*
 * Registers the "x-overlay" tag, whose createUI returns a LynxOverlayViewProxy built from the Lynx
 * context and the extra context object. getBehaviors returns a new single-item list on each call.
 */
package com.bytedance.ies.xelement.overlay;

import androidx.annotation.Keep;

import com.zenlafen.tasm.behavior.Behavior;
import com.zenlafen.tasm.behavior.LynxContext;
import com.zenlafen.tasm.behavior.ui.LynxUI;

import java.util.ArrayList;
import java.util.List;

@Keep
public class BehaviorGenerator {
  public static List<Behavior> getBehaviors() {
    List<Behavior> behaviors = new ArrayList<>();
    Behavior overlay = new Behavior("x-overlay", false, false) {
      @Override
      public LynxUI createUI(final LynxContext lynxContext, final Object context) {
        // Each overlay element gets its own proxy instance.
        return new LynxOverlayViewProxy(lynxContext, context);
      }
    };
    behaviors.add(overlay);
    return behaviors;
  }
}
