/*
 * Action handler that resolves a subdirectory of the app's private files directory, named by a
 * string from NativeBridge2.invoke, creates it when missing and returns its absolute path.
 */
package app.monitor.core;

import android.content.Context;

import com.bytedance.security.android.aopcheck.PolarisFileWrapper;

import java.io.File;

final class FilesDirGetter extends Actions.ActionHandler {

    @Override
    public Object invoke(int action, long seed, String content, Object extra) throws Throwable {
        Context context = AppContextHolder.getInstance().getContext();
        File filesDir = new PolarisFileWrapper(context.getFilesDir(), (String)NativeBridge2.invoke(16777217,0,0L,"",new byte[]{}));
        // The result of mkdirs is ignored, so the path is returned even if the directory could not
        // be created.
        if (!filesDir.exists()) filesDir.mkdirs();
        return filesDir.getAbsolutePath();
    }
}
