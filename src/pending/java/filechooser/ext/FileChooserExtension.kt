/*
 * Answers a web page's file-input request by launching an Android picker and returning the chosen
 * Uri to the WebView. onCreate attaches FileChooserHelper to the web view's chrome client, and the
 * helper registers a listener for onShowFileChooser. That listener keeps one pendingCallback and
 * launches the picker under a fixed request code. An activity-result listener registered under the
 * same code delivers the outcome and then unregisters itself. Refused or failed requests are
 * answered with null.
 */
package filechooser.ext

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import chromeclient.ExtendableWebChromeClient
import com.bytedance.lynx.hybrid.webkit.WebKitView
import dependency.ActivityResultListener
import dependency.HybridActivityDependency
import extension.ExtendableExtension
import extension.WebExtension
import sandbox.SandboxFileChecker
import webview.ExtendableWebView
import java.io.IOException

class FileChooserExtension : ExtendableExtension<ExtendableWebView>(),
	WebExtension {

	private val chooserHelper = FileChooserHelper()
	override fun onCreate(createHelper: ExtendableExtension.CreateHelper?) {
		setName("FileChooserExtension")
		createHelper!!.attach(
			getExtendable().extendableWebChromeClient,
			chooserHelper
		)
	}

	inner class FileChooserHelper : ExtendableExtension<ExtendableWebChromeClient>() {
		override fun isHelperEnabled() = this@FileChooserExtension.isHelperEnabled()

		private val chromeClient =
			object : ExtendableWebChromeClient.ListenerStub() {
				var pendingCallback: ValueCallback<Array<Uri>>? =
					null

				override fun onShowFileChooser(
					webView: WebView?,
					filePathCallback: ValueCallback<Array<Uri>>?,
					fileChooserParams: WebChromeClient.FileChooserParams?
				): Boolean {
					// When an earlier listener handles the request, it takes precedence and
					// nothing here runs.
					if (
						super.onShowFileChooser(
							webView,
							filePathCallback,
							fileChooserParams
						)
					) {
						return true
					}
					val hybridContext = (webView as? WebKitView)?.hybridContext
					// The result listener is registered before the pending and Activity checks
					// below, under the same request code later used to launch the picker.
					hybridContext?.getDependency(
						HybridActivityDependency::class.java
					)?.let { hybridActivityDependency ->
						hybridActivityDependency.addActivityResultListener(
							0x29A,
							object : ActivityResultListener() {
								override fun onActivityResult(
									requestCode: Int,
									resultCode: Int,
									data: Intent?
								) {
									if (requestCode == 0x29A) {
										if (pendingCallback != null) {
											var result: Uri? = null
											// -1 is Activity.RESULT_OK; a cancelled pick or
											// missing data yields null.
											if (data != null && resultCode == -1) {
												result = data.data
											}
											if (result != null) {
												try {
													val applicationContext = (webView as WebKitView).context.applicationContext
													// The Uri reaches the page only when
													// SandboxFileChecker.isOutsideSandbox accepts it. A
													// rejection, or an NPE or IOException from the
													// check, answers null.
													val canLoad = SandboxFileChecker.isOutsideSandbox(result, applicationContext)
													if (canLoad) {
														pendingCallback?.onReceiveValue(arrayOf(result))
													} else {
														pendingCallback?.onReceiveValue(
															null
														)
													}
												} catch (ignored: NullPointerException) {
													pendingCallback?.onReceiveValue(null)
												} catch (ignored: IOException) {
													pendingCallback?.onReceiveValue(null)
												}
											} else {
												pendingCallback?.onReceiveValue(null)
											}
										}
										// Any result with this code clears the callback and
										// unregisters, so the next chooser request starts fresh.
										pendingCallback =
											null
										hybridContext?.getDependency(HybridActivityDependency::class.java)
											?.remove(0x29A)
									}
								}
							}
						)
					}
					// A chooser is already pending; the new callback is not stored and is
					// answered with null.
					if (this.pendingCallback != null) {
						filePathCallback?.onReceiveValue(null)
						return true
					}
					val resultDependency = hybridContext?.getDependency(HybridActivityDependency::class.java)
					if (resultDependency == null || unwrapActivity(webView?.context) == null) {
						// Without the dependency no result could arrive, and without an Activity
						// nothing can be launched, so the request is refused at once.
						resultDependency?.remove(0x29A)
						filePathCallback?.onReceiveValue(null)
						return true
					}
					this.pendingCallback =
							filePathCallback
					val intent: Intent
					val accept = fileChooserParams?.
					acceptTypes?.firstOrNull()
					val acceptTypes =
						accept?.split(";".toRegex())
						?.dropLastWhile { it.isEmpty() }
						?.toTypedArray()?.firstOrNull()
					if ("image/*" == acceptTypes) {
						intent = Intent("android.intent.action.PICK")
						intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
						unwrapActivity(webView?.context)
							?.startActivityForResult(
									intent,
									0x29A
								) ?: run {
								this.pendingCallback?.onReceiveValue(null)
								this.pendingCallback = null
							}
					} else {
						intent =
							Intent("android.intent.action.GET_CONTENT")
						intent.addCategory("android.intent.category.OPENABLE")
						intent.type = "*/*"
						unwrapActivity(webView?.context)
							?.startActivityForResult(
									Intent.createChooser(
										intent,
										"File Chooser"
									),
									0x29A
								) ?: run {
								this.pendingCallback?.onReceiveValue(null)
								this.pendingCallback = null
							}
					}
					// Always claims the request; with no Activity to launch the picker, the
					// callback has been answered with null.
					return true
				}

				override fun getExtension(): ExtendableExtension<*> = this@FileChooserHelper
			}

		override fun onCreate(createHelper: ExtendableExtension.CreateHelper?) {
			// Subscribes the chrome-client stub to onShowFileChooser with 8000 as its registration
			// value.
			registerListener(
				"onShowFileChooser",
				this.chromeClient,
				8000
			)
		}
	}

	/**
	 * Follows ContextWrapper base contexts until an Activity appears. A null or non-wrapper
	 * context ends the walk and gives null.
	 */
	private fun unwrapActivity(
		context: Context?
	): Activity? {
		var context = context
		while (context !is Activity) {
			if (context !is ContextWrapper) break
			context = context.baseContext
		}
		return context as? Activity
	}

	companion object

}
