/*
 * Sends a page_show or page_hide event to EventSink. The event is named by the page's class name,
 * or by the string itself when a String is passed, and carries a JSON object holding the label
 * when the page implements PageLabeled. A null page throws NullPointerException at getClass.
 */
package apm.pagetrace;

import com.bytedance.apm.internal.ApmDelegate;

import org.json.JSONObject;

import apmevent.EventSink;

/**
 * 页面可见性跟踪器
 * <p>
 * 记录当前页面/组件的展示与隐藏事件。
 * <p>
 * 页面展示时会先调用 flush()。
 */
public class PageTraceReporter {

    /**
     * 记录页面可见性变化
     *
     * @param page    当前页面/组件对象，或字符串
     * @param visible true 表示页面变为可见（show），false 表示不可见（hide）
     */
    public static void reportVisibility(Object page, boolean visible) {

        // ====================== 获取页面类名 ======================

        String className = (page instanceof String) ? (String) page : page.getClass().getName();

        // ====================== 构建扩展参数 ======================

        // 扩展参数，用于携带页面标签
        JSONObject extraParams = new JSONObject();
        // Any exception from getLabel or put is swallowed, so the event is still sent, only
        // without the label.
        try {

            // 如果页面实现了 PageLabeled，尝试添加 label 字段
            if (page instanceof PageLabeled) {

                PageLabeled labeled = (PageLabeled) page;
                extraParams.put("label", labeled.getLabel());
            }
        } catch (Exception ignored) {
        }

        // ====================== 上报事件 ======================

        String event = visible ? "page_show" : "page_hide";

        // Only a show flushes the APM tracer, and the flush runs before the event is reported.
        if (visible) {
            ApmDelegate.getInstance()
                    .getTracer()
                    .flush();
        }

        EventSink.report(event, className, extraParams);

    }
}
