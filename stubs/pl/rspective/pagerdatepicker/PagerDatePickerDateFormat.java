// Stand-in for the PagerDatePicker library's date formats (pl.rspective.pagerdatepicker, not served): the day number, month name and day name that utils/MyDefaultDateAdapter shows on a date cell.
package pl.rspective.pagerdatepicker;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class PagerDatePickerDateFormat {

    public static final SimpleDateFormat DATE_PICKER_DAY_FORMAT = new SimpleDateFormat("dd", Locale.getDefault());
    public static final SimpleDateFormat DATE_PICKER_MONTH_NAME_FORMAT = new SimpleDateFormat("MMM", Locale.getDefault());
    public static final SimpleDateFormat DATE_PICKER_DAY_NAME_FORMAT = new SimpleDateFormat("EEE", Locale.getDefault());
}
