package com.cytaria.weather.wukong.util

import java.util.Calendar

object WTCalendarUtils {

    fun calendar(year: Int, month: Int, day: Int): Calendar =
        Calendar.getInstance().apply { clear(); set(year, month - 1, day) }

    /** The week of the year that the day falls in. */
    fun getNumberWeek(year: Int, month: Int, day: Int) = calendar(year, month, day).get(Calendar.WEEK_OF_YEAR)

    fun getLastDayOfMonth(year: Int, month: Int) = calendar(year, month, 1).getActualMaximum(Calendar.DAY_OF_MONTH)
}
