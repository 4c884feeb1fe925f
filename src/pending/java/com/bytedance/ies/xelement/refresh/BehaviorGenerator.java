/*
 * Supplies three Behavior entries: one for a pull-to-refresh view, one for its header and one for
 * its footer, each built with the same flags, false then true. Every call to getBehaviors
 * allocates a fresh list, so a caller may change the list without affecting later calls.
 */
package com.bytedance.ies.xelement.refresh;

import androidx.annotation.Keep;

import com.bytedance.ies.xelement.LynxPullRefreshView;
import com.bytedance.ies.xelement.LynxRefreshFooter;
import com.bytedance.ies.xelement.LynxRefreshHeader;
import com.zenlafen.tasm.behavior.Behavior;
import com.zenlafen.tasm.behavior.LynxContext;
import com.zenlafen.tasm.behavior.ui.LynxUI;

import java.util.ArrayList;
import java.util.List;

@Keep
public class BehaviorGenerator {
  public static List<Behavior> getBehaviors(){
    List<Behavior> BehaviorList = new ArrayList<>();
    // createUI passes the context and the object straight to the LynxPullRefreshView constructor
    // without checking either.
    BehaviorList.add(new Behavior("x-refresh-view", false, true) {
      @Override
      public LynxUI createUI(LynxContext context, Object obj) {
        return new LynxPullRefreshView(context, obj);
      }
    });

    BehaviorList.add(new Behavior("x-refresh-header", false, true) {
      @Override
      public LynxUI createUI(LynxContext context, Object obj) {
        return new LynxRefreshHeader(context, obj);
      }
    });

    BehaviorList.add(new Behavior("x-refresh-footer", false, true) {
      @Override
      public LynxUI createUI(LynxContext context, Object obj) {
        return new LynxRefreshFooter(context, obj);
      }
    });

    return BehaviorList;
  }

}
