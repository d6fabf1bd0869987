/*
 * Writes error-level messages to the log under the tag "YLogUtils".
 */
package com.cytaria.weather.wukong.util

import android.util.Log

object YLogUtils {

    fun e(msg: String) {
        Log.e("YLogUtils", msg)
    }
}
