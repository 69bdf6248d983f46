// Stand-in for the CustomCalendarView library's CalendarListener (com.stacktips.view, not served): told of a tapped day and of a month change.
package com.stacktips.view;

import java.util.Date;

public interface CalendarListener {
    void onDateSelected(Date date);

    void onMonthChanged(Date date);
}
