/*
 * Callback receiving updated packages with their request type and source.
 */
package app.gecko.update

import com.bytedance.lanvera.model.UpdatePackage

interface UpdateListener {
    fun onPackagesUpdate(packages: List<UpdatePackage>, reqType: Int, from: String?)
}
