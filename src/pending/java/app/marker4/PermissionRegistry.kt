/*
 * Maps permission names to handlers for permissions that need their own grant checks, filled once
 * when the object is first used.
 */
package app.marker4

import android.Manifest
import handlers.AllFilesHandler
import handlers.ExactAlarmHandler
import handlers.InstallPackagesHandler
import handlers.ManageStorageHandler
import handlers.NamedPermissionHandler
import handlers.NotificationHandler
import handlers.NotificationPolicyHandler
import handlers.PermissionHandler
import handlers.SystemAlertHandler
import handlers.UsageStatsHandler
import handlers.WriteSettingsHandler

object PermissionRegistry {
	private val map = HashMap<String, PermissionHandler>()

	/**
	 * Registration is gated on isRuntimePermissionSupported; with it false the map stays empty and
	 * every lookup misses.
	 */
	init {
		if (PermissionUtils.isRuntimePermissionSupported) {
			register(ManageStorageHandler())
			register(NamedPermissionHandler(Manifest.permission.ACCESS_MEDIA_LOCATION))
			register(NamedPermissionHandler(Manifest.permission.ACCESS_BACKGROUND_LOCATION))
			register(InstallPackagesHandler())
			register(SystemAlertHandler())
			register(NotificationPolicyHandler())
			register(WriteSettingsHandler())
			register(NotificationHandler())
			register(ExactAlarmHandler())
			register(AllFilesHandler())
			register(UsageStatsHandler())
		}
	}

	private fun register(handler: PermissionHandler) {
		// Keyed by the handler's own permissionName(); a later handler with the same name replaces
		// the earlier one.
		map[handler.permissionName()] = handler
	}

	fun isRegistered(permission: String): Boolean {
		return map.containsKey(permission)
	}

	/**
	 * Returns null for any name not registered.
	 */
	fun getHandler(permission: String): PermissionHandler? {
		return map[permission]
	}
}
