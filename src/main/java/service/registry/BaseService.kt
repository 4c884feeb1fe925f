/*
 * Open class through which services can inherit the Service2 marker.
 */
package service.registry

open class BaseService : Service2
