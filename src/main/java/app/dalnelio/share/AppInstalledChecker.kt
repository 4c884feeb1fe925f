/*
 * Answers a bridge query about whether a given package is installed, using the top tracked
 * activity as the Context for the package lookup. handle validates the package name and fills a
 * result model. isPackageInstalled treats a successful package-info lookup as installed.
 */
package app.dalnelio.share

import android.content.Context
import android.content.pm.PackageManager
import bridge.method.IsAppInstalledMethod
import dalnelio.BridgeType
import codepoint.CodePointInfo
import com.bytedance.sdk.xbridge.registry.core.model.idl.CompletionBlock
import model.ModelFactory
import privacy.PrivacyApiHooks
import tasks.AsyncTaskRunner
import app.activity.ActivityTracker

class AppInstalledChecker : IsAppInstalledMethod() {
	override fun handle(
			params: IsAppInstalledMethod.IsAppInstalledParams,
			callback: CompletionBlock<IsAppInstalledMethod.IsAppInstalledResult>,
			type: BridgeType
	) {
		// The first block runs with the top activity when one exists; the otherwise block reports
		// failure when none does.
		AsyncTaskRunner.ifPresent(ActivityTracker.topActivity(), { activity ->
			val pkgNameValid = !params.getPkgName().isNullOrBlank()
			if (pkgNameValid) {
				// The result model is created through ModelFactory with the bridge container id,
				// which is null when there is no bridge context.
				val model = ModelFactory.create(IsAppInstalledMethod.IsAppInstalledResult::class.java,
						bridgeContext()?.getContainerId())
				val result = model as IsAppInstalledMethod.IsAppInstalledResult
				result.installed = isPackageInstalled(activity, params.getPkgName(), 0)
				callback.onSuccess(result)
			} else {
				callback.onFailure(0, "Android pkg_name null or blank.")
			}
		}).otherwise({
			callback.onFailure(0, "Android top activity not exist.")
		})
	}

	private fun isPackageInstalled(context: Context, packageName: String?, flags: Int): Boolean {
		return if (!packageName.isNullOrBlank()) {
			try {
				PrivacyApiHooks.getPackageInfo(context.packageManager, packageName, flags,
						CodePointInfo("dzBzEhYzVN7TXkQpSgLKdZaIY8xc9Z+RXBAPzKZmrYqQdOiW9qAKrWSeGUIcDLPZyrZeX2vEvfGV5BQag33OCDbvE7FSp1LH9RInUDT8YiPHyg==",
								null))
				true
			} catch (e: PackageManager.NameNotFoundException) {
				false
			} catch (e: Exception) {
				e.printStackTrace()
				false
			}
		} else {
			false
		}
	}
}
