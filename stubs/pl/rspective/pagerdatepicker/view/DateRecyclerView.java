// Stand-in for the PagerDatePicker library's DateRecyclerView (pl.rspective.pagerdatepicker.view, not served): only its DatePickerListener is used; the strip itself is the project's utils/MyDateRecyclerView.
package pl.rspective.pagerdatepicker.view;

import pl.rspective.pagerdatepicker.model.DateItem;

public final class DateRecyclerView {

    private DateRecyclerView() {
    }

    public interface DatePickerListener {
        void onDatePickerPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onDatePickerPageSelected(int position);

        void onDatePickerPageStateChanged(int state);

        void onDatePickerItemClick(DateItem dateItem, int itemPosition);
    }
}
