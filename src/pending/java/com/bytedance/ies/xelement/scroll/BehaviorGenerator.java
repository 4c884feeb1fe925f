/*
 * Registers a scroll view and a bounce view as Behavior entries and returns them in a new list on
 * each call.
 */
package com.bytedance.ies.xelement.scroll;

import androidx.annotation.Keep;

import com.bytedance.ies.xelement.LynxBounceView;
import com.bytedance.ies.xelement.LynxScrollView;
import com.zenlafen.tasm.behavior.Behavior;
import com.zenlafen.tasm.behavior.LynxContext;
import com.zenlafen.tasm.behavior.ui.LynxUI;

import java.util.ArrayList;
import java.util.List;

@Keep
public class BehaviorGenerator {
  public static List<Behavior> getBehaviors(){
    List<Behavior> BehaviorList = new ArrayList<>();
    BehaviorList.add(new Behavior("x-scroll-view", false, true) {
      @Override
      public LynxUI createUI(LynxContext context, Object obj) {
        return new LynxScrollView(context, obj);
      }

    });

    // Unlike the scroll entry, this one overrides the one-argument createUI, so the bounce view is
    // built from the context alone and gets no second object.
    BehaviorList.add(new Behavior("x-bounce-view", false, true) {
      @Override
      public LynxUI createUI(LynxContext context) {
        return new LynxBounceView(context);
      }
    });
    return BehaviorList;
  }

}
