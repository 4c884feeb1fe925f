/*
 * Builds compressed upload request bodies for several kinds of monitoring data, with each task
 * supplying its endpoint path, a name, target URLs and its own way of turning entries grouped by a
 * numeric key into JSON. Each task looks up the HeaderInfo registered in HeaderInfoManager for a
 * key or for the local id, and pairs it with the data. Every body is finished by
 * BaseTask.toResponse, which checks the block flag and compresses the JSON text. Any exception
 * inside a buildRequest method makes it return null instead of throwing.
 */
package monitor.upload;

import app.info.ApmConfig;
import app.instances.InstanceCache;
import sender.UploadSender;
import util.AppHolder;
import util.CollectionUtil;
import util.CompressUtil;
import util.JsonUtil;
import http.RequestBody;
import logging.Logger2;
import constants.LogTag;
import header.HeaderInfo;
import header.HeaderInfoManager;
import header.HeaderUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// 日志上传任务接口
// 每个实现负责上传某一个类型的日志：log、high_priority_log、exception、trace、双上报
interface UploadTask {
    // 上传路径
    String getPath();
    // 构建上传的请求
    RequestBody buildRequest(HashMap<Long, JSONArray> data);
    // 获取任务的名字
    String getName();
    /**
     * Each implementation reads its own URL list from UploadUrlConfig.
     */
    List<String> getUrls();

    // 默认日志上传，多个日志上报在一起
    class LogTask extends BaseTask {

        @Override
        public String getPath() {
            return "/monitor/collect/batch/";
        }

        @Override
        public RequestBody buildRequest(HashMap<Long, JSONArray> data) {
            // Produces {"list":[{"data":...,"header":...},...]} with one item for each key that
            // has a registered header. The pending logs taken from PendingLogs are appended as one
            // more item under the local header.
            try {
                JSONObject requestBody;
                JSONArray logArray = new JSONArray();
                for (Long key : data.keySet()) {
                    HeaderInfo headerInfo = HeaderInfoManager.getInstance().get(String.valueOf(key));
                    // Data for a key with no registered header is left out of this request.
                    if (headerInfo == null) {
                        if (AppHolder.isDebug()) Logger2.w(LogTag.TAG, "HeaderInfo null for key " + key);
                        continue;
                    }

                    JSONObject object = new JSONObject();
                    object.put("data", data.get(key));
                    object.put("header", HeaderUtil.buildHeader(headerInfo));
                    logArray.put(object);
                }
                // take() is called on every build, so whatever it returns belongs to this request.
                // When no header is registered for the local id, those entries are not added to
                // the list.
                JSONArray pendingLog = PendingLogs.getInstance().take();
                if (pendingLog != null && pendingLog.length() > 0) {
                    HeaderInfo headerInfo = HeaderInfoManager.getInstance().get(String.valueOf(HeaderUtil.getLocalId()));
                    if (headerInfo != null) {
                        JSONObject object = new JSONObject();
                        object.put("data", pendingLog);
                        object.put("header", HeaderUtil.buildHeader(headerInfo));
                        logArray.put(object);
                    }
                }
                requestBody = new JSONObject();
                requestBody.put("list", logArray);

                if (AppHolder.isDebug()) {
                    Logger2.i(LogTag.TAG, "request:" + requestBody);
                }

                UploadSender sender = InstanceCache.getInstance(UploadSender.class);
                // A registered UploadSender may replace the body with the JSON it returns. With
                // none registered, the body built here is compressed unchanged.
                JSONObject sendBody = sender != null ? sender.send(requestBody) : requestBody;

                return toResponse(sendBody);
            } catch (Exception ignore) {
            }

            return null;
        }

        @Override
        public String getName() {
            return "log";
        }

        @Override
        public List<String> getUrls() {
            return UploadUrlConfig.getInstance().getLogUrls();
        }
    }

    /**
     * Reuses LogTask's request building, including taking PendingLogs; only the path, name and URL
     * source differ.
     */
    class HighPriorityLogTask extends LogTask {
        @Override
        public String getPath() {
            return "/monitor/collect/batch/high_priority/";
        }

        @Override
        public String getName() {
            return "high_priority_log";
        }

        @Override
        public List<String> getUrls() {
            return UploadUrlConfig.getInstance().getHighPriorityUrls();
        }
    }

    // 异常统计的上报
    class ExceptionTask extends BaseTask {
        @Override
        public String getPath() {
            return "/monitor/collect/c/exception";
        }

        @Override
        public RequestBody buildRequest(HashMap<Long, JSONArray> data) {
            // Unlike LogTask, this sends one flat data array under a single header rather than a
            // per-key list.
            try {
                JSONObject object = new JSONObject();
                JSONArray instances = new JSONArray();

                long localId = HeaderUtil.getLocalId();
                // If no header is registered for the local id, this throws and the method returns
                // null through the catch below.
                String aid = HeaderInfoManager.getInstance().get(String.valueOf(localId)).getAid();
                // Flattens every entry of each key whose header has the same aid as the local
                // header. For example, with local aid A, key 1 (aid A, 3 entries) and key 2 (aid
                // B, 2 entries), the data array has length 3.
                for (Long pid : data.keySet()) {
                    // 只上报与本地header相同aid的数据
                    HeaderInfo pidHeader = HeaderInfoManager.getInstance().get(String.valueOf(pid));
                    if (pidHeader == null) {
                        continue;
                    }
                    String appId = pidHeader.getAid();
                    if (!Objects.equals(appId, aid)) {
                        continue;
                    }
                    JSONArray array = data.get(pid);
                    if (array == null) {
                        continue;
                    }
                    for (int i = 0; i < array.length(); i++) {
                        instances.put(array.get(i));
                    }
                }

                // The whole batch goes out under the local header, not under the headers of the
                // individual keys.
                object.put("header", HeaderUtil.buildHeader(HeaderInfoManager.getInstance().get(String.valueOf(localId))));
                object.put("data", instances);

                return toResponse(object);
            } catch (Exception ignore) {
            }

            return null;
        }

        @Override
        public String getName() {
            return "exception";
        }

        @Override
        public List<String> getUrls() {
            return UploadUrlConfig.getInstance().getExceptionUrls();
        }
    }

    class TraceTask extends BaseTask {
        @Override
        public String getPath() {
            return "/monitor/collect/c/trace_collect";
        }

        @Override
        public RequestBody buildRequest(HashMap<Long, JSONArray> data) {
            // All keys are included regardless of aid, and the header is always the local one.
            try {
                JSONObject object = new JSONObject();
                JSONArray instances = new JSONArray();

                for (Long pid : data.keySet()) {
                    JSONArray array = data.get(pid);
                    if (array == null) {
                        continue;
                    }
                    // JsonUtil.parse expands each element into zero or more instances. A failure
                    // on one element is logged, and only that element is dropped. For example, two
                    // keys with one element each, each parsing to 2 instances, give a data array
                    // of length 4.
                    for (int i = 0; i < array.length(); i++) {
                        try {
                            JSONObject object1 = array.getJSONObject(i);
                            List<Object> parse = JsonUtil.parse(object1);
                            if (CollectionUtil.isEmpty(parse)) {
                                continue;
                            }
                            for (Object instance : parse) {
                                instances.put(instance);
                                if (AppHolder.isDebug()) {
                                    Logger2.i(LogTag.TAG, ":" + instance);
                                }
                            }
                        } catch (Exception e) {
                            Logger2.e(LogTag.TAG, "serialize", e);
                        }
                    }
                }

                if (AppHolder.isDebug()) {
                    Logger2.i(LogTag.TAG, "jsonArray:" + instances);
                }

                // 统一使用本地的header
                object.put("header", HeaderUtil.buildHeader(HeaderInfoManager.getInstance().get(String.valueOf(HeaderUtil.getLocalId()))));
                object.put("data", instances);

                return toResponse(object);
            } catch (Exception ignore) {
            }

            return null;
        }

        @Override
        public String getName() {
            return "trace";
        }

        @Override
        public List<String> getUrls() {
            return UploadUrlConfig.getInstance().getTraceUrls();
        }
    }

    // 双上报
    class DoubleSendTask extends BaseTask {
        @Override
        public String getPath() {
            return "double_send";
        }

        @Override
        public RequestBody buildRequest(HashMap<Long, JSONArray> data) {
            // Builds the same list shape as LogTask but does not take PendingLogs, so those
            // entries are uploaded only by the log tasks.
            try {
                JSONObject requestBody;
                JSONArray logArray = new JSONArray();
                for (Long key : data.keySet()) {
                    HeaderInfo headerInfo = HeaderInfoManager.getInstance().get(String.valueOf(key));
                    if (headerInfo == null) {
                        if (AppHolder.isDebug()) Logger2.w(LogTag.TAG, "HeaderInfo null for key " + key);
                        continue;
                    }

                    JSONObject object = new JSONObject();
                    object.put("data", data.get(key));
                    object.put("header", HeaderUtil.buildHeader(headerInfo));
                    logArray.put(object);
                }
                requestBody = new JSONObject();
                requestBody.put("list", logArray);

                if (AppHolder.isDebug()) {
                    Logger2.i(LogTag.TAG, "request:" + requestBody);
                }

                UploadSender sender = InstanceCache.getInstance(UploadSender.class);
                // As in LogTask, a registered UploadSender may rewrite the body before
                // compression.
                JSONObject sendBody = sender != null ? sender.send(requestBody) : requestBody;

                return toResponse(sendBody);
            } catch (Exception ignore) {
            }

            return null;
        }

        @Override
        public String getName() {
            return "double_send";
        }

        @Override
        public List<String> getUrls() {
            return UploadUrlConfig.getInstance().getDoubleSendUrls();
        }
    }

    // 上传任务的基类
    abstract class BaseTask implements UploadTask {
        private int bufferSize = 8192;

        // 将请求体压缩后封装为请求
        protected RequestBody toResponse(JSONObject body) throws JSONException, IOException {
            // When ApmConfig reports uploads as blocked, handleBlocked runs and an exception is
            // thrown. Each caller's catch then returns null, so no request is built.
            if (ApmConfig.isBlocked()) {
                ApmConfig.handleBlocked();
                throw new NullPointerException();
            }

            byte[] content = CompressUtil.compress(body.toString());
            return new RequestBody(content);
        }
    }
}
