/*
 * Returns four Behavior entries: one for a text element and three for inline pieces placed inside
 * it. Every createShadowNode call returns a new node, so no node is shared between elements.
 */
package com.bytedance.ies.xelement.text.text;

import androidx.annotation.Keep;

import com.bytedance.ies.xelement.text.inlineimage.LynxInlineImageShadowNode;
import com.bytedance.ies.xelement.text.inlinetext.LynxInlineTextShadowNode;
import com.bytedance.ies.xelement.text.inlinetruncation.LynxInlineTruncationShadowNode;
import com.zenlafen.tasm.behavior.Behavior;
import com.zenlafen.tasm.behavior.LynxContext;
import com.zenlafen.tasm.behavior.shadow.ShadowNode;
import com.zenlafen.tasm.behavior.ui.LynxUI;

import java.util.ArrayList;
import java.util.List;

@Keep
public class BehaviorGenerator {
  public static List<Behavior> getBehaviors(){
    List<Behavior> BehaviorList = new ArrayList<>();
        // Only this entry gets both a shadow node and a UI object, and only this one passes the
        // two extra flags to the constructor.
        BehaviorList.add(new Behavior("x-text", false, true) {
            @Override
            public ShadowNode createShadowNode() {
                return new LynxTextShadowNode();
            }

            @Override
            public LynxUI createUI(LynxContext context, Object obj) {
                return new LynxTextUI(context, obj);
            }
        });
        // The inline entries use the name-only constructor and override createShadowNode alone.
        // They define no createUI here, so their shadow nodes are the only objects this code
        // creates for them.
        BehaviorList.add(new Behavior("x-inline-image") {
            @Override
            public ShadowNode createShadowNode() {
                return new LynxInlineImageShadowNode();
            }
        });
        BehaviorList.add(new Behavior("x-inline-truncation") {
            @Override
            public ShadowNode createShadowNode() {
                return new LynxInlineTruncationShadowNode();
            }
        });
        BehaviorList.add(new Behavior("x-inline-text") {
            @Override
            public ShadowNode createShadowNode() {
                return new LynxInlineTextShadowNode();
            }
        });
    return BehaviorList;
  }
}
