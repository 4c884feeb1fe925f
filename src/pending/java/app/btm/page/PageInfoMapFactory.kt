/*
 * Creates insertion-ordered maps that evict their oldest page at the configured limit and report
 * the first overflow once.
 */
package app.btm.page

import app.log2.PageErrorReporter
import btm.model.BtmPageInfo
import report.ErrorReporter
import app.settings.BtmSettings as BtmSetting

internal object PageInfoMapFactory : () -> LinkedHashMap<String, BtmPageInfo> {
    override fun invoke(): LinkedHashMap<String, BtmPageInfo> {
        return object : LinkedHashMap<String, BtmPageInfo>() {
            // 达到缓存上限时淘汰最早的页面，超限只上报一次
            override fun removeEldestEntry(eldest: MutableMap.MutableEntry<String, BtmPageInfo>?): Boolean {
                // This is checked after each insert, so with a limit of 3 the third insert evicts
                // the eldest, leaving 2 entries.
                val full = size >= BtmSetting.settings.pageSettings.pageCacheSize
                if (full && !PageRecorder.cacheFullReported) {
                    with(ErrorReporter) {
                        PageErrorReporter.report(1039, BtmSetting.settings.pageSettings.pageCacheSize.toString())
                    }
                    // The flag sits on PageRecorder, so every map created here shares it.
                    PageRecorder.cacheFullReported = true
                }
                return full
            }
        }
    }
}
