/*
 * Builds a new list of two element factories, registered under the tags x-textarea-ng and
 * x-input-ng. Each anonymous factory creates the shadow node and UI class that match its tag.
 * Every call returns a fresh list with new factory instances.
 */
package com.zenlafen.xelement.input;

import androidx.annotation.Keep;

import com.zenlafen.tasm.behavior.ApiFactory;
import com.zenlafen.tasm.behavior.KitView;
import com.zenlafen.tasm.behavior.shadow.ShadowNode;
import com.zenlafen.tasm.behavior.ui.LynxUI;

import java.util.ArrayList;
import java.util.List;

@Keep
public class BehaviorGenerator {
  public static List<ApiFactory> getBehaviors() {
    List<ApiFactory> behaviors = new ArrayList<ApiFactory>();
    // Both tags receive the same two boolean arguments, so the factories differ only in name and
    // in the classes they create.
    behaviors.add(new ApiFactory("x-textarea-ng", false, true) {
      @Override
      public ShadowNode createShadowNode() {
        return new LynxUITextAreaNGShadowNode();
      }

      @Override
      public LynxUI createUI(KitView view, Object param) {
        // The view and param are passed unchanged to the UI constructor; the input factory below
        // does the same.
        return new LynxUITextAreaNG(view, param);
      }
    });
    behaviors.add(new ApiFactory("x-input-ng", false, true) {
      @Override
      public ShadowNode createShadowNode() {
        return new LynxUIInputNGShadowNode();
      }

      @Override
      public LynxUI createUI(KitView view, Object param) {
        return new LynxUIInputNG(view, param);
      }
    });
    return behaviors;
  }
}
