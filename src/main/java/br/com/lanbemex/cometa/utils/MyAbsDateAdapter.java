package br.com.lanbemex.cometa.utils;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import pl.rspective.pagerdatepicker.model.DateItem;

/**
 * Base of the date strip adapters: one DateItem per day from startDate to endDate, and the
 * selected day as epoch millis in selectedDate (-1 when none).
 */
public abstract class MyAbsDateAdapter<VH extends MyAbsDateItemHolder> extends RecyclerView.Adapter<VH> {

    /**
     * Told of a click on a day; set by MyDateRecyclerView.
     */
    public interface OnDateItemListener {
        void onDateItemClick(DateItem dateItem, int position);
    }

    protected List<DateItem> dateItems = new ArrayList<DateItem>();
    protected VH selectedDateView;
    protected OnDateItemListener onDateItemListener;
    protected long selectedDate = -1;

    public MyAbsDateAdapter(Date startDate, Date endDate, Date selected) {
        Calendar dia = CalendarHelper.toCalendar(startDate);
        while (!dia.getTime().after(endDate)) {
            dateItems.add(new DateItem(dia.getTime()));
            dia.add(Calendar.DATE, 1);
        }
        if (selected != null) {
            selectedDate = selected.getTime();
        }
    }

    /**
     * True when the item falls on the same calendar day as selectedDate.
     */
    public boolean isDateSelected(DateItem dateItem) {
        if (selectedDate == -1) {
            return false;
        }
        Calendar selecionado = Calendar.getInstance();
        selecionado.setTimeInMillis(selectedDate);
        Calendar item = CalendarHelper.toCalendar(dateItem.getDate());
        return selecionado.get(Calendar.YEAR) == item.get(Calendar.YEAR)
                && selecionado.get(Calendar.DAY_OF_YEAR) == item.get(Calendar.DAY_OF_YEAR);
    }

    public DateItem getItem(int position) {
        return dateItems.get(position);
    }

    @Override
    public int getItemCount() {
        return dateItems.size();
    }

    public abstract void onDateItemHolderClick(VH dateItemHolder);
}
