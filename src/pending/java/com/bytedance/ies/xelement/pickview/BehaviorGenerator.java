/*
 * Builds the Behavior entries that map the two picker tag names to the UI classes that render
 * them. Each call returns a new list, with the column entry added before the picker entry.
 */
package com.bytedance.ies.xelement.pickview;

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
    BehaviorList.add(new Behavior("x-picker-view-column", false, true) {
      @Override
      public LynxUI createUI(LynxContext context, Object obj) {
        return new LynxPickerViewColumn(context, obj);
      }

    });

    BehaviorList.add(new Behavior("x-picker-view", false, true) {
      @Override
      public LynxUI createUI(LynxContext context, Object obj) {
        return new LynxPickView(context, obj);
      }

    });

    return BehaviorList;
  }
}
