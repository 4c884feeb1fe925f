// Stand-in for the Ixnevik SDK's JSON config supplier: the app hands one in to give the SDK a config object.
package jsonconfig

import org.json.JSONObject

interface JsonConfigSupplier {
    fun supply(): JSONObject
}
