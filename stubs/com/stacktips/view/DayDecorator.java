// Stand-in for the CustomCalendarView library's DayDecorator (com.stacktips.view, not served): run on every day cell when a month is shown.
package com.stacktips.view;

public interface DayDecorator {
    void decorate(DayView dayView);
}
