/*
 * Copies each top-level asset whose name ends in the given suffix into its own new temp file and
 * returns those temp file paths as a String array. The suffix gets a leading dot when it lacks
 * one, so "so" and ".so" match the same files.
 */
package com.melritix.mobsec.matrix;

import android.content.Context;
import android.content.res.AssetManager;

import com.bytedance.security.android.aopcheck.PolarisFileOutputStreamWrapper;

import app.telemetry.HashEncoder;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Handler for extracting assets by file suffix.
 * Opcode: 0x10005
 */
final class AssetExtractHandler extends OpRouter.OpHandler {

    @Override
    protected Object doHandle(int intParam, long longParam,
                              String strParam, Object objParam) throws Throwable {
        Context ctx = ContextHolder.getInstance().getContext();
        AssetManager assetManager = ctx.getAssets();

        String suffix = strParam;
        if (!suffix.startsWith(".")) {
            suffix = "." + suffix;
        }

        // Only the root of the assets is listed, so files in subfolders never match.
        String[] assetFiles = assetManager.list("");
        ArrayList<String> extractedPaths = new ArrayList<>();

        for (int i = 0; i < assetFiles.length; i++) {
            if (!assetFiles[i].endsWith(suffix)) {
                continue;
            }

            String assetName = assetFiles[i];
            // The temp file is created before the asset is opened, so it stays on disk even when
            // the copy fails or copies nothing.
            String tempPath = File.createTempFile("osext", "").getAbsolutePath();
            InputStream is = null;
            PolarisFileOutputStreamWrapper fos = null;

            try {
                is = assetManager.open(assetName);
                fos = new PolarisFileOutputStreamWrapper(tempPath);

                long bytesCopied = HashEncoder.copyStream(is, fos);
                // Only copies that report a positive count are returned; an IOException on one
                // asset is printed and the loop moves on.
                if (bytesCopied > 0L) {
                    extractedPaths.add(tempPath);
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                HashEncoder.closeQuietly(is);
                HashEncoder.closeQuietly(fos);
            }
        }

        return extractedPaths.toArray(new String[0]);
    }
}
