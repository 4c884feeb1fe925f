package apm.pagetrace;

import com.bytedance.apm.internal.ApmDelegate;

import org.json.JSONObject;

import apmevent.EventSink;
import apmswitch.TraceSwitch;

/**
 * 页面可见性跟踪器
 * <p>
 * 记录当前页面/组件的展示与隐藏事件，开关关闭时不上报。
 * <p>
 * 页面展示时会先调用 flush()。
 */
public class PageTracer {

    /**
     * 记录页面可见性变化
     *
     * @param component 当前页面/组件对象，或字符串
     * @param visible   true 表示页面变为可见（show），false 表示不可见（hide）
     */
    public static void reportVisibility(Object component, boolean visible) {
        // 检查全局开关
        if (!TraceSwitch.enabled) {
            // When the switch is off, nothing is flushed or reported.
            return;
        }

        // ====================== 获取页面类名 ======================

        // 如果传入的是字符串，直接使用；否则使用对象类名
        String className = (component instanceof String) ? (String) component
                : component.getClass().getName();

        // ====================== 构建扩展参数 ======================

        // 扩展参数，用于携带页面标签
        JSONObject extraParams = new JSONObject();

        // A null component throws NullPointerException before this point, because null is not a
        // String. A label failure only drops the label field. A null label leaves the key absent.
        try {
            // 如果页面实现了 PageLabeled 接口，尝试添加 label 字段
            if (component instanceof PageLabeled) {
                PageLabeled page = (PageLabeled) component;
                extraParams.put("label", page.getLabel());
            }
        } catch (Exception ignored) {
            // 忽略异常，标签获取失败不影响正常上报
        }

        // ====================== 上报事件 ======================

        // 根据展示状态选择事件名称
        String eventName = visible ? "page_show" : "page_hide";

        // Flushes before the show event, so it is not mixed into data collected before it. Hide
        // events skip the flush.
        if (visible) {
            // 页面展示时先 flush
            ApmDelegate
                    .getInstance()
                    .getTracer()
                    .flush();
        }

        // 调用 Sink 上报事件
        EventSink.report(eventName, className, extraParams);
    }
}
