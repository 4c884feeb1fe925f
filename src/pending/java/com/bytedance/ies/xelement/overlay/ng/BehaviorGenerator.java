/*
 * Builds this package's Lynx behavior list, which holds one overlay tag whose behavior overrides
 * both createShadowNode and createUI, so layout and view come from the same registration.
 */
package com.bytedance.ies.xelement.overlay.ng;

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
        // A new list is made on every call, so a caller that adds to or removes from it changes no
        // other caller's list.
        List<Behavior> behaviors = new ArrayList<>();
        // Pairs a fresh OverlayShadowNodeNG from createShadowNode with a LynxOverlayViewProxyNG
        // from createUI; each call returns a new instance.
        behaviors.add(new Behavior("x-overlay-ng", false, false) {
            @Override
            public ShadowNode createShadowNode() {
                return new OverlayShadowNodeNG();
            }

            @Override
            public LynxUI createUI(final LynxContext lynxContext, final Object context) {
                return new LynxOverlayViewProxyNG(lynxContext, context);
            }
        });
        return behaviors;
    }
}
