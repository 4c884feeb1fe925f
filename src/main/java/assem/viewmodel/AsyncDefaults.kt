package assem.viewmodel

/**
 * The starting value of an [AsyncResult] field in a state, under the names the states use for it:
 * each is [Uninitialized].
 */
object AsyncDefaults {
    @JvmField val uninitialized: AsyncResult<Nothing> = assem.viewmodel.Uninitialized
    @JvmField val Uninitialized: AsyncResult<Nothing> = assem.viewmodel.Uninitialized
    @JvmField val initial: AsyncResult<Nothing> = assem.viewmodel.Uninitialized
    @JvmField val DEFAULT: AsyncResult<Nothing> = assem.viewmodel.Uninitialized
    @JvmField val empty: AsyncResult<Nothing> = assem.viewmodel.Uninitialized
    @JvmField val defaultValue: AsyncResult<Nothing> = assem.viewmodel.Uninitialized
    @JvmField val defaultResult: AsyncResult<Nothing> = assem.viewmodel.Uninitialized
    @JvmField val initialTicketRedDot: AsyncResult<Nothing> = assem.viewmodel.Uninitialized
}
