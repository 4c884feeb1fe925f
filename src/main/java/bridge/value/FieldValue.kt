/*
 * A typed field value that is either set explicitly or produced on demand by a subclass's
 * compute().
 */
package bridge.value

abstract class FieldValue(private val type: FieldValueType) {
    private var value: Any? = null
    /**
     * A non-null stored value wins. Otherwise compute() runs on every call and its result is not
     * stored, so hasValue stays false.
     */
    fun getValue(): Any? {
        return if (value != null) value else compute()
    }

    fun hasValue(): Boolean {
        return value != null
    }

    fun setValue(value: Any?) {
        this.value = value
    }

    fun getType(): FieldValueType {
        return type
    }

    abstract fun compute(): Any?
}
