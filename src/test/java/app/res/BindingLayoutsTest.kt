/*
 * Finds view bindings by walking the compiled classes under target/classes for top-level names
 * ending in Binding. It keeps each ViewBinding whose public fields are all android or androidx
 * views or nested bindings. Each one is inflated through its static three-argument inflate, or
 * else the two-argument merge form into a FrameLayout. Every field must then hold a View or
 * ViewBinding. Failures are collected, not thrown, so one run reports every broken binding.
 */
package app.res

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import java.io.File
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Modifier
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Each view binding in the build inflates its layout and binds each of its views. */
@RunWith(RobolectricTestRunner::class)
class BindingLayoutsTest {
    @Test
    fun eachBindingInflatesItsLayoutAndBindsEachView() {
        // Inflating in the app's light theme lets theme attributes used by the layouts resolve.
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), com.selralin.seller.R.style.MuxTheme_App_Light)
        val inflater = LayoutInflater.from(context)
        // Resolved against the working directory of the test run.
        val classes = File("target/classes")
        // The '$' check drops nested classes, and the relative path becomes a class name:
        // com/x/FooBinding.class becomes com.x.FooBinding.
        val names = classes.walk().filter { it.name.endsWith("Binding.class") && '$' !in it.name }
            .map { it.relativeTo(classes).path.removeSuffix(".class").replace(File.separatorChar, '.') }.sorted().toList()
        val failures = mutableListOf<String>()
        var inflated = 0
        for (name in names) {
            val type = Class.forName(name)
            if (!ViewBinding::class.java.isAssignableFrom(type)) continue
            // Bindings of the framework's and androidx's views; the kit's views have tests of their own.
            if (type.fields.any { !it.type.name.startsWith("android") && !ViewBinding::class.java.isAssignableFrom(it.type) }) continue
            // The three-argument static inflate takes inflater, parent and attachToParent; the
            // two-argument one is the merge-layout form that needs a parent.
            val detached = type.methods.firstOrNull {
                it.name == "inflate" && it.parameterTypes.size == 3 && Modifier.isStatic(it.modifiers)
            }
            val merged = type.methods.firstOrNull {
                it.name == "inflate" && it.parameterTypes.size == 2 && Modifier.isStatic(it.modifiers)
            }
            try {
                // A binding with neither static inflate is skipped and not counted.
                val binding = when {
                    detached != null -> detached.invoke(null, inflater, null, false)
                    merged != null -> merged.invoke(null, inflater, FrameLayout(context))
                    else -> continue
                } as ViewBinding
                inflated++
                for (field in type.fields) {
                    val value = field.get(binding)
                    // A field left null, or holding anything else that is not a view or binding,
                    // is recorded with its value.
                    if (value !is View && value !is ViewBinding) failures += "$name.${field.name} is $value"
                }
            } catch (e: InvocationTargetException) {
                // Reflection wraps the inflation's exception; its cause is recorded and the loop
                // goes on to the next binding.
                failures += "$name: ${e.cause}"
            }
        }
        // Keeps an empty scan from passing vacuously.
        assertTrue("no binding inflated", inflated > 0)
        assertEquals(emptyList<String>(), failures)
    }
}
