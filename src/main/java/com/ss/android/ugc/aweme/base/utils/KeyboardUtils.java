/*
 * Keeps a static list of ClearCursorDecorator lifecycle observers. When an observed lifecycle
 * reaches ON_DESTROY, a decorator drops its EditText reference and removes itself from that shared
 * list.
 */
package com.ss.android.ugc.aweme.base.utils;

import android.widget.EditText;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import java.util.ArrayList;
import java.util.List;

public class KeyboardUtils {
    private static List<ClearCursorDecorator> decorators = new ArrayList<>(2);
    private static List<Object> pendingObjects = new ArrayList<>(2);

    static List getDecorators() {
        return decorators;
    }

    public static class ClearCursorDecorator implements LifecycleObserver {
        private EditText editText;

        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        public void onDestroy() {
            editText = null;
            for (ClearCursorDecorator decorator : (List<ClearCursorDecorator>) getDecorators()) {
                if (decorator == this) {
                    // Breaking right after the removal stops the for-each iterator before its next
                    // step, which could otherwise throw ConcurrentModificationException. Only the
                    // first matching entry is removed.
                    getDecorators().remove(this);
                    break;
                }
            }
        }
    }
}
