package conversion

/** A page's params or a method's result that can't be converted. */
class ConversionException(message: String? = null, cause: Throwable? = null) : Exception(message, cause)
