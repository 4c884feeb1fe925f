/*
 * Search scopes: all, messages, customers or orders, 0 undefined; value is public.
 */
package app.chat.model2

enum class SearchScope(val value: Int) {
    UNDEFINED(0),
    ALL(1),
    MSG(2),
    CUSTOMER(3),
    ORDER(4);
}
