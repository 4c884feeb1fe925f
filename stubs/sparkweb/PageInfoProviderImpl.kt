// Stand-in for the host's page info of a Spark page: its view and whether the page is a popup.
package sparkweb

import com.bytedance.hybrid.spark.page.SparkViewInfo
import sparkcallback.PageInfoProvider

class PageInfoProviderImpl(val sparkViewInfo: SparkViewInfo, val isPopup: Boolean) : PageInfoProvider
