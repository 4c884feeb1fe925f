/*
 * Abstract base for NameProvider implementations; it declares no members, so subclasses must
 * supply key.
 */
package app.bcm2

abstract class AbstractNameProvider<T> : NameProvider<T>
