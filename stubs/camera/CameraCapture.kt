// Stand-in for the camera SDK's photo capture: no camera is reachable here, so a capture takes no photo (null), which its callers answer as a failed capture.
package camera

import androidx.fragment.app.FragmentActivity
import java.io.File

object CameraCapture {
    suspend fun capturePhoto(activity: FragmentActivity): File? = null
}
