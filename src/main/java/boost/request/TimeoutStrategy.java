package boost.request;

/**
 * 如何处理当前规则的超时问题 USE_PROVIDERS, USER_CANCEL: 超时时不主动恢复 其他策略: 超时后由我们恢复
 */
public enum TimeoutStrategy {
  USE_PROVIDERS(0),
  USE_OURS(1),
  USER_CANCEL(2),
  ONE_TIME(3),
  ETERNAL(4);

  TimeoutStrategy(int value) {}
}
