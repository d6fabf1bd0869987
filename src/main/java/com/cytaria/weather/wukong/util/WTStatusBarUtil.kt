package com.cytaria.weather.wukong.util

import android.app.Activity
import android.view.View
import android.view.WindowManager

object WTStatusBarUtil {

    /** Pads the view below the status bar when the window is drawn behind a translucent one. */
    fun setPaddingSmart(activity: Activity, view: View) {
        if (activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS != 0) {
            val height = activity.resources.getDimensionPixelSize(activity.resources.getIdentifier("status_bar_height", "dimen", "android"))
            view.setPadding(view.paddingLeft, view.paddingTop + height, view.paddingRight, view.paddingBottom)
        }
    }
}
