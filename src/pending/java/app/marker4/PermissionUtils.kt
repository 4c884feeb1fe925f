/*
 * Answers permission questions and builds settings intents for an Android app. Grant checks go
 * first to a PermissionRegistry handler when the caller passes an Activity, and otherwise to a
 * hooked context permission check. Permanent denial also needs DenyStore to record the permission
 * as denied. Each settings-intent builder tries a specific system screen and falls back to the app
 * details screen when the platform is too old or nothing can handle that screen.
 */
package app.marker4

import android.Manifest
import android.app.Activity
import android.app.AppOpsManager
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.Settings
import codepoint.CodePointInfo
import app.compat.CompatHelper
import denial.DenyStore
import privacy.PrivacyApiHooks

object PermissionUtils {
	/**
	 * True when at least one activity answers the intent through the privacy hook's
	 * queryIntentActivities with MATCH_DEFAULT_ONLY.
	 */
	private fun canResolve(context: Context, intent: Intent?): Boolean {
		return !PrivacyApiHooks.queryIntentActivities(
			context.packageManager,
			intent!!,
			PackageManager.MATCH_DEFAULT_ONLY,
			CodePointInfo("dzBzEgAjS8/YVFkiQFyNY/5YtWRf5SngeebyHfsFH+mQi0dgMoiKins2Twypgt2+zg==", null))
			.isEmpty()
	}

	/**
	 * Null entries are skipped; an empty list counts as all granted.
	 */
	private fun hasAllPermissions(context: Context, permissions: List<String?>): Boolean {
		if (!isRuntimePermissionSupported) {
			return true
		}
		for (permission in permissions) {
			if (permission != null && !isPermissionGranted(context, permission)) {
				return false
			}
		}
		return true
	}

	/**
	 * Starts at -1 so a throwing check yields a value that never equals PERMISSION_GRANTED (0),
	 * which callers read as not granted.
	 */
	private fun getPermissionOpStatus(context: Context, permission: String): Int {
		var status = -1
		try {
			status = PrivacyApiHooks.checkContextPermission(context,
				permission,
				CodePointInfo("dzBzEgAjS8/YVFkiQFyNY/5YtWRf5SngeebyHfsFH+mQi0dgMoiKins2Twypgt2+zg==", null))
		} catch (e: Throwable) {
			// ignore
		}
		return status
	}

	/**
	 * Opens this app's system details page, the fallback target for every builder below.
	 */
	fun getAppDetailsIntent(context: Context): Intent {
		val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
		intent.setData(Uri.parse("package:" + context.packageName))
		return intent
	}

	fun getUnknownSourcesIntent(context: Context): Intent {
		var intent: Intent? = null
		if (isOreoOrLater) {
			intent = Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES)
			intent.setData(Uri.parse("package:" + context.packageName))
		}
		// Below Oreo the intent stays null, so the details page is returned without a resolve
		// check.
		return if (intent == null || !canResolve(context, intent)) getAppDetailsIntent(context) else intent
	}

	/**
	 * Same fallback pattern as getUnknownSourcesIntent; here the package goes in EXTRA_APP_PACKAGE
	 * instead of a data URI.
	 */
	fun getNotificationSettingsIntent(context: Context): Intent {
		var intent: Intent? = null
		if (isOreoOrLater) {
			intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
			intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
		}
		return if (intent == null || !canResolve(context, intent)) getAppDetailsIntent(context) else intent
	}

	fun getWriteSettingsIntent(context: Context): Intent {
		var intent: Intent? = null
		if (isRuntimePermissionSupported) {
			intent = Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS)
			intent.setData(Uri.parse("package:" + context.packageName))
		}
		return if (intent == null || !canResolve(context, intent)) getAppDetailsIntent(context) else intent
	}

	fun getAllFilesAccessIntent(context: Context): Intent {
		var intent: Intent? = null
		if (isAndroidROrLater) {
			intent = Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION)
			intent.setData(Uri.parse("package:" + context.packageName))
		}
		return if (intent == null || !canResolve(context, intent)) getAppDetailsIntent(context) else intent
	}

	fun getOverlayIntent(context: Context): Intent {
		var intent: Intent? = null
		if (isRuntimePermissionSupported) {
			intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION)
			// From Android R on, no package URI is set on the overlay intent.
			if (!isAndroidROrLater) {
				intent.setData(Uri.parse("package:" + context.packageName))
			}
		}
		return if (intent == null || !canResolve(context, intent)) getAppDetailsIntent(context) else intent
	}

	/**
	 * Version getters read SDK_INT on each access, not once.
	 */
	val isAndroidQOrLater: Boolean get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
	val isAndroidROrLater: Boolean get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
	val isNougatOrLater: Boolean get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
	val isOreoOrLater: Boolean get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
	val isPieOrLater: Boolean get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P

	// Runtime permissions are always treated as available.
	val isRuntimePermissionSupported: Boolean get() = true

	fun isPermissionGranted(context: Context, permission: String): Boolean {
		if (!isRuntimePermissionSupported) {
			return true
		}
		if (PermissionRegistry.isRegistered(permission)) {
			val handler = PermissionRegistry.getHandler(permission)
			if (handler != null && context is Activity) {
				// A registered handler needs an Activity context; any other Context goes to the
				// context permission check below.
				return handler.isGranted(context)
			}
		}
		// Unregistered permissions, registered names whose handler is missing, and non-Activity
		// contexts go to the context permission check.
		val status = getPermissionOpStatus(context, permission)
		return status == PackageManager.PERMISSION_GRANTED
	}

	/**
	 * Before Oreo, installs from unknown sources are reported as allowed.
	 */
	fun canRequestPackageInstalls(context: Context): Boolean {
		return if (isOreoOrLater) {
			context.packageManager.canRequestPackageInstalls()
		} else true
	}

	fun areNotificationsEnabled(context: Context): Boolean {
		// From Nougat the NotificationManager answers; earlier versions read the notification app
		// op by reflection, and any reflection failure falls through to true.
		if (isNougatOrLater) {
			return context.getSystemService(NotificationManager::class.java).areNotificationsEnabled()
		} else if (isRuntimePermissionSupported) {
			val mAppOps = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
			val appInfo = context.applicationInfo
			val pkg = context.packageName
			val uid = appInfo.uid
			try {
				val method = mAppOps::class.java.getMethod("checkOpNoThrow",
					Integer.TYPE,
					Integer.TYPE,
					String::class.java)
				val field = mAppOps::class.java.getDeclaredField("OP_POST_NOTIFICATION")
				val value = field.get(Integer.TYPE) as Int
				// Enabled only when the op mode is MODE_ALLOWED; ignored or errored modes give
				// false.
				return method.invoke(mAppOps, value, uid, pkg) as Int == AppOpsManager.MODE_ALLOWED
			} catch (e: Exception) {
				// ignore
			}
		}
		return true
	}

	fun canWriteSettings(context: Context?): Boolean {
		return if (isRuntimePermissionSupported) Settings.System.canWrite(context) else true
	}

	fun hasStoragePermission(context: Context): Boolean {
		// From Android R only all-files access counts; before that, both external storage read and
		// write must be granted.
		return if (isAndroidROrLater) Environment.isExternalStorageManager() else hasAllPermissions(context,
			arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).toList())
	}

	fun canDrawOverlays(context: Context?): Boolean {
		return if (isRuntimePermissionSupported) Settings.canDrawOverlays(context) else true
	}

	/**
	 * For registered handlers, the handler must report the permission as blocked and DenyStore
	 * must record a denial. Otherwise all three must hold: checkSelfPermission is DENIED, there is
	 * no rationale to show, and DenyStore records a denial. The DenyStore check matters because a
	 * permission never asked for is also denied with no rationale.
	 */
	fun isPermissionPermanentlyDenied(activity: Activity, permission: String): Boolean {
		if (!isRuntimePermissionSupported) {
			return false
		}
		if (PermissionRegistry.isRegistered(permission)) {
			val handler = PermissionRegistry.getHandler(permission)
			if (handler != null) {
				return handler.isBlocked(activity) && DenyStore.isDenied(permission, false)
			}
		}
		val permissionStatus = activity.checkSelfPermission(permission) == PackageManager.PERMISSION_DENIED
		val shouldShowRequestPermissionRationale = activity.shouldShowRequestPermissionRationale(permission)
		val isDenyByUser = DenyStore.isDenied(permission, false)
		CompatHelper.logPlain("PermissionUtil", "permissionStatus=" + permissionStatus + " ; shouldShowRequestPermissionRationale=" + shouldShowRequestPermissionRationale + " ; isDenyByUser = " + isDenyByUser)
		return permissionStatus && !shouldShowRequestPermissionRationale && isDenyByUser
	}

	fun isSpecialPermission(permission: String?): Boolean {
		// Exact matches against five permission names; null gives false.
		return permission == Manifest.permission.REQUEST_INSTALL_PACKAGES || permission == Manifest.permission.SYSTEM_ALERT_WINDOW || permission == Manifest.permission.ACCESS_NOTIFICATION_POLICY || permission == Manifest.permission.WRITE_SETTINGS || permission == Manifest.permission.MANAGE_EXTERNAL_STORAGE
	}
}
