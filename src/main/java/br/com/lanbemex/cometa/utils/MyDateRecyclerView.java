/*
 * Joins a date strip to an optional ViewPager and to one DatePickerListener. The pager and the
 * listener are read only when an event fires, so setAdapter, setPager and setDatePickerListener
 * may come in any order, and an unset one is skipped. A day's adapter position is also used as the
 * page index, so the pager needs one page per day, in the adapter's order.
 */
package br.com.lanbemex.cometa.utils;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import pl.rspective.pagerdatepicker.model.DateItem;
import pl.rspective.pagerdatepicker.view.DateRecyclerView;

/**
 * Horizontal strip of days. A click on a day moves the pager, if any, to that day's page and goes
 * to the DatePickerListener; the pager's page events go to the listener as well.
 */
public class MyDateRecyclerView extends RecyclerView {

    private ViewPager pager;
    private DateRecyclerView.DatePickerListener datePickerListener;

    public MyDateRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Days run left to right, not reversed.
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
    }

    /**
     * Overloads rather than overrides setAdapter: an adapter passed as a plain
     * RecyclerView.Adapter goes straight to super and gets no click listener.
     */
    public void setAdapter(MyAbsDateAdapter adapter) {
        super.setAdapter(adapter);
        // Replaces any listener the adapter had, so an adapter shared by two strips reports only
        // to the last.
        adapter.onDateItemListener = new MyAbsDateAdapter.OnDateItemListener() {
            @Override
            public void onDateItemClick(DateItem dateItem, int position) {
                if (pager != null) {
                    pager.setCurrentItem(position);
                }
                if (datePickerListener != null) {
                    datePickerListener.onDatePickerItemClick(dateItem, position);
                }
            }
        };
    }

    public void setPager(ViewPager pager) {
        this.pager = pager;
        // Each call adds one more page listener and removes none.
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (datePickerListener != null) {
                    datePickerListener.onDatePickerPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (datePickerListener != null) {
                    datePickerListener.onDatePickerPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (datePickerListener != null) {
                    datePickerListener.onDatePickerPageStateChanged(state);
                }
            }
        });
    }

    public void setDatePickerListener(DateRecyclerView.DatePickerListener datePickerListener) {
        this.datePickerListener = datePickerListener;
    }
}
