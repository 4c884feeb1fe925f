/*
 * Base step of a permission chain: dispatch() passes the dispatcher's permissions to handle();
 * without setDispatcher first, handle gets null and no permissions.
 */
package app.marker4

abstract class PermissionInterceptor {

	private var dispatcher: PermissionDispatcher? = null

	fun setDispatcher(dispatcher: PermissionDispatcher) {
		this.dispatcher = dispatcher
	}

	fun dispatch() {
		handle(dispatcher, *dispatcher?.getPermissions()?.toTypedArray() ?: arrayOf())
	}

	abstract fun handle(dispatcher: PermissionDispatcher?, vararg permissions: String)
}
