package u7ac8u7229.u9f15u7229u7c3e.u8836u9c45u9f15.u8836u9c45u9f15.u9b1au9b1au9dd9u8c9cu7c72.u8836u9c45u9f15

/** A day of the calendar: date is [year, month, day], month from 1. */
class CalendarDate(val date: IntArray)
