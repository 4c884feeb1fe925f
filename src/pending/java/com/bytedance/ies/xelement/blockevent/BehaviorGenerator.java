package com.bytedance.ies.xelement.blockevent;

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
    // Registers the "x-block-touch" tag; each call to createUI builds a new LynxBlockTouchView for the
    // given context.
    Behavior blockTouch = new Behavior("x-block-touch", false, true) {
      @Override
      public LynxUI createUI(final LynxContext lynxContext) {
        return new LynxBlockTouchView(lynxContext);
      }
    };
    behaviors.add(blockTouch);
    return behaviors;
  }
}
