/*
 * Abstracts a surface session that can be reparented, sized and destroyed.
 */
package surface.control

import android.view.Surface
import android.view.SurfaceControl

interface ControlSession {

  val surface: Surface?

  fun destroy()

  fun attachToParent(parent: SurfaceControl?, width: Int?, height: Int?)

}
