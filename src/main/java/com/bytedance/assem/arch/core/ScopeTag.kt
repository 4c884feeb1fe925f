package com.bytedance.assem.arch.core

/**
 * Every companion tag is a separate instance with a null tag, so they differ only by identity.
 */
open class ScopeTag(private val tag: String? = null) {


    companion object {

        /**
         * Default [ScopeTag] instance.
         */
        private val DEFAULT_TAG = ScopeTag()

        /**
         * None tag.
         */
        private val NONE_TAG = ScopeTag()

        /**
         * Empty tag.
         */
        val EMPTY_TAG = ScopeTag()

        /**
         * Root tag.
         */
        val ROOT_TAG = ScopeTag()

        /**
         * Return default [ScopeTag].
         */
        fun getDefaultTag(): ScopeTag {
            return DEFAULT_TAG
        }

        /**
         * Return the none [ScopeTag].
         */
        fun getNoneTag(): ScopeTag {
            return NONE_TAG
        }
    }
}
