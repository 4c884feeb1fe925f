/*
 * Registers three text-entry tags, "input", "x-textarea" and "x-input", each mapped to its own
 * view class, in that order, in a list built anew on each call. Every createUI here takes the
 * extra context object and passes it to the view constructor unchanged.
 */
package com.bytedance.ies.xelement.input;

import androidx.annotation.Keep;

import com.zenlafen.tasm.behavior.Behavior;
import com.zenlafen.tasm.behavior.LynxContext;
import com.zenlafen.tasm.behavior.shadow.ShadowNode;
import com.zenlafen.tasm.behavior.ui.LynxUI;

import java.util.ArrayList;
import java.util.List;

@Keep
public class BehaviorGenerator {
  public static List<Behavior> getBehaviors() {
    List<Behavior> behaviors = new ArrayList<>();
    // The plain "input" tag maps to the legacy view, while "x-input" further down maps to
    // LynxInputView.
    Behavior input = new Behavior("input", false, false) {
      @Override
      public LynxUI createUI(final LynxContext lynxContext, final Object context) {
        return new LynxInputViewLegacy(lynxContext, context);
      }
    };
    behaviors.add(input);
    // Only the textarea supplies its own shadow node from createShadowNode, an
    // AutoHeightInputShadowNode, alongside its view from createUI.
    Behavior textarea = new Behavior("x-textarea", false, false) {
      @Override
      public ShadowNode createShadowNode() {
        return new AutoHeightInputShadowNode();
      }

      @Override
      public LynxUI createUI(final LynxContext lynxContext, final Object context) {
        return new LynxTextAreaView(lynxContext, context);
      }
    };
    behaviors.add(textarea);
    // Added without a local variable, but registered in the same way as the other two tags.
    behaviors.add(new Behavior("x-input", false, false) {
      @Override
      public LynxUI createUI(final LynxContext lynxContext, final Object context) {
        return new LynxInputView(lynxContext, context);
      }
    });
    return behaviors;
  }
}
