/*
 * Chooses whether a newer same-type request may preempt the running one.
 */
package boost.request;

/**
 * 同一能力的请求之间的更新策略
 */
enum UpdateStrategy {
  FIFO(0),
  LIFO(1),
  SMALL(2),
  LAGER(3);

  UpdateStrategy(int value) {}
}
