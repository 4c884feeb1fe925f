/*
 * Holds an activity and an optional kit view as private, reassignable properties.
 */
package hybrid.schema

import android.app.Activity
import app.hybrid.kit.KitView

class ActivityKitHolder (private var activity: Activity, private var kitView: KitView?)
