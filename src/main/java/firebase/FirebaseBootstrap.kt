package firebase

import android.content.Context
import com.google.firebase.FirebaseApp

/**
 * Starts the Firebase app the analytics instance belongs to, from the options the app's resources
 * carry; without them Firebase stays off and [initialize] returns null.
 */
object FirebaseBootstrap {
    fun initialize(context: Context): FirebaseApp? = FirebaseApp.initializeApp(context)
}
