/*
 * Hosts a WKCalendarFragment as the whole content; it is added only on a fresh start, since after
 * recreation the fragment manager restores it.
 */
package com.cytaria.weather.wukong.ui

import android.app.Activity
import android.os.Bundle
import com.cytaria.weather.wukong.ui.calendar.WKCalendarFragment

class MainActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            fragmentManager.beginTransaction().add(android.R.id.content, WKCalendarFragment()).commit()
        }
    }
}
