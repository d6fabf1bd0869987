/*
 * Parses a string into a Date by the given pattern, throwing ParseException when it does not fit.
 */
package com.cytaria.weather.wukong.util

import java.text.SimpleDateFormat
import java.util.Date

object WTDateUtil {

    fun strToDate(str: String, format: String): Date = SimpleDateFormat(format).parse(str)!!
}
