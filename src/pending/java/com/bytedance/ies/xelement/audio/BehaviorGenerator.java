/*
 * Registers one Behavior that maps the "x-audio" tag to a LynxAudio UI, returned in a list from a
 * kept static method.
 */
package com.bytedance.ies.xelement.audio;

import androidx.annotation.Keep;

import com.bytedance.ies.xelement.LynxAudio;
import com.zenlafen.tasm.behavior.Behavior;
import com.zenlafen.tasm.behavior.LynxContext;
import com.zenlafen.tasm.behavior.ui.LynxUI;

import java.util.ArrayList;
import java.util.List;

@Keep
public class BehaviorGenerator {
    public static List<Behavior> getBehaviors() {
        List<Behavior> behaviors = new ArrayList();
        // Overrides the createUI overload that takes a parameter object and passes both the
        // context and that object to LynxAudio.
        behaviors.add(new Behavior("x-audio", false, false) {
            @Override
            public LynxUI createUI(LynxContext lynxView, Object param) {
                return new LynxAudio(lynxView, param);
            }
        });
        return behaviors;
    }
}
