/*
 * Supplies one Behavior that binds the "lottie-view" tag to LynxBytedLottieView. Each call to
 * getBehaviors builds a fresh list and a fresh anonymous Behavior, so callers get their own list.
 */
package com.bytedance.ies.xelement.bytedlottie;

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
    Behavior lottieview = new Behavior("lottie-view", false, false) {
      @Override
      public LynxUI createUI(final LynxContext lynxContext) {
        // Each createUI call returns a new view, so elements never share a view instance.
        return new LynxBytedLottieView(lynxContext);
      }
    };
    behaviors.add(lottieview);
    return behaviors;
  }
}
