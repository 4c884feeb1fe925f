/*
 * Client handle that forwards open, close, release, cost, zoom and preview-size requests to the
 * CameraServer singleton. It passes itself so the server can compare it with the registered
 * client. The constructor stores the observer and picture-size callback and clears the shared
 * released flag through CameraStateHolder. DefaultCameraObserver is a lazily created singleton
 * whose onError ignores errors and serves as the observer default.
 */
package app.camera2;

import android.annotation.TargetApi;
import android.os.Bundle;

import androidx.annotation.NonNull;

import app.provider.ProviderSettings;

import java.util.HashMap;
import java.util.Map;

@TargetApi(21)
public class CameraClient {
    protected PreviewSizeCallback previewSizeCallback = null;
    protected Map<String, Bundle> bundles = new HashMap<>();
    /**
     * The constructor replaces this default with its argument, so the singleton is created but not
     * kept.
     */
    protected CameraObserver observer = DefaultCameraObserver.getInstance();

    protected PictureSizeCallback pictureSizeCallback;

    public CameraClient(@NonNull CameraObserver cameraObserver, PictureSizeCallback pictureSizeCallback) {
        observer = cameraObserver;
        this.pictureSizeCallback = pictureSizeCallback;
        // Marks the shared camera state as not released, which also runs CameraHelper.reset.
        CameraStateHolder.setReleased(false);
    }

    public int open(ProviderSettings providerSettings) {
        // The return is the server's status: -108 for a client that is not the registered one,
        // -100 on an immediate error, or 0 when the request was queued.
        return CameraServer.INSTANCE.open(this, providerSettings);
    }

    public void release(boolean unitReleased) {
        CameraServer.INSTANCE.release(unitReleased);
    }

    public int close() {
        // Returns -108 if this client is not the registered one, otherwise 0, whether the removal
        // was queued or done at once.
        return CameraServer.INSTANCE.removeClient(this);
    }

    public int getCost() {
        return CameraServer.INSTANCE.getCost(this);
    }

    protected static class DefaultCameraObserver implements CameraObserver {
        private static volatile DefaultCameraObserver instance;

        /**
         * Double-checked creation: the volatile field lets calls after publication skip the lock.
         */
        public static DefaultCameraObserver getInstance() {
            if (instance == null) {
                synchronized (DefaultCameraObserver.class) {
                    if (instance == null) {
                        synchronized (DefaultCameraObserver.class) {
                            instance = new DefaultCameraObserver();
                        }
                    }
                }
            }
            return instance;
        }

        @Override
        public void onError(int errorCode, String message) {
        }
    }

    public interface PictureSizeCallback {
    }

    public interface CameraObserver {
        void onError(int errorCode, String message);
    }

    public interface FpsConfigCallback {
    }
    public interface CaptureUpdateCallback {
    }

    public void setZoom(int distance) {
        CameraServer.INSTANCE.setZoom(distance);
    }

    public void setPreviewSize(int width, int height) {
        CameraServer.INSTANCE.setPreviewSize(width, height);
    }

    public interface PreviewSizeCallback {
    }
}
