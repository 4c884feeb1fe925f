/*
 * Registers LynxNestedScrollView under two tag names, "x-nested-scroll-view" and the unprefixed
 * "nested-scroll-view", so markup that uses either name gets the same view type. Both Behaviors
 * pass the same flags and forward the context object unchanged.
 */
package com.bytedance.ies.xelement.nested.scrollview;

import androidx.annotation.Keep;

import com.bytedance.ies.xelement.LynxNestedScrollView;
import com.zenlafen.tasm.behavior.Behavior;
import com.zenlafen.tasm.behavior.LynxContext;
import com.zenlafen.tasm.behavior.ui.LynxUI;

import java.util.ArrayList;
import java.util.List;

@Keep
public class BehaviorGenerator {
  public static List<Behavior> getBehaviors() {
    List<Behavior> behaviors = new ArrayList<>();
    Behavior nestedScrollView = new Behavior("x-nested-scroll-view", false, true) {
      @Override
      public LynxUI createUI(final LynxContext lynxContext, final Object context) {
        return new LynxNestedScrollView(lynxContext, context);
      }
    };
    behaviors.add(nestedScrollView);
    // The alias is a separate Behavior instance, so changing one registration's flags or view
    // class leaves the other as it is; keep the two in step.
    Behavior nestedScrollViewAlias = new Behavior("nested-scroll-view", false, true) {
      @Override
      public LynxUI createUI(final LynxContext lynxContext, final Object context) {
        return new LynxNestedScrollView(lynxContext, context);
      }
    };
    behaviors.add(nestedScrollViewAlias);
    return behaviors;
  }
}
