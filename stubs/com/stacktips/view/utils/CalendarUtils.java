// Stand-in for the CustomCalendarView library's CalendarUtils (com.stacktips.view.utils, not served): day comparisons against the current date.
package com.stacktips.view.utils;

import java.util.Calendar;
import java.util.Date;

public class CalendarUtils {

    /** True for a day before today (any time of that day). */
    public static boolean isPastDay(Date date) {
        Calendar hoje = Calendar.getInstance();
        hoje.set(Calendar.HOUR_OF_DAY, 0);
        hoje.set(Calendar.MINUTE, 0);
        hoje.set(Calendar.SECOND, 0);
        hoje.set(Calendar.MILLISECOND, 0);
        return date.before(hoje.getTime());
    }

    public static boolean isToday(Calendar calendar) {
        Calendar hoje = Calendar.getInstance();
        return hoje.get(Calendar.YEAR) == calendar.get(Calendar.YEAR)
                && hoje.get(Calendar.DAY_OF_YEAR) == calendar.get(Calendar.DAY_OF_YEAR);
    }
}
