// Stand-in for the CustomCalendarView library's DayView (com.stacktips.view, not served): one day cell of the month grid, showing its day of the month.
package com.stacktips.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;

public class DayView extends TextView {

    private final Date date;

    DayView(Context context, Date date) {
        super(context);
        this.date = date;
        Calendar dia = Calendar.getInstance();
        dia.setTime(date);
        setText(String.valueOf(dia.get(Calendar.DAY_OF_MONTH)));
        setGravity(Gravity.CENTER);
        int espaco = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(0, espaco, 0, espaco);
    }

    public Date getDate() {
        return date;
    }
}
