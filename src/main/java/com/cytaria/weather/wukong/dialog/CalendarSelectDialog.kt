/*
 * Shows a DatePicker in an AlertDialog, turning the caller's months from 1 into the picker's
 * months from 0 and back. The positive button reports the picked date and the neutral one only
 * asks for today, and neither does anything while no listener is set.
 */
package com.cytaria.weather.wukong.dialog

import android.app.AlertDialog
import android.content.Context
import android.widget.DatePicker

/** Picks a date, opening on the one given (month from 1); "今天" asks for today instead. */
class CalendarSelectDialog(context: Context, year: Int, month: Int, day: Int) : AlertDialog(context) {
    private var listener: OnSelectButtonListener? = null

    interface OnSelectButtonListener {
        fun toDate(year: Int, month: Int, day: Int)
        fun toDay()
    }

    init {
        val picker = DatePicker(context)
        picker.updateDate(year, month - 1, day)
        setView(picker)
        setButton(BUTTON_POSITIVE, "确定") { _, _ -> listener?.toDate(picker.year, picker.month + 1, picker.dayOfMonth) }
        setButton(BUTTON_NEUTRAL, "今天") { _, _ -> listener?.toDay() }
    }

    fun setOnSelectButtonListener(listener: OnSelectButtonListener) {
        this.listener = listener
    }
}
