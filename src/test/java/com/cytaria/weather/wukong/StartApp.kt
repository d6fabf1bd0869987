/*
 * Launches MainActivity, runs 200 ms of main-looper time so the delayed setup finishes, and prints
 * the four header lines: title, lunar day, week and attributes. It asserts nothing, so it passes
 * whenever launch and setup do not throw.
 */
package com.cytaria.weather.wukong

import android.widget.TextView
import com.cytaria.weather.wukong.ui.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** Not a test: the app's start (see README); prints the calendar's header. */
@RunWith(RobolectricTestRunner::class)
class StartApp {

    @Test
    fun start() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS)
        for (id in intArrayOf(R.id.tv_title, R.id.tv_lunarDay, R.id.tv_week, R.id.tv_attributes)) {
            println(activity.findViewById<TextView>(id).text)
        }
    }
}
