/*
 * The kinds of history that PigeonStatus.Handoff carries as its historyType.
 */
package pigeon.state

enum class HistoryType {
  ReOpenable, Expired, OtherServing,
  UNASSIGNED;
}
