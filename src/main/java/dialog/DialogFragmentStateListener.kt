package dialog

import androidx.fragment.app.Fragment

/** A host activity told when a dialog fragment shown over it is created and destroyed (DialogFragmentStateNotifier). */
interface DialogFragmentStateListener {
    fun onDialogFragmentCreated(fragment: Fragment)

    fun onDialogFragmentDestroyed(fragment: Fragment)
}
