/*
 * Declares an empty open class, which other classes may extend.
 */
package app.hybrid.runtime

open class DeferredTemplateStub
