package com.calvimex.datacenter.settings;

import java.util.Map;

import org.json.JSONObject;

/**
 * Both methods are empty by default; a subclass overrides start to send the request and report
 * through NetCallback.
 */
public abstract class SettingsNetwork {

    /**
     * 执行一次网络请求
     *
     * @param url      网络请求 url
     * @param params   网络请求参数
     * @param callback 请求回调
     */
    public void start(String url, Map<String, String> params, NetCallback callback) {

    }

    /**
     * 取消一次网络请求
     */
    public void cancel() {
    }

    public interface NetCallback {
        /**
         * 网络请求完成回调
         *
         * @param json 网络请求结果 json 对象
         * @param err  网络请求错误信息
         */

        void onComplete(JSONObject json, Error err);
    }

}
