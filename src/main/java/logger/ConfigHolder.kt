package logger

import com.bytedance.android.bcm.api.model.BcmParams
import com.bytedance.android.btm.api.model.PageFinder

interface ConfigHolder {
	val initStatus: Int

	/**
	 * initPrerequisites can be set by callers, while initStatus is read-only through this
	 * interface.
	 */
	var initPrerequisites: Int

	/** Starts the service. */
	fun init()

	/** Sets the params of business [biz] on the page that [finder] finds. */
	fun setPageParams(finder: PageFinder?, biz: String?, content: BcmParams?)

	/** Adds [content] to the params of business [biz] on the page that [finder] finds. */
	fun appendPageParams(finder: PageFinder?, biz: String?, content: BcmParams?)
}
