/*
 * Builds the list of Behaviors for the swiper tags: one for the container and two names for its
 * items, each creating its Lynx UI class when asked.
 */
package com.bytedance.ies.xelement.banner;

import androidx.annotation.Keep;

import com.zenlafen.tasm.behavior.Behavior;
import com.zenlafen.tasm.behavior.LynxContext;
import com.zenlafen.tasm.behavior.ui.LynxUI;

import java.util.ArrayList;
import java.util.List;

@Keep
public class BehaviorGenerator {
    public static List<Behavior> getBehaviors() {
        List<Behavior> behaviors = new ArrayList();
        // The container uses the single-argument createUI, so it receives only the context, unlike
        // the item behaviors below.
        behaviors.add(new Behavior("x-swiper", false, true) {
            @Override
            public LynxUI createUI(LynxContext lynxView) {
                return new LynxSwiperView(lynxView);
            }
        });
        behaviors.add(new Behavior("swiper-item", false, true) {
            @Override
            public LynxUI createUI(LynxContext lynxView, Object param) {
                return new LynxSwiperItemView(lynxView, param);
            }
        });
        // Registers the same LynxSwiperItemView under a second tag name, so "swiper-item" and
        // "x-swiper-item" produce identical items.
        behaviors.add(new Behavior("x-swiper-item", false, true) {
            @Override
            public LynxUI createUI(LynxContext lynxView, Object param) {
                return new LynxSwiperItemView(lynxView, param);
            }
        });
        return behaviors;
    }
}
