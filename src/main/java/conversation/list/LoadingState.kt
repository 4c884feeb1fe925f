/*
 * Internal holder for one flag, needLoading, which defaults to false.
 */
package conversation.list

internal class LoadingState(val needLoading: Boolean = false)
