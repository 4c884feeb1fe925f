package app.monitor.core;

import android.content.Context;

import com.bytedance.security.android.aopcheck.PolarisFileOutputStreamWrapper;
import com.bytedance.security.android.aopcheck.PolarisFileWrapper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class AssetCopier {
    public static int installAsset(Context context) {
        int ret = 255;
        InputStream inputStream = null;

        ByteArrayOutputStream bytes = null;
        File binaryPath;
        try {
            String filesPath = context.getFilesDir().getAbsolutePath() + (String) NativeBridge2.call(16777217, 0, 0L, "", new byte[]{});
            binaryPath = new PolarisFileWrapper(filesPath + assetName);
            if (binaryPath.exists()) {
                ret = 2;
                binaryPath.delete();
            }

            inputStream = context.getResources().getAssets().open(assetName);
            bytes = new ByteArrayOutputStream();
            int i = -1;
            byte[] buffer = new byte[4096];
            while((i = inputStream.read(buffer, 0, buffer.length)) != -1) {
                bytes.write(buffer, 0, i);
            }

            FileOutputStream fos = new PolarisFileOutputStreamWrapper(filesPath + assetName);
            fos.write(bytes.toByteArray());
            fos.close();

            if (bytes.size() <= 0) {
                ret = 0x03;
            } else {
                binaryPath = new PolarisFileWrapper(filesPath + assetName);
                boolean exists = binaryPath.exists();
                ret = exists ? 0 : ret;
            }
        } catch (Throwable e) {
            String message = (String) NativeBridge2.call(16777217, 0, 0L, "", new byte[]{});
        } finally {
            try { if (inputStream != null) inputStream.close(); } catch(Throwable t){}
            try { if (bytes != null) bytes.close(); } catch(Throwable t){}
        }

        return ret;
    }

    private static final String assetName = (String) NativeBridge2.call(16777217, 0, 0L, "", new byte[]{});
}
