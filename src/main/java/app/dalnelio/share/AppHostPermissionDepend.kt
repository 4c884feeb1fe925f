/*
 * Bridges host permission checks and requests onto the app's privacy-hooked permission APIs.
 * hasPermission asks PrivacyApiHooks for the current grant state. Both request methods require a
 * FragmentActivity, build a PermissionRequester that carries the caller's Cert, and translate its
 * PermissionResult array back into the bridge callbacks. requestPermission reduces the results to
 * a single granted or not-granted outcome, while requestPermissions reports one entry per result.
 */
package app.dalnelio.share

import android.app.Activity
import android.content.pm.PackageManager
import androidx.fragment.app.FragmentActivity
import app.registry.ServiceRegistry
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider
import codepoint.CodePointInfo
import com.bytedance.bpea.basics.Cert
import com.bytedance.ies.dalnelio.base.runtime.depend.IHostPermissionDepend
import com.bytedance.ies.dalnelio.base.runtime.depend.OnPermissionGrantCallback
import com.bytedance.ies.dalnelio.base.runtime.depend.OnPermissionsGrantCallback
import com.bytedance.ies.dalnelio.base.runtime.depend.OnPermissionsGrantResult
import permissionrequest.PermissionCallback
import permissionrequest.PermissionRequester
import permissionstate.PermissionResult
import privacy.PrivacyApiHooks

class AppHostPermissionDepend : IHostPermissionDepend {
	override fun hasPermission(activity: Activity, permission: String): Boolean =
			PrivacyApiHooks.checkSelfPermissionCompat(activity, permission, CodePointInfo("dzBzEhYzVN7TXkQpSgLKdZaIY8xc9Z+RXBAPzKZmrYqQdOiW9qAKrWSeGUIcDLPZyrZeX2vEvfGV5BwZskXRMtmMfJbo+luqAKGnWzHsqzmkqE9c1w==",
					                                               null))== PackageManager.PERMISSION_GRANTED

	override fun requestPermission(
			activity: Activity,
			callback: OnPermissionGrantCallback,
			permission: String,
			cert: Cert
	) {
		// Non-FragmentActivity callers throw only when IAppContextProvider reports a debug build;
		// in other builds the method returns without invoking the callback.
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
				.forActivityWithCert(activity, cert)
				.permissions(permission)
				.request(object : PermissionCallback {
					override fun onResult(vararg ngoArrPermissionArr: PermissionResult?) {
						// A null result or any status other than GRANTED triggers onNotGranted
						// once, and the return exits onResult itself, so onAllGranted is skipped;
						// an empty result array reaches onAllGranted.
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
			cert: Cert
	) {
		// Same FragmentActivity rule as requestPermission: debug builds throw, other builds return
		// without a callback.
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
				.forActivityWithCert(activity, cert)
				.permissions(*permissions)
				.request(object : PermissionCallback {
					override fun onResult(vararg ngoArrPermissionArr: PermissionResult?) {
						// Each result maps to its permission name and a PackageManager code; a
						// null entry yields a null name and PERMISSION_DENIED, and the output
						// array keeps the input's length and order.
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
