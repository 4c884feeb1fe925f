// Stand-in for the Keva SDK's SharedPreferences adapter: hands on to the platform SharedPreferences.
package com.bytedance.keva.adapter;

import android.content.Context;
import android.content.SharedPreferences;

public class KevaSpFastAdapter {
    public static SharedPreferences getSharedPreferences(Context context, String name, int mode, boolean needBackup) {
        return context.getSharedPreferences(name, mode);
    }
}
