/*
 * Abstract camera base that implements CameraInstance and declares empty marker interfaces for
 * camera events, preview size, picture size, zoom, fps and capture updates.
 */
package app.camera2;

import androidx.annotation.RequiresApi;

@RequiresApi(api = 21)
public abstract class CameraCallbacks implements CameraInstance {
public interface CameraEvent {}
public interface BasePreviewSizeCallback {}
public interface PictureSizeCallback {}
public interface SatZoomCallback {}
public interface FpsConfigCallback {}
public interface CaptureUpdateCallback {}
}
