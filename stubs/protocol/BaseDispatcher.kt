// Stand-in for the IM SDK's protocol: a conversation's badge info in a pull answer (PerCursorTypeModel.badgeCountInfoList); the SDK's pull response fills it.
package protocol

class BaseDispatcher
