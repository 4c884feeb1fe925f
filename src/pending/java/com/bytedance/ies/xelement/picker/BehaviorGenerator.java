/*
 * Registers the picker element for Lynx: getBehaviors returns a fresh list whose only behavior
 * builds the view and, unlike the NG overlay, does not override createShadowNode.
 */
package com.bytedance.ies.xelement.picker;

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
    // Returns a single-element list registering "x-picker"; each createUI call creates a new
    // LynxPickerView.
    Behavior picker = new Behavior("x-picker", false, true) {
      @Override
      public LynxUI createUI(final LynxContext lynxContext, final Object context) {
        return new LynxPickerView(lynxContext, context);
      }
    };
    behaviors.add(picker);
    // Each caller gets its own mutable ArrayList, so changing it affects no later call.
    return behaviors;
  }
}
