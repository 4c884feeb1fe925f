package app.marker4

open class RequestInterceptor : PermissionInterceptor() {

	override fun handle(dispatcher: PermissionDispatcher?, vararg permissions: String) {
		// Reports every given permission to the requester as denied, keeping their order.
		dispatcher?.getRequester()?.onDenied(listOf(*permissions))
	}
}
