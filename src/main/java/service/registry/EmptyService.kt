/*
 * Single shared BaseService instance with no behaviour of its own.
 */
package service.registry

object EmptyService : BaseService()
