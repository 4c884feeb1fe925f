/*
 * Converts typed parameters to and from a string-keyed map, chosen per bridge method class.
 */
package app.convert

import bridge3.BridgeMethod
import conversion.ConversionException

interface ParamConverter<T> {

    /**
     * May throw ConversionException, and may return a null map.
     */
    @Throws(ConversionException::class)
    fun convertToMap(params: T, bridgeMethod: Class<out BridgeMethod>): Map<String, Any?>?

    fun convertFromMap(params: Map<String, Any?>, bridgeMethod: Class<out BridgeMethod>): T
}
