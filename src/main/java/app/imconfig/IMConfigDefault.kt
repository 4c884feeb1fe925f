package app.imconfig

class IMConfigDefault {
    /**
     * Gives the fallback IM config, with every field at its default.
     */
    fun a(): IMConfigModel = IMConfigModel()
}
