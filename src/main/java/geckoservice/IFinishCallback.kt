package geckoservice

/** Told when an offline package check has finished, whatever its outcome. */
interface IFinishCallback {
    fun onFinish()
}
