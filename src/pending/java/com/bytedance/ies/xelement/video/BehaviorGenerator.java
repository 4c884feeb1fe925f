/*
 * Registers one Behavior that builds LynxVideoManagerLite for the "x-video" tag and returns it in
 * a new single-element list.
 */
package com.bytedance.ies.xelement.video;

import androidx.annotation.Keep;

import com.bytedance.ies.xelement.LynxVideoManagerLite;
import com.zenlafen.tasm.behavior.Behavior;
import com.zenlafen.tasm.behavior.LynxContext;
import com.zenlafen.tasm.behavior.ui.LynxUI;

import java.util.ArrayList;
import java.util.List;

@Keep
public class BehaviorGenerator {
  public static List<Behavior> getBehaviors(){
    List<Behavior> BehaviorList = new ArrayList<>();
    // The third flag here is false, whereas the view-pager, scroll, refresh and picker entries
    // pass true.
    BehaviorList.add(new Behavior("x-video", false, false) {
      @Override
      public LynxUI createUI(LynxContext context, Object obj) {
        return new LynxVideoManagerLite(context, obj);
      }

    });
    return BehaviorList;
  }
}
