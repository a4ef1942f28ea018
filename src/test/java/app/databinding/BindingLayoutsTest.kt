/*
 * Finds every compiled binding class in the two binding packages and builds each one. Most go
 * through their three-argument inflate; bind-only classes are built by inflating the layout they
 * are included from and calling bind. The test then asserts that every public instance field came
 * back non-null, and a failing lookup surfaces the binding's own exception under its class name.
 */
package app.databinding

import android.app.Application
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.view.ContextThemeWrapper
import org.robolectric.RuntimeEnvironment
import com.evmerel.draweasy.R
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File
import java.lang.reflect.Modifier

/** Every binding class inflates its own layout and finds every view it binds. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BindingLayoutsTest {

    /**
     * The app theme lets theme attributes used by the layouts resolve during inflation.
     */
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
    private val inflater = LayoutInflater.from(context)

    /** Bind-only classes and the layout they are included from. */
    private val includes = mapOf(
        RelativeLayoutBinding::class.java to R.layout.include_relative,
        ToolbarSixImageFourTextBinding::class.java to R.layout.include_toolbar_six,
        ToolbarImageTextBinding::class.java to R.layout.include_toolbar_image_text,
        com.common.module.databinding.LayoutRecyclerEmptyviewBinding::class.java to R.layout.layout_recycler_emptyview,
    )

    @Test
    fun everyBindingFindsEveryViewItBinds() {
        val classes = bindingClasses()
        // The lower bound makes an empty or partial class scan fail instead of passing over
        // nothing.
        assertTrue("found ${classes.size} binding classes", classes.size >= 47)
        for (cls in classes) {
            val binding = try {
                val inflate = cls.methods.firstOrNull {
                    Modifier.isStatic(it.modifiers) && it.parameterTypes.size == 3 &&
                        it.parameterTypes[0] == LayoutInflater::class.java
                }
                if (inflate != null) {
                    inflate.invoke(null, inflater, FrameLayout(context), false)
                } else {
                    // getValue throws for a bind-only class missing from includes, so each new one
                    // needs an entry there.
                    val root = inflater.inflate(includes.getValue(cls), FrameLayout(context), false)
                    cls.getMethod("bind", View::class.java).invoke(null, root)
                }
            } catch (e: java.lang.reflect.InvocationTargetException) {
                // Unwraps the reflective call so the failure shows the binding's own error, such
                // as its missing-view exception.
                throw AssertionError("${cls.simpleName}: ${e.targetException}", e.targetException)
            }
            for (field in cls.fields) {
                if (Modifier.isStatic(field.modifiers)) continue
                assertNotNull("${cls.simpleName}.${field.name}", field.get(binding))
            }
        }
    }

    /**
     * Lists class files from classpath directories, which works only while the compiled classes
     * sit in folders rather than a jar. Nested classes end in other suffixes and are skipped.
     */
    private fun bindingClasses(): List<Class<*>> =
        listOf("app/databinding", "com/common/module/databinding").flatMap { dir ->
            javaClass.classLoader!!.getResources(dir).toList().flatMap { url ->
                File(url.toURI()).list()!!.filter { it.endsWith("Binding.class") }
                    .map { Class.forName(dir.replace('/', '.') + "." + it.removeSuffix(".class")) }
            }
        }
}
