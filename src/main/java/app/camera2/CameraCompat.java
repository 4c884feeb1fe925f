/*
 * Empty class limited to API 19 or later, with no members.
 */
package app.camera2;

import android.annotation.TargetApi;

@TargetApi(19)
public class CameraCompat {
}
