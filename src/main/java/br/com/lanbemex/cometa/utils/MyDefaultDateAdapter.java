/*
 * Binds each date item in a list adapter to an inflated day cell that shows the day number, month
 * name and day name, and keeps track of one selected cell. onCreateViewHolder inflates the cell
 * and wraps it in a DateItemHolder that holds this adapter. onBindViewHolder fills the cell's text
 * and marks it selected or not. onDateItemHolderClick moves the selection to the clicked cell.
 * Binding and clicking share the inherited selectedDate value and the selectedDateView reference,
 * so the selected cell can be found again when the list is redrawn.
 */
package br.com.lanbemex.cometa.utils;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.lanbemex.cometa.R;

import java.util.Date;

import pl.rspective.pagerdatepicker.PagerDatePickerDateFormat;
import pl.rspective.pagerdatepicker.model.DateItem;

public class MyDefaultDateAdapter extends MyAbsDateAdapter<MyDefaultDateAdapter.DateItemHolder> {

    /**
     * No day is selected; null is passed on.
     */
    public MyDefaultDateAdapter(Date startDate, Date endDate) {
        this(startDate, endDate, null);
    }

    public MyDefaultDateAdapter(Date startDate, Date endDate, Date selected) {
        super(startDate, endDate, selected);
    }

    @Override
    public DateItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // Passing parent with attachToRoot false gives the cell the parent's layout params, but
        // the list itself adds the view.
        View parentView = layoutInflater.inflate(R.layout.item_view_default_date, parent, false);
        // The holder is given this adapter so that its base class can reach it.
        return new DateItemHolder(parentView, this);
    }

    @Override
    public void onBindViewHolder(DateItemHolder dateItemHolder, int position) {
        // position runs from 0 to dateItems.size() - 1, the same index used by getItem and the
        // click handler.
        DateItem dateItem = dateItems.get(position);
        dateItemHolder.setDay(dateItem.getDate());
        dateItemHolder.setMonthName(dateItem.getDate());
        dateItemHolder.setDayName(dateItem.getDate());
        dateItemHolder.itemView.setSelected(true);

        // Rebinding the selected date records its holder again, so selectedDateView follows
        // whichever recycled view now shows that date.
        if (isDateSelected(dateItem)) {
            dateItemHolder.updateDateItemView(true);
            this.selectedDateView = dateItemHolder;
        } else {
            dateItemHolder.updateDateItemView(false);
        }
    }

    @Override
    public void onDateItemHolderClick(DateItemHolder dateItemHolder) {
        if (onDateItemListener != null) {
            // The listener is told about the click before the selection state changes.
            onDateItemListener.onDateItemClick(getItem(dateItemHolder.getPosition()), dateItemHolder.getPosition());
        }

        // -1 means no date is selected. The null check is still needed because the selected date
        // may never have been bound to a view.
        if (selectedDate != -1 && this.selectedDateView != null) {
            this.selectedDateView.changeDateIndicatorColor(false);
            this.selectedDateView.changeTextColor(false);
        }

        this.selectedDateView = dateItemHolder;
        // The date is stored in milliseconds from getTime(), the long form that selectedDate
        // keeps, with -1 meaning none.
        selectedDate = dateItems.get(dateItemHolder.getPosition()).getDate().getTime();
        this.selectedDateView.updateDateItemView(true);
    }

    /**
     * Looks up the cell's child views once per inflated view and switches their colors between the
     * selected and unselected states.
     */
    static class DateItemHolder extends MyAbsDateItemHolder {
        Resources resources;

        TextView tvDay;
        TextView tvMonth;
        TextView tvDayName;
        RelativeLayout rlDateItem;

        View viewDateIndicator;

        public DateItemHolder(View itemView, MyDefaultDateAdapter adapter) {
            super(itemView, adapter);

            resources = itemView.getResources();

            tvDay = (TextView) itemView.findViewById(R.id.tv_date_picker_day);
            tvMonth = (TextView) itemView.findViewById(R.id.tv_date_picker_month_name);
            tvDayName = (TextView) itemView.findViewById(R.id.tv_date_picker_day_name);
            rlDateItem = (RelativeLayout) itemView.findViewById(R.id.rl_date_picker_item);

            viewDateIndicator = itemView.findViewById(R.id.view_date_indicator);
        }

        @Override
        protected void changeTextColor(boolean isSelected) {
            if (isSelected) {
                // getColor resolves the resource id to an ARGB int for setTextColor. By contrast,
                // changeDateIndicatorColor passes the resource id itself to setBackgroundResource.
                tvDay.setTextColor(resources.getColor(R.color.date_item_selected_indicator));
            } else {
                tvDay.setTextColor(resources.getColor(R.color.date_item_unselected_indicator));
            }
        }

        @Override
        public void setDay(Date date) {
            // The day number, month name and day name all come from shared static formats in
            // PagerDatePickerDateFormat.
            tvDay.setText(PagerDatePickerDateFormat.DATE_PICKER_DAY_FORMAT.format(date));
        }

        @Override
        public void setMonthName(Date date) {
            tvMonth.setText(PagerDatePickerDateFormat.DATE_PICKER_MONTH_NAME_FORMAT.format(date));
        }

        @Override
        public void setDayName(Date date) {
            tvDayName.setText(PagerDatePickerDateFormat.DATE_PICKER_DAY_NAME_FORMAT.format(date));
        }

        @Override
        protected void changeDateIndicatorColor(boolean isSelected) {
            if (isSelected) {
                viewDateIndicator.setBackgroundResource(R.color.date_item_selected_indicator);
            } else {
                viewDateIndicator.setBackgroundResource(R.color.date_item_unselected_indicator);
            }
        }

        @Override
        protected View getCurrentViewToAnimate() {
            return null;
        }
    }
}
