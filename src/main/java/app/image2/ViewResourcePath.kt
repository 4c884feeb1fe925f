/*
 * Builds a debug string of resource names from a view up through its View parents, ending with
 * "End".
 */
package app.image2

import android.content.res.Resources
import android.view.View

fun View.describeViewPath(resource: Resources): String {
    val sb = StringBuilder()
    var current: View? = this
    while (current != null) {
        try {
            val resourceTypeName = resource.getResourceTypeName(current.id)
            val resourceEntryName = resource.getResourceEntryName(current.id)
            sb.append(resourceTypeName)
                .append("/")
                .append(resourceEntryName)
        } catch (e: Exception) {
            // A view without an id (-1) throws NotFoundException and is written as " - "; any
            // other failure stops the walk. Example: button "submit" in an id-less layout whose
            // parent is not a View gives "id/submit <-  -  <- End".
            if (e !is Resources.NotFoundException || current.id != -1) break
            sb.append(" - ")
        }
        sb.append(" <- ")
        current = current.parent as? View
    }
    return sb.append("End").toString()
}
