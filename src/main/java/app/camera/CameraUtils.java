package app.camera;

import android.hardware.Camera;

import app.compat.CompatHelper;

import privacy.PrivacyApiHooks;

import codepoint.CodePointInfo;

public final class CameraUtils {
    private static final String TAG = "c11.a";

    /** Finds the id of the camera to open.
     * @param requestedId camera id requested by the app, or a negative value for none.
     * @return requestedId if such a camera exists, else -1; with no request, the first
     * back-facing camera, or 0 if there is none; -1 if the device has no camera.
     */
    public static int findCameraId(int requestedId) {
        int cameraNum = Camera.getNumberOfCameras();

        if (cameraNum == 0) {
            CompatHelper.logError(TAG, "No cameras!");
            return -1;
        }

        // A negative id means no camera was requested.
        boolean isCameraRequested = requestedId >= 0;
        int cameraId = 0;
        if (isCameraRequested) {
            cameraId = requestedId;
        } else {
            // If no camera was requested, look for the first back-facing camera
            for (; cameraId < cameraNum; ++cameraId) {
                Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
                Camera.getCameraInfo(cameraId, cameraInfo);
                if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                    break;
                }
            }
        }

        // A requested id at or past cameraNum is reported as -1; negative ids never reach this
        // branch as requests.
        if (cameraId < cameraNum) {
            return cameraId;
        } else if (isCameraRequested) {
            return -1;
        } else {
            return 0;
        }
    }

    public static Camera openCamera(int cameraId) {
        int id = CameraUtils.findCameraId(cameraId);
        // -1 means no usable camera, so opening is not attempted.
        if (id == -1) {
            return null;
        }
        return PrivacyApiHooks.openCameraById(id, new CodePointInfo("dzBzEgU1UM3QUBk7XRuKYbyeiN2zOigNlaLLlUIf7QRS3Z3y9bLsr+i0cz4dMkMTwGgVhYD6Jv0ua2mhxZ2H", null));
    }
}
