// Stand-in for the crash SDK's upload manager: keeps the upload listeners it is given; no report is sent, so none is called.
package com.bytedance.crash.upload;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class UploadManager {
    private static final List<UploadListener> LISTENERS = new CopyOnWriteArrayList<>();

    private UploadManager() {
    }

    public static void addListener(UploadListener listener) {
        if (listener != null) {
            LISTENERS.add(listener);
        }
    }

    public static List<UploadListener> listeners() {
        return LISTENERS;
    }
}
