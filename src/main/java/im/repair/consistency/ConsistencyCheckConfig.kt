package im.repair.consistency

// 不同类型的校验字段映射
val fieldsByCheckType = mapOf(
    CheckType.MESSAGE_VS_CONVERSATION to listOf(
        ConsistencyField.LAST_SHOW_MESSAGE_UID,
        ConsistencyField.UPDATE_TIME
    ),
    CheckType.CONVERSATION_VS_CONVERSATION_CACHE to listOf(
        ConsistencyField.LAST_SHOW_MESSAGE_UID,
        ConsistencyField.UPDATE_TIME,
        ConsistencyField.SORT_ORDER,
        ConsistencyField.DRAFT_TIME,
        ConsistencyField.STICK_TOP
    )
)
