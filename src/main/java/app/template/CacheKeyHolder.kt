/*
 * Holds a key that only this class may assign; reading it before assignment throws.
 */
package app.template

class CacheKeyHolder {

    lateinit var key: String
        private set

}
