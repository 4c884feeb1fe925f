package receiver

/** A pager's page that takes its item's new args in place (PowerViewPagerAdapter), instead of being made again. */
interface ArgsReceiver<T> {
    fun onDataChanged(data: T?)
}
