package com.ixrerex.commons

/** The key that a model is kept under when the flow persists it; the key stays when the class is renamed. */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class PersistWith(val value: String)
