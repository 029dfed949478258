/*
 * Callback that receives the CalendarDayView whose day was clicked.
 */
package com.telnorel.android.calendar;

public abstract interface OnDayClickListener
{
  public abstract void onDayClick(CalendarDayView dayView);
}
