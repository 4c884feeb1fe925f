/*
 * Review progress states from default 0 through fail-close 5; value is public.
 */
package app.chat.model2

enum class ReviewStatus(val value: Int) {
    REVIEW_DEFAULT(0),
    REVIEW_PROCESS(1),
    REVIEW_SUCCESS(2),
    REVIEW_FAIL(3),
    REVIEW_OVERTIME(4),
    REVIEW_FAILCLOSE(5);
}
