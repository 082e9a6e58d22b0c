package com.ElreVan.Api

import android.app.Activity
import android.app.Application
import com.dalnotor.cadphone.StartApp
import com.dalnotor.cadphone.zwapi.ElreVanContext
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The README's SDK example: a caller opens a drawing through the app's ElreVanContext, under
 * Robolectric (the host). What shows goes to target/start/sdk-example.png and its visible texts
 * are printed. Not a test of its own (run by name: mvn test -Dtest=SdkExample).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application::class)
class SdkExample {

    @Test
    fun openDrawing() {
        val app = RuntimeEnvironment.getApplication()
        // The host's part: the package signature that init reads, and a small .dwg.
        val dwg = OpenDrawingTest.drawing(app)
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()

        val context = ElreVanContext()
        context.init(app)
        context.openFile(host, dwg.path, 0, "com.dalnotor.cadphone.zwapi.ElreVanContext")

        StartApp().show(shadowOf(host).nextStartedActivity, "sdk-example")
    }
}
