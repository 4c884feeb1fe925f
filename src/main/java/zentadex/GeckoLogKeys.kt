/*
 * Names the extra-map key whose map value is merged into image load events.
 */
package zentadex

object GeckoLogKeys {
    val geckoLogKey = "gecko_log_data"
}
