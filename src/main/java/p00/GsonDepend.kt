package p00

import com.google.gson.Gson

/** What the chat SDK reads and writes its models with. */
interface GsonDepend {
    val gson: Gson
}
