/*
 * Validates caller BoostRequest objects, turns each into an internal Request, and either runs it
 * synchronously or queues it per type, with queued requests handed to a two-thread scheduler one
 * per type at a time. boost() checks the lazy enabled and registered flags, builds a Request
 * through createRequest, and passes it to commitRequest, which executes direct requests at once or
 * adds async ones to pendingRequests and may dispatch through doRequest. The lock guards
 * pendingRequests and runningRequests. AsyncRequestTask, RequestExecutor and TimeoutTask call back
 * into completeDirectRequest or completeTimeoutRequest, which free the running slot and let the
 * next queued request of that type go.
 */
package boost.request;

import android.content.Context;
import android.ss.com.draverio.DraverioListener;
import android.ss.com.draverio.DraverioUtils;
import android.util.SparseBooleanArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import capability.BoostRequest;
import capability.BoostType;
import capability.Cluster;
import capability.Level;
import capability.SceneType;
import capability.VibrateParams;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONObject;

import provider.ProviderManager;
import util.Callbacks;
import util.LazyValue;
import logging.Logger2;

public class RequestManager {
  private static final String TAG = "RequestManager";

  /**
   * Computed once from whether ProviderManager already holds a context; register() overwrites it
   * with true after initialising the provider.
   */
  private static LazyValue<Boolean> registered =
      new LazyValue<Boolean>() {
        @Override
        protected Boolean create() {
          if (ProviderManager.getContext() != null) {
            return true;
          }
          return false;
        }
      };

  /* draverio 开关 */
  private static volatile LazyValue<Boolean> enabled =
      new LazyValue<Boolean>() {
        @Override
        protected Boolean create() {
          // The first read of the flag initialises the library as a side effect; create() itself
          // returns true.
          DraverioUtils.init();
          return true;
        }

      };

  /**
   * Waiting async requests per type, kept in Request's natural order; read and changed only with
   * the lock held.
   */
  private Map<BoostType, TreeSet<Request>> pendingRequests = new HashMap<>();

  private final transient ReentrantLock lock = new ReentrantLock();

  private final Condition requestReady = lock.newCondition();

  /**
   * At most one request per type. While an entry exists, new requests of that type must pass the
   * update strategy in shouldNotifyProvider.
   */
  private Map<BoostType, Request> runningRequests = new HashMap<>();

  /**
   * Shared by AsyncRequestTask submissions and TimeoutTask timers, so provider calls and timer
   * callbacks run off the caller's thread.
   */
  private ScheduledExecutorService scheduler = null;

  /**
   * Links each live Request to the caller's BoostRequest; the completion methods remove the entry.
   */
  private ConcurrentHashMap<Request, BoostRequest> taskByRequest = new ConcurrentHashMap<>();

  /**
   * Reverse link kept only for persistent requests, so createRequest can hand back the same
   * Request when the caller repeats a BoostRequest.
   */
  private ConcurrentHashMap<BoostRequest, Request> requestByTask = new ConcurrentHashMap<>();

  /**
   * A preset scene passes only if its id is stored as true here; SparseBooleanArray.get returns
   * false for any absent id.
   */
  private LazyValue<SparseBooleanArray> allowedScenes =
      new LazyValue<SparseBooleanArray>() {
        @Override
        protected SparseBooleanArray create() {
          SparseBooleanArray allowedScenes = new SparseBooleanArray();
          DraverioUtils.init();
          return allowedScenes;
        }

      };

  private LazyValue<WeakReference<DraverioListener.Listener>> listenerRef =
      new LazyValue<WeakReference<DraverioListener.Listener>>() {
        @Override
        protected WeakReference<DraverioListener.Listener> create() {
          DraverioUtils.init();
          return null;
        }
      };

  private Callbacks.EventCallback eventCallback = new Callbacks.EventCallback() {
    @Override
    public void onEvent(
        @NonNull String event,
        @Nullable JSONObject extraParams,
        @Nullable String userId,
        @Nullable String sessionId,
        @NonNull String timestamp) {
      // Both levels are checked because create() can yield null and the weak referent can be
      // collected at any time.
      if (listenerRef.get() != null && listenerRef.get().get() != null) {
        listenerRef.get().get().onEvent(event, extraParams, userId, sessionId, timestamp);
      }
    }
  };

  /**
   * Two core threads serve async dispatch and timeout timers together.
   */
  private RequestManager() {
    scheduler = new ScheduledThreadPoolExecutor(2);
  }

  public static RequestManager getInstance() {
    return SingletonHolder.INSTANCE;
  }

  /** 校验入参, 创建请求,此接口会保证非法入参检查, 如果校验失败,则返回Null */
  private Request createRequest(BoostRequest request) {
    BoostType type;
    // Types outside [TYPE_MIN, TYPE_MAX] are rejected before BoostType.of is called on them.
    if (request.type < BoostType.TYPE_MIN.getValue() || request.type > BoostType.TYPE_MAX.getValue()) {
      Logger2.warn(TAG, "capability out of range, must give a boost type for a request!!! request:" + request.type);
      return null;
    }

    type = BoostType.of(request.type);
    if (!isSupported(type)) {
      Logger2.error(TAG, "not support this capability!");
      return null;
    }

    // A persistent Request saved earlier for this same BoostRequest is taken out of requestByTask
    // and reused, keeping its fields and any timer; otherwise a fresh Request is bound to the
    // caller's object.
    Request r = requestByTask.remove(request);
    if (r == null) {
      r = new Request(BoostType.of(request.type));
      r.capability = request;
    } // 绑定boostRequest到Request上
    // Asynchronous by default; some cases below switch to DIRECT so that commitRequest runs them
    // synchronously.
    r.mode = RequestMode.ASYNC;

    switch (BoostType.of(request.type)) {
      case CPU_FREQ_MAX:
      case GPU_FREQ_MAX:
      case BUS_FREQ_MAX:
      case CPU_FREQ_MIN:
      case GPU_FREQ_MIN:
      case BUS_FREQ_MIN:
      case UFS_FREQ_MAX:
      case UFS_FREQ_MIN:
        // Out-of-range levels are clamped rather than rejected, e.g. level 12 becomes LEVEL_9 and
        // -3 becomes LEVEL_0.
        if (request.level > Level.LEVEL_9.ordinal() || request.level < Level.LEVEL_0.ordinal()) {
          Logger2.error(TAG, "your request level is out of range:[" + Level.LEVEL_0.ordinal() + "," + Level.LEVEL_9.ordinal() + "]");
          if (request.level > Level.LEVEL_9.ordinal()) {
            r.level = Level.LEVEL_9;
          }
          if (request.level < Level.LEVEL_0.ordinal()) {
            r.level = Level.LEVEL_0;
          }
        } else {
          r.level = Level.of(request.level);
        }

        // Too-short timeouts are raised, e.g. a requested 20 ms becomes 50 ms.
        if (request.timeout < 50) {
          Logger2.error(TAG, "timeout must more than 50");
          r.timeout = 50;
        } else {
          r.timeout = request.timeout;
        }
        break;
      case CPU_AFFINITY:
        // Thread ids 0 and 1 and all negative values make the request invalid, so nothing is
        // created.
        if (request.tid <= 1) {
          Logger2.error(TAG, "your request tid is error");
          return null;
        }
        r.tid = request.tid;
        r.restore = request.restore;
        // Marked persistent so boost() records it in requestByTask and a later call with the same
        // BoostRequest, such as a restore, reuses it.
        r.persistent = true;
        // Cluster values are clamped by value into [SILVER, SUPER], just as the levels are.
        if (request.cluster > Cluster.SUPER.getValue() || request.cluster < Cluster.SILVER.getValue()) {
          Logger2.error(TAG, "your request cluster is out of range:[" + Cluster.SILVER.getValue() + "," + Cluster.SUPER.getValue() + "]");
          if (request.cluster > Cluster.SUPER.getValue()) {
            r.cluster = Cluster.SUPER;
          }
          if (request.cluster < Cluster.SILVER.getValue()) {
            r.cluster = Cluster.SILVER;
          }
        } else {
          r.cluster = Cluster.of(request.cluster);
        }
        r.mode = RequestMode.DIRECT;
        break;
      case TASK_PRIORITY:
        if (request.tid <= 1) {
          Logger2.error(TAG, "your request tid is error");
          return null;
        }

        // Only level receives the clamped value; the raw priority is still copied below unchanged.
        if (request.priority > Level.LEVEL_9.ordinal() || request.priority < Level.LEVEL_0.ordinal()) {
          Logger2.error(TAG, "your request level is out of range:[" + Level.LEVEL_0.ordinal() + "," + Level.LEVEL_9.ordinal() + "]");
          if (request.priority > Level.LEVEL_9.ordinal()) {
            r.level = Level.LEVEL_9;
          }
          if (request.priority < Level.LEVEL_0.ordinal()) {
            r.level = Level.LEVEL_0;
          }
        } else {
          r.level = Level.of(request.priority);
        } // 参数校验失败也执行,由ProviderManager处理

        r.tid = request.tid;
        r.priority = request.priority;
        r.restore = request.restore;
        r.persistent = true;
        r.mode = RequestMode.DIRECT;
        break;
      case VIBRATE_ENHANCE:
        // Without params the vibrate fields cannot be filled, so the request is dropped.
        if (request.params == null) {
          return null;
        }
        r.vibrateParams = new VibrateParams();
        r.vibrateParams.sceneType = request.params.getInt("scene_type");
        r.vibrateParams.intensity = request.params.getFloat("intensity");
        r.vibrateParams.sharpness = request.params.getFloat("sharpness");
        r.vibrateParams.duration = request.params.getFloat("duration");
        r.vibrateParams.jsonFilePath = request.params.getString("jsonFilePath");
        break;
      case PRESET_SCENE:
        boolean valid = false;
        // Lookup is synchronized on the lazy holder; the scene must be whitelisted and also pass
        // SceneType.isValid.
        synchronized (allowedScenes) {
          valid = allowedScenes.get().get(request.scene.getId()) && SceneType.isValid(request.scene.getId());
        }

        if (!valid) {
          Logger2.error(TAG, "scene " + request.scene.getName() + " is forbidden or invalid!!!");
          return null;
        } else {
          Logger2.info(TAG, "request preset_scene " + request.scene.getName());
        }
        r.scene = request.scene;
        r.mode = RequestMode.ASYNC;
        if (request.restore) {
          // 如果restore, 则使用直接请求模式,并取消定时器
          Logger2.info(TAG, "restore scene " + r.scene.getName());
          r.restore = true;
          r.persistent = false;
          r.mode = RequestMode.DIRECT;
          r.setTimeoutStrategy(TimeoutStrategy.ONE_TIME);
          // A timer left from an earlier scheduling of this reused Request is cancelled, so it
          // cannot restore the scene again or release the running slot later.
          TimeoutTask task = r.getTask();
          if (task != null) {
            task.getFuture().cancel(true);
          }

        } else {
          final long timeout = request.timeout;
          r.restore = false;
          // A positive timeout makes the scene temporary. A timeout of zero or less keeps it
          // persistent, with a 30000 ms timeout that under USE_OURS still restores the scene when
          // the timer fires.
          if (timeout > 0) {
            // 设置超时时间,必须大于0
            r.timeout = timeout;
            r.persistent = false;
          } else {
            r.persistent = true;
            r.timeout = 30000;
          }
          r.setTimeoutStrategy(TimeoutStrategy.USE_OURS);
        }
        break;
      case THUMB_FETCH:
        // THUMB_FETCH falls through to default after switching to DIRECT.
        r.mode = RequestMode.DIRECT;
      default:
        break;
    }

    // Attached for every type whenever the caller supplied params.
    if (request.params != null) {
      r.info = new RequestInfo();
    }

    return r;
  }

  private Object commitRequest(Request request) {
    // Async commits return the Request itself; direct commits replace this with the provider's
    // result.
    Object ret = request;
    Logger2.info(TAG, "commit request lock");
    lock.lock();
    try {
      if (request.mode == RequestMode.ASYNC) {
        TreeSet<Request> requests = pendingRequests.get(request.type);
        if (requests == null) {
          requests = new TreeSet<>();
          pendingRequests.put(request.type, requests);
        }
        // A request that compares equal to one already queued is not added, and dispatch is then
        // skipped.
        final boolean added = requests.add(request);
        Logger2.info(TAG, requests.toString());

        // Dispatches at once only if the new request may preempt whatever is running. doRequest
        // then takes the head of the queue, which need not be the request just added; otherwise
        // the queue waits for completeTimeoutRequest.
        if (added && shouldNotifyProvider(request)) {
          doRequest(request.type);
        }

      } else {
        // The running slot is taken before execution. RequestExecutor runs under this lock, and
        // completeDirectRequest re-enters the reentrant lock to clear the slot.
        runningRequests.put(request.type, request);
        ret = RequestExecutor.execute(request);
      }
    } finally {
      lock.unlock();
    }

    return ret;
  }

  private void doRequest(BoostType type) {
    Logger2.info(TAG, "do request");

    // Called only with the lock held, from commitRequest and completeTimeoutRequest.
    final TreeSet<Request> requests = pendingRequests.get(type);
    Logger2.info(TAG, "doRequest:" + (requests == null ? "null" : requests.toString()));
    if (requests != null && !requests.isEmpty()) {
      // The head is removed whatever happens next: it is dispatched, skipped or dropped.
      Request request = requests.pollFirst();
      request.setCommitTime(System.currentTimeMillis());

      // A timer is set only for USE_OURS with more than 50 ms left. The request's timeout is then
      // overwritten with the remaining time, so the provider receives the shortened value. For
      // example, with exactly 50 ms left no timer is set and the request is skipped below.
      if (this.shouldSetTimeout(request)) {
        this.scheduleTimeout(request);
        request.timeout = request.getRemainingTimeout();
      }

      // Checked again against the current running request, because the head may differ from the
      // request that triggered dispatch.
      if (shouldNotifyProvider(request)) {
        // 符合条件,发送请求给Provider, 否则丢弃该请求
        /*如果超时策略为USE_OURS且剩余超时不大于50ms,则跳过该请求*/
        if (request.getTimeoutStrategy() == TimeoutStrategy.USE_OURS
            && request.getRemainingTimeout() <= 50) {
          // 如果剩余超时时间小于阈值,则继续处理下一个请求
          doRequest(request.type);
        } else {
          Logger2.info(TAG, "Async notify provider");
          // The provider call runs on the scheduler, but the running slot is filled now, under the
          // lock, so the next commit compares against this request.
          scheduler.submit(new AsyncRequestTask(request));
          runningRequests.put(request.type, request);
        }
      } else if (request.getTask() != null) {
        // A dropped request never runs, so its timer must not release the running one.
        request.getTask().getFuture().cancel(false);
      }
    }
  }

  private void scheduleTimeout(Request request) {
    Logger2.info(TAG, "set timeout task");
    TimeoutTask task = new TimeoutTask(request);
    ScheduledFuture<Integer> future =
        scheduler.schedule(task, request.getRemainingTimeout(), TimeUnit.MILLISECONDS);
    // Future and task are attached to the request so createRequest and doRequest can cancel the
    // timer later.
    task.setFuture(future);
    request.setTimeoutTask(task);
  }

  /**
   * 是否通知Provider更新特定能力 1. 如果当前没有相同能力的请求在运行,通知 2. 否则按更新策略判断: LAGER 当前请求level更大时通知,
   * SMALL 当前请求level更小时通知, LIFO 通知, 其他不通知 3. 如果超时策略为USE_OURS/USE_PROVIDERS且剩余超时不大于50ms,不通知
   */
  private boolean shouldNotifyProvider(Request request) {
    boolean should = true;
    // When nothing of this type is running, the method returns true without looking at strategy or
    // timeout.
    final Request r = runningRequests.get(request.type);
    if (runningRequests != null && r != null) {
      switch (request.getUpdateStrategy()) {
        case LAGER:
          // Notifies only when both levels are known and the new one is strictly higher, e.g. new
          // LEVEL_5 over running LEVEL_3 notifies, while equal levels do not.
          if (request.level == null || r.level == null || request.level.ordinal() <= r.level.ordinal())
            should = false;
          break;
        case SMALL:
          // Strictly lower level wins, e.g. new LEVEL_2 over running LEVEL_4 notifies.
          if (request.level.ordinal() < r.level.ordinal()) {

          } else {
            should = false;
          }
          break;
        case LIFO: // 什么都不做
          break;
        // FIFO and any other strategy never preempt a running request.
        default:
          should = false;
          break;
      }

      if (request.getTimeoutStrategy() == TimeoutStrategy.USE_OURS
          || request.getTimeoutStrategy() == TimeoutStrategy.USE_PROVIDERS) {
        // 判断timeout时间
        if (request.getRemainingTimeout() <= 50) {
          // Overrides the strategy result, e.g. 40 ms left returns false even under LIFO.
          return false;
        }
      } // 其他超时策略不判断

      Logger2.info(TAG, "Should notify provider:" + should);
    }

    return should;
  }

  /**
   * 当前请求是否需要执行超时策略 1. 超时策略为USE_OURS 2. 剩余超时大于50ms
   */
  private boolean shouldSetTimeout(Request request) {
    // E.g. USE_OURS with 51 ms remaining gets a timer, while with exactly 50 ms it does not.
    boolean should = true;
    if (request.getTimeoutStrategy() == TimeoutStrategy.USE_OURS
        && request.getRemainingTimeout() > 50) {
    } else {
      should = false;
    }
    Logger2.info(TAG, "Should set timeout task:" + should);
    return should;
  }

  // ---------------------------------------------------------------------------------------------------------------------
  // api

  public Object boost(BoostRequest request) {
    Object ret = null;
    if (!enabled.get()) {
      Logger2.info(TAG, "draverio not enable!");
      return null;
    }

    // True either because register() ran or because a provider context already existed when the
    // flag was first read.
    if (!registered.get()) {
      Logger2.info(TAG, "registerApplication must be called before!!!");
      return null;
    }

    // The request is recorded in taskByRequest before it is committed, so a direct request that
    // completes inside commitRequest removes its own entry.
    Request r = createRequest(request);
    if (r != null) {
      taskByRequest.put(r, request);
      ret = commitRequest(r);
      // createRequest sets persistent for affinity, priority and scenes without a positive
      // timeout; only these are kept for reuse.
      if (r.persistent) {
        requestByTask.put(request, r);
      }
    }

    // Null when disabled, unregistered or rejected by createRequest.
    return ret;
  }

  void completeDirectRequest(Request request) {
    Logger2.info(TAG, "completeDirectRequest to schedule next request.");
    lock.lock();
    try {
      // Frees the running slot but does not dispatch anything from pendingRequests.
      taskByRequest.remove(request);
      runningRequests.remove(request.type);
    } finally {
      lock.unlock();
    }
  }

  void completeTimeoutRequest(Request request, boolean timeout) {
    Logger2.info(TAG, "completeTimeoutRequest to schedule next request.");
    lock.lock();
    try {
      if (timeout) {
        // Only a fired timer forgets the caller link, so an expired persistent request is rebuilt
        // on the next call.
        requestByTask.remove(request.capability);
      }

      // A provider completion (timeout false) frees the slot only when no timer is attached. With
      // a timer, the type stays occupied until TimeoutTask calls here with true; e.g. a scene with
      // a 30000 ms timer holds its type for the full 30 s after the provider returns.
      if (request.getTask() == null || timeout) {
        taskByRequest.remove(request);
        runningRequests.remove(request.type);

        TreeSet<Request> requests = pendingRequests.get(request.type);
        if (requests != null && !requests.isEmpty()) {
          // The next queued request of this type is dispatched while the lock is still held.
          doRequest(request.type);
        }
      }
    } finally {
      lock.unlock();
    }
  }

  public boolean isSupported(BoostType type) {
    // Every support query is refused until the registered flag is true.
    if (!registered.get()) {
      Logger2.info(TAG, "registerApplication must be called before!!!");
      return false;
    }
    return ProviderManager.getInstance().isSupported(type);
  }

  public void register(Context context) {
    // Skips when the library is disabled or already registered, including when a provider context
    // existed at first read.
    if (!enabled.get() || registered.get()) {
      return;
    }

    Logger2.debug(TAG, "register context.");

    ProviderManager.init(context);
    // From here on, boost and isSupported accept work.
    registered.set(Boolean.TRUE);
  }

  /**
   * The JVM creates the instance once, on the first getInstance call, through class initialisation
   * of this holder.
   */
  private static class SingletonHolder {
    private static final RequestManager INSTANCE = new RequestManager();
  }
}
