package u7ac8u7229.u9f15u7229u7c3e.u8836u9c45u9f15.u8836u9c45u9f15.u9b1au9b1au9dd9u8c9cu7c72.u7cf4u8836u7ac8u98b1u7675u7c72u9f15u7675u7c3e

import android.view.View
import u7ac8u7229.u9f15u7229u7c3e.u8836u9c45u9f15.u8836u9c45u9f15.u9b1au9b1au9dd9u8c9cu7c72.u8836u9c45u9f15.CalendarDate

/** Told when a day of the calendar is tapped. */
interface OnSingleChooseListener {
    fun onSingleChoose(view: View?, date: CalendarDate)
}
