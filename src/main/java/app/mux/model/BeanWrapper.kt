package app.mux.model

/**
 * Wraps a bean; equality and hash code are delegated to the wrapped bean.
 */
abstract class BeanWrapper(val realBean: Any) {
    /**
     * Two wrappers are equal when their beans are equal, whatever the wrapper subclass.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is BeanWrapper) {
            realBean == other.realBean
        } else {
            // Non-wrappers fall back to identity, so a wrapper never equals its bare bean.
            super.equals(other)
        }
    }

    /**
     * Kept consistent with equals by hashing only the wrapped bean.
     */
    override fun hashCode(): Int {
        return realBean.hashCode();
    }

    abstract val children: List<BeanWrapper>
}
