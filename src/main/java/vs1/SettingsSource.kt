package vs1

/**
 * The AppsFlyer dev key of this app, looked up through ServiceRegistry under
 * "com/selralin/seller/business/onelink/IAppFlyerKeyProvider".
 */
interface SettingsSource {
    fun getDevKey(): String
}
