/*
 * Returns the absolute path of a fixed subdirectory under the app's internal files directory,
 * creating it and any missing parents first; the path is returned even when mkdirs does not
 * succeed.
 */
package app.monitor.core;

import android.content.Context;

import com.bytedance.security.android.aopcheck.PolarisFileWrapper;

import java.io.File;

/**
 * 获取应用程序文件目录下子目录的路径 */
final class FilesDirPathProvider extends ActionDispatcher.ActionHandler {
    @Override
    public Object handle(int sequence, long startTime, String action, Object extra) throws Throwable{
        Context ctx = AppContextHolder.getInstance().getContext();

        File filesRootPath = new PolarisFileWrapper(ctx.getFilesDir(), (String) NativeBridge2.a(16777217, 0, 0L, "", new byte[]{}));
        if (!filesRootPath.exists()) {
            filesRootPath.mkdirs();
        }

        return filesRootPath.getAbsolutePath();
    }
}
