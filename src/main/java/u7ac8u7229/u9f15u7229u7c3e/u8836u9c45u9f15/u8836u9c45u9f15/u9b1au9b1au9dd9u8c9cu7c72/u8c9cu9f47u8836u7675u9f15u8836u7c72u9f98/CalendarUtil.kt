/*
 * Reads today from the default calendar and time zone, adding 1 to Calendar's zero-based month.
 */
package u7ac8u7229.u9f15u7229u7c3e.u8836u9c45u9f15.u8836u9c45u9f15.u9b1au9b1au9dd9u8c9cu7c72.u8c9cu9f47u8836u7675u9f15u8836u7c72u9f98

import java.util.Calendar

object CalendarUtil {

    /** Today as [year, month, day], month from 1. */
    fun today(): IntArray {
        val c = Calendar.getInstance()
        return intArrayOf(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH))
    }
}
