package com.melritix.mobsec.matrix;

import android.content.Context;

import com.bytedance.security.android.aopcheck.PolarisFileWrapper;

import app.telemetry.ApkSignatureReader;
import app.telemetry.HttpRequestHandler;
import app.telemetry.NoOpMonitor;
import cs.bd.telemetry.RequestCommandHandler;
import app.telemetry.RetrofitRequestHandler;
import app.telemetry.SdkMonitor;
import app.telemetry.SdkMonitorBase;

/**
 * Registers all command handlers with the OpRouter.
 */
public final class HandlerRegistrar {

    /**
     * Register all built-in command handlers.
     */
    public static void registerAll() {
        // Commands 0x10001 - 0x10007
        OpRouter.register(65537, new SdkInfoHandler());
        OpRouter.register(65538, new PackageNameHandler());
        OpRouter.register(65539, new DataDirHandler());
        OpRouter.register(65540, new AssetCopyHandler());
        OpRouter.register(65541, new AssetExtractHandler());
        OpRouter.register(65542, new ChannelHandler());
        OpRouter.register(65543, new NewUserHandler());

        // Request commands (0x30001 - 0x30003)
        // Select handler based on available backend
        RequestCommandHandler requestHandler;
        // The backend is chosen once, at registration time.
        if (ApkSignatureReader.hasMelveRen()) {
            requestHandler = new RetrofitRequestHandler();
        } else {
            requestHandler = new HttpRequestHandler();
        }

        // One instance serves three opcodes. handle receives cmd, so the instance can tell the
        // three opcodes apart.
        OpRouter.register(196609, requestHandler);
        OpRouter.register(196610, requestHandler);
        OpRouter.register(196611, requestHandler);

        // Monitor commands (0x20001 - 0x20002)
        // Select handler based on available backend
        SdkMonitorBase monitor;
        if (ApkSignatureReader.hasSdkMonitor()) {
            monitor = new SdkMonitor();
        } else {
            monitor = new NoOpMonitor();
        }
        // The chosen monitor is published through SdkMonitorBase.setInstance before its opcodes
        // are registered.
        SdkMonitorBase.setInstance(monitor);

        // Each opcode can be registered only once, so a second registerAll call throws at opcode
        // 0x10001.
        OpRouter.register(131073, monitor);
        OpRouter.register(131074, monitor);
    }

    /**
     * Recursively create the directory tree of an asset path under the destination path.
     * Returns true only when the source path is a non-empty asset directory.
     */
    static boolean copyAssets(Context context, String srcPath, String destPath) {
        try {
            String[] entries = context.getAssets().list(srcPath);
            // A plain file lists as empty, which ends the recursion.
            if (entries.length <= 0) {
                // single files are not copied
                return false;
            }
            // source is a directory
            new PolarisFileWrapper(destPath).mkdirs();
            // Children are joined with "/" on both sides, e.g. "a" and "/d" give "a/x" and "/d/x".
            for (String entry : entries) {
                copyAssets(context, srcPath + "/" + entry, destPath + "/" + entry);
            }
            // Returns true even if nested calls fail, since their results are ignored.
            return true;
        } catch (Exception ignored) {
            // Any exception, including a null entry list, gives false.
            return false;
        }
    }
}
