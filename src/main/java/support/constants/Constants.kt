/*
 * Empty interface whose companion factory createNone always returns null.
 */
package support.constants

interface Constants {

    companion object Holder {

        fun createNone() : Constants? = null

    }
}
