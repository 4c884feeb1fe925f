// Stand-in for the settings SDK's process helper: the name of the process this code runs in.
package com.bytedance.news.common.settings.internal;

import android.app.Application;
import android.content.Context;

public class l_2 {
    public static String a(Context context) {
        return Application.getProcessName();
    }
}
