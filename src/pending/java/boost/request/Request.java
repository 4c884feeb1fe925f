/*
 * Request carries one boost request's parameters, and its constructor derives an update strategy
 * and a timeout strategy from the boost type. compareTo orders requests by the update strategy and
 * uses level, timeout and creation time as tie-breakers. getRemainingTimeout subtracts the time
 * spent before commit from the requested timeout. The public fields are filled in after
 * construction, because the constructor sets only the type, the strategies and the timestamps.
 */
package boost.request;

import capability.BoostRequest;
import capability.BoostType;
import capability.Cluster;
import capability.Level;
import capability.SceneType;
import capability.VibrateParams;

import provider.ProviderState;
import logging.Logger2;

/**
 * Mutable request state shared by the queue, the executor and the timeout task.
 */
public class Request implements Comparable {
  private static final String TAG = "e";

  static {
    Level defaultLevel = Level.LEVEL_0;
  }

  public BoostType type; // 统一参数

  public Level level; // 统一参数

  public long timeout; // gpu, cpu请求的设定的超时时间

  public int tid; // affinity, priority

  public int priority; // priority

  public Cluster cluster; // affinity

  public VibrateParams vibrateParams;

  private TimeoutStrategy timeoutStrategy;

  private long createTime;

  private long commitTime;

  private UpdateStrategy updateStrategy;

  RequestMode mode;

  public ProviderState providerInfo; // 绑定provider信息

  public boolean restore = false; // 恢复场景

  public RequestInfo info;

  public SceneType scene; // 预设场景

  private TimeoutTask task;

  public BoostRequest capability;

  public boolean persistent; // 是否为持久的,持久的需要吧当前的请求对象保持住

  Request(BoostType type) {
    this.type = type;
    initUpdateStrategy(type);
    initTimeoutStrategy(type);
    // commitTime starts equal to createTime, so the remaining timeout equals timeout until the
    // request is committed.
    commitTime = this.createTime = System.currentTimeMillis();
  }

  /**
   * Types not listed here, such as NETWORK_ENHANCE, leave timeoutStrategy null unless
   * setTimeoutStrategy assigns one later.
   */
  private void initTimeoutStrategy(BoostType type) {
    switch (type) {
      case CPU_FREQ_MAX:
      case CPU_CORE_MAX:
      case GPU_FREQ_MAX:
      case BUS_FREQ_MAX:
      case UFS_FREQ_MAX:
      case CPU_FREQ_MIN:
      case CPU_CORE_MIN:
      case GPU_FREQ_MIN:
      case BUS_FREQ_MIN:
      case UFS_FREQ_MIN:
        timeoutStrategy = TimeoutStrategy.USE_OURS;
        break;
      case IDLE_STATE:
      case CPU_AFFINITY:
      case TASK_PRIORITY:
      case VIBRATE_ENHANCE:
      case PRESET_SCENE:
        timeoutStrategy = TimeoutStrategy.USER_CANCEL;
        break;
      case IO_PRELOAD:
      case THUMB_FETCH:
        timeoutStrategy = TimeoutStrategy.ONE_TIME;
        break;
    }
  }

  /**
   * Types outside these cases leave updateStrategy null.
   */
  private void initUpdateStrategy(BoostType type) {
    switch (type) {
      case CPU_FREQ_MAX:
      case CPU_CORE_MAX:
      case GPU_FREQ_MAX:
      case BUS_FREQ_MAX:
      case UFS_FREQ_MAX:
        updateStrategy = UpdateStrategy.SMALL; // max 小的生效
        break;
      case CPU_FREQ_MIN:
      case CPU_CORE_MIN:
      case GPU_FREQ_MIN:
      case BUS_FREQ_MIN:
      case UFS_FREQ_MIN:
        updateStrategy = UpdateStrategy.LAGER; // min 大的生效
        break;
      case IDLE_STATE:
      case CPU_AFFINITY:
      case TASK_PRIORITY:
      case VIBRATE_ENHANCE:
      case PRESET_SCENE:
      case IO_PRELOAD:
      case NETWORK_ENHANCE:
      case THUMB_FETCH:
        updateStrategy = UpdateStrategy.FIFO;
        break;
    }
  }

  /**
   * 按对方请求的更新策略比较 1. LAGER: level大的在前, 相同则timeout大的在前, 再相同则创建早的在前 2. SMALL: level小的在前,
   * 相同则创建早的在前 3. FIFO: 创建早的在前 4. LIFO: 创建晚的在前
   */
  @Override
  public int compareTo(Object o) {
    int ret = 0;
    Request r2 = (Request) o;
    // 当建立时间相同时,通过这个值的比较不会误判是同一个对象
    switch (r2.getUpdateStrategy()) {
      case SMALL:
        // A lower level ordinal sorts first: ordinal 1 against ordinal 3 gives -1, so this request
        // comes first.
        ret =
            level.ordinal() > r2.level.ordinal()
                ? 1
                : level.ordinal() == r2.level.ordinal() ? 0 : -1;
        if (ret == 0) {
          ret = createTime > r2.createTime ? 1 : createTime == r2.createTime ? 0 : -1;
        }
        break;
      case FIFO:
        // Equal creation times give -1 rather than 0. For example, 1000 against 1000 returns -1.
        ret = createTime > r2.createTime ? 1 : -1;
        break;
      case LIFO:
        // Later creation sorts first: 1200 against 1000 gives -1.
        ret = createTime > r2.createTime ? -1 : createTime == r2.createTime ? 0 : 1;
        break;
      case LAGER:
        // A null level on either side sorts this request after the other.
        ret = level != null && r2.level != null && level.ordinal() >= r2.level.ordinal()
            ? (level.ordinal() == r2.level.ordinal() ? 0 : -1)
            : 1;
        if (ret == 0) {
          // At equal level, the longer timeout comes first.
          ret = timeout < r2.timeout
              ? 1 : timeout == r2.timeout ? 0 : -1;
          if (ret == 0) {
            // The final tie-break puts the earlier-created request first, as in SMALL.
            ret = createTime > r2.createTime ? 1 : createTime == r2.createTime ? 0 : -1;
          }
        }
        break;
      default:
       Logger2.error(TAG,"request not implement any update strategy!!!");
        // The fallback orders like FIFO, but it returns 0 when the creation times are equal.
        ret = createTime > r2.createTime ? 1 : createTime == r2.createTime ? 0 : -1;
        break;
    }

    Logger2.info(TAG, "compare result " + ret);
    return ret;
  }

  /**
   * Remaining time is timeout minus queueing delay. With timeout 500, createTime 1000 and
   * commitTime 1200, the result is 500 - 200 = 300.
   */
  long getRemainingTimeout() {
    // Can go negative if the request waits in the queue longer than its timeout.
    final long ret = timeout - (commitTime - createTime);
    Logger2.info(TAG, "real timeout:" + ret);
    return ret;
  }

  /**
   * Only commitTime changes here, so a later call moves the point from which getRemainingTimeout
   * measures the delay.
   */
  void setCommitTime(long time) {
    commitTime = time;
  }

  public void setTimeoutStrategy(TimeoutStrategy strategy) {
    timeoutStrategy = strategy;
  }

  /**
   * The task is kept on the request so that getTask can return it later.
   */
  void setTimeoutTask(TimeoutTask task) {
    this.task = task;
  }

  public TimeoutStrategy getTimeoutStrategy() {
    return timeoutStrategy;
  }

  @Override
  public String toString() {
    // The output leaves out vibrateParams, scene, providerInfo, restore, mode, persistent and
    // capability.
    return "Request{"
        + "type="
        + type
        + ", level="
        + level
        + ", timeout="
        + timeout
        + ", tid="
        + tid
        + ", priority="
        + priority
        + ", cluster="
        + cluster
        + ", timeoutStrategy="
        + timeoutStrategy
        + ", createTime="
        + createTime
        + ", updateStrategy="
        + updateStrategy
        + ", info="
        + info
        + ", commitTime="
        + commitTime
        + ", task="
        + task
        +
        '}';
  }

  TimeoutTask getTask() {
    return task;
  }

  UpdateStrategy getUpdateStrategy() {
    return updateStrategy;
  }
}
