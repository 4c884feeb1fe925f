/*
 * Maps twenty-one tag names onto the view-pager, fold-view and tab-bar UI classes and returns them
 * as Behavior entries in a new list on each call. Several names are aliases that share one class,
 * such as the plain, "-pro" and "-ng" item tags, so changing a class changes every tag bound to
 * it. Every entry passes false then true to the Behavior constructor.
 */
package com.bytedance.ies.xelement.viewpager.childitem;

import androidx.annotation.Keep;

import com.bytedance.ies.xelement.viewpager.LynxFoldView;
import com.bytedance.ies.xelement.viewpager.LynxTabBarView;
import com.bytedance.ies.xelement.viewpager.LynxViewPager;
import com.bytedance.ies.xelement.viewpager.foldview.LynxFoldViewNG;
import com.bytedance.ies.xelement.viewpager.viewpager.LynxViewPagerNG;
import com.zenlafen.tasm.behavior.Behavior;
import com.zenlafen.tasm.behavior.LynxContext;
import com.zenlafen.tasm.behavior.ui.LynxUI;

import java.util.ArrayList;
import java.util.List;

@Keep
public class BehaviorGenerator {
  public static List<Behavior> getBehaviors(){
    List<Behavior> BehaviorList = new ArrayList<>();
    // All three item tags build the same LynxViewpagerItem from the context and the object passed
    // to createUI.
    BehaviorList.add(new Behavior("x-viewpager-item-pro", false, true) {
      @Override
      public LynxUI createUI(LynxContext context, Object obj) {
        return new LynxViewpagerItem(context, obj);
      }

    });
    BehaviorList.add(new Behavior("x-viewpager-item", false, true) {
      @Override
      public LynxUI createUI(LynxContext context, Object obj) {
        return new LynxViewpagerItem(context, obj);
      }

    });
    BehaviorList.add(new Behavior("x-viewpager-item-ng", false, true) {
      @Override
      public LynxUI createUI(LynxContext context, Object obj) {
        return new LynxViewpagerItem(context, obj);
      }

    });

    // The "-ng" fold view is the one fold entry with its own class, LynxFoldViewNG. The "-ng"
    // toolbar and header below reuse the shared LynxFoldToolbar and LynxFoldHeader.
    BehaviorList.add(new Behavior("x-foldview-ng", false, true) {
      @Override
      public LynxUI createUI(LynxContext context, Object obj) {
        return new LynxFoldViewNG(context, obj);
      }

    });

    // The slot tag exists only in the "-ng" form, and the drag variant further down builds
    // LynxFoldSlotDrag instead.
    BehaviorList.add(new Behavior("x-foldview-slot-ng", false, true) {
      @Override
      public LynxUI createUI(LynxContext context, Object obj) {
        return new LynxFoldSlot(context, obj);
      }

    });

    // "x-foldview" and "x-foldview-pro" both build LynxFoldView, so this mapping treats them
    // alike.
    BehaviorList.add(new Behavior("x-foldview", false, true) {
      @Override
      public LynxUI createUI(LynxContext context, Object obj) {
        return new LynxFoldView(context, obj);
      }

    });
    BehaviorList.add(new Behavior("x-foldview-pro", false, true) {
      @Override
      public LynxUI createUI(LynxContext context, Object obj) {
        return new LynxFoldView(context, obj);
      }

    });

    // Three toolbar tags map to the one LynxFoldToolbar class.
    BehaviorList.add(new Behavior("x-foldview-toolbar", false, true) {
      @Override
      public LynxUI createUI(LynxContext context, Object obj) {
        return new LynxFoldToolbar(context, obj);
      }

    });

    BehaviorList.add(new Behavior("x-foldview-toolbar-pro", false, true) {
      @Override
      public LynxUI createUI(LynxContext context, Object obj) {
        return new LynxFoldToolbar(context, obj);
      }

    });

    BehaviorList.add(new Behavior("x-foldview-toolbar-ng", false, true) {
      @Override
      public LynxUI createUI(LynxContext context, Object obj) {
        return new LynxFoldToolbar(context, obj);
      }

    });

    // The three header tags all build LynxFoldHeader in the same way.
    BehaviorList.add(new Behavior("x-foldview-header", false, true) {
      @Override
      public LynxUI createUI(LynxContext context, Object obj) {
        return new LynxFoldHeader(context, obj);
      }

    });

    BehaviorList.add(new Behavior("x-foldview-header-pro", false, true) {
      @Override
      public LynxUI createUI(LynxContext context, Object obj) {
        return new LynxFoldHeader(context, obj);
      }

    });

    BehaviorList.add(new Behavior("x-foldview-header-ng", false, true) {
      @Override
      public LynxUI createUI(LynxContext context, Object obj) {
        return new LynxFoldHeader(context, obj);
      }

    });

    // Tab-bar items have a plain tag and a "-pro" tag, and both give LynxTabbarItem.
    BehaviorList.add(new Behavior("x-tabbar-item", false, true) {
      @Override
      public LynxUI createUI(LynxContext context, Object obj) {
        return new LynxTabbarItem(context, obj);
      }

    });

    BehaviorList.add(new Behavior("x-tabbar-item-pro", false, true) {
      @Override
      public LynxUI createUI(LynxContext context, Object obj) {
        return new LynxTabbarItem(context, obj);
      }

    });

    // "x-viewpager" and "x-viewpager-pro" share LynxViewPager, while "x-viewpager-ng" below has
    // its own LynxViewPagerNG.
    BehaviorList.add(new Behavior("x-viewpager", false, true) {
      @Override
      public LynxUI createUI(LynxContext context, Object obj) {
        return new LynxViewPager(context, obj);
      }

    });

    BehaviorList.add(new Behavior("x-viewpager-pro", false, true) {
      @Override
      public LynxUI createUI(LynxContext context, Object obj) {
        return new LynxViewPager(context, obj);
      }

    });

    BehaviorList.add(new Behavior("x-foldview-slot-drag-ng", false, true) {
      @Override
      public LynxUI createUI(LynxContext context, Object obj) {
        return new LynxFoldSlotDrag(context, obj);
      }

    });

    BehaviorList.add(new Behavior("x-viewpager-ng", false, true) {
      @Override
      public LynxUI createUI(LynxContext context, Object obj) {
        return new LynxViewPagerNG(context, obj);
      }

    });

    // The tab bar itself has a plain tag and a "-pro" tag, both building LynxTabBarView; this list
    // has no "-ng" tab bar tag.
    BehaviorList.add(new Behavior("x-tabbar", false, true) {
      @Override
      public LynxUI createUI(LynxContext context, Object obj) {
        return new LynxTabBarView(context, obj);
      }

    });
    BehaviorList.add(new Behavior("x-tabbar-pro", false, true) {
      @Override
      public LynxUI createUI(LynxContext context, Object obj) {
        return new LynxTabBarView(context, obj);
      }

    });

    // The list is not cached, so each call allocates new Behavior instances along with the
    // anonymous-class objects behind them.
    return BehaviorList;
  }

}
