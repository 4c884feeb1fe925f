/*
 * Results of a first-page repair, split into success and failure kinds.
 */
package app.im.repair

enum class RepairOutcome {
  SUCCESS_WITH_SAVED_MSG,
  SUCCESS_WITH_SAVED_MSG_TOO_NEW,
  SUCCESS_WITH_SAVED_MSG_TOO_OLD,
  SUCCESS_WITHOUT_SAVED_MSG,
  FAIL_WITH_API_CALL,
  FAIL_WITH_INVALID_INPUT,
  FAIL_WITH_DB_INSERT
}
