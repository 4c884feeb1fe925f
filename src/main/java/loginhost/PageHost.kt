package loginhost

/** An activity whose pages hand it actions to run once it finishes (each page's result). */
interface PageHost {
    fun addFinishAction(action: () -> Unit)
}
