/*
 * Fetches json.GsonProvider's default Gson on each read of the gson property.
 */
package chat.depend

import com.google.gson.Gson
import p00.GsonDepend

class GsonProvider : GsonDepend {
    override val gson: Gson
        get() = json.GsonProvider.getDefaultGson()

}
