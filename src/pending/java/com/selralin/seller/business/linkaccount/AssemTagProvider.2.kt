/*
 * Builds a tag string from a class's JVM name each time it is called.
 */
package com.selralin.seller.business.linkaccount

class AssemTagProvider(
  private val clazz: kotlin.reflect.KClass<*>
) : () -> String {
  override fun invoke(): String {
    return getAssemTag()
  }

  /**
   * For a class whose JVM name is a.b.Foo, this returns assem_a.b.Foo.
   */
  fun getAssemTag(): String =
    "assem_${this.clazz.java.name}"
}
