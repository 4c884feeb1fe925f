/*
 * Bridges hybrid-runtime permission checks and requests onto the app's privacy-hooked permission
 * APIs. hasPermission asks PrivacyApiHooks for the grant state. Both request methods require a
 * FragmentActivity and then build a PermissionRequester for it without a certificate.
 * requestPermission reduces the results to one granted or not-granted callback, while
 * requestPermissions returns a per-permission array of PackageManager codes.
 */
package app.dalnelio.share

import android.app.Activity
import android.content.pm.PackageManager
import androidx.fragment.app.FragmentActivity
import app.registry.ServiceRegistry
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider
import codepoint.CodePointInfo
import com.bytedance.sdk.dalnelio.runtime.depend.HybridPermissionCert
import com.bytedance.sdk.dalnelio.runtime.depend.IHostPermissionDepend
import com.bytedance.sdk.dalnelio.runtime.depend.OnPermissionGrantCallback
import com.bytedance.sdk.dalnelio.runtime.depend.OnPermissionsGrantCallback
import com.bytedance.sdk.dalnelio.runtime.depend.OnPermissionsGrantResult
import permissionrequest.PermissionCallback
import permissionrequest.PermissionRequester
import permissionstate.PermissionResult
import privacy.PrivacyApiHooks

class HybridHostPermissionDepend : IHostPermissionDepend {

	override fun hasPermission(activity: Activity, permission: String): Boolean =
			PrivacyApiHooks.checkSelfPermissionCompat(activity, permission, CodePointInfo("dzBzEhYzVN7TXkQpSgLKdZaIY8xc9Z+RXBAPzKZmrYqQdOiW9qAKrWSeGUIcDLPZyrZeX2vEvfGV5BwZskXRMtmMfJbo+luqAKGnWzHsqzmkqE9c16/9hQ==",
					                                               null))== PackageManager.PERMISSION_GRANTED

	override fun requestPermission(
			activity: Activity,
			callback: OnPermissionGrantCallback,
			permission: String
	) {
		// Non-FragmentActivity callers throw only when IAppContextProvider reports a debug build;
		// in other builds the call returns and the callback is never invoked.
		if (activity !is FragmentActivity) {
			val isIllegalState = ServiceRegistry.first(
					IAppContextProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
			).isDebug()
			if (isIllegalState) {
				throw IllegalArgumentException("activity must be FragmentActivity instance")
			}
			return
		}
		PermissionRequester
				.forActivity(activity)
				.permissions(permission)
				.request(object : PermissionCallback {
					override fun onResult(vararg ngoArrPermissionArr: PermissionResult?) {
						// The return inside forEach leaves onResult, so the first null or
						// non-GRANTED entry sends onNotGranted once and skips onAllGranted; an
						// empty array counts as all granted.
						ngoArrPermissionArr.forEach { perm ->
							if (perm?.status() != PermissionResult.Status.GRANTED) {
								callback.onNotGranted()
								return
							}
						}
						callback.onAllGranted()
					}
				})
	}

	override fun requestPermissions(
			activity: Activity,
			callback: OnPermissionsGrantCallback,
			permissions: Array<out String>,
			cert: HybridPermissionCert
	) {
		// Same debug-only exception and silent return as requestPermission.
		if (activity !is FragmentActivity) {
			val isIllegalState = ServiceRegistry.first(
					IAppContextProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
			).isDebug()
			if (isIllegalState) {
				throw IllegalArgumentException("activity must be FragmentActivity instance")
			}
			return
		}
		PermissionRequester
				.forActivity(activity)
				.permissions(*permissions)
				.request(object : PermissionCallback {
					override fun onResult(vararg ngoArrPermissionArr: PermissionResult?) {
						// Results keep their order and count; an entry that is null or not granted
						// becomes PERMISSION_DENIED, and a null entry also carries a null
						// permission name.
						callback.onResult(ngoArrPermissionArr.map {
							OnPermissionsGrantResult(
									it?.permission(),
									if (it?.isGranted() == true) {
										PackageManager.PERMISSION_GRANTED
									} else {
										PackageManager.PERMISSION_DENIED
									}
							)
						}.toTypedArray())
					}
				})
	}
}
