/*
 * Registers one Behavior that builds LynxVideoUI for the "x-video-pro" tag, using the same false,
 * false flags as the plain video entry, and returns it in a new list.
 */
package com.bytedance.ies.xelement.video.pro;

import androidx.annotation.Keep;

import com.zenlafen.tasm.behavior.Behavior;
import com.zenlafen.tasm.behavior.LynxContext;
import com.zenlafen.tasm.behavior.ui.LynxUI;

import java.util.ArrayList;
import java.util.List;

@Keep
public class BehaviorGenerator {
  public static List<Behavior> getBehaviors(){
    List<Behavior> BehaviorList = new ArrayList<>();
    BehaviorList.add(new Behavior("x-video-pro", false, false) {
      @Override
      public LynxUI createUI(LynxContext context, Object obj) {
        return new LynxVideoUI(context, obj);
      }

    });
    return BehaviorList;
  }
}
