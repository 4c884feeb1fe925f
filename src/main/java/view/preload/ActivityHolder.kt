/*
 * Gives access to an Activity through a single read-only property.
 */
package view.preload

import android.app.Activity

interface ActivityHolder {
    val activity: Activity
}
