package br.com.lanbemex.cometa.utils;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.Date;

/**
 * One day cell of the date strip. A click on the cell goes to the adapter's onDateItemHolderClick.
 */
public abstract class MyAbsDateItemHolder extends RecyclerView.ViewHolder {

    public MyAbsDateItemHolder(View itemView, final MyAbsDateAdapter adapter) {
        super(itemView);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapter.onDateItemHolderClick(MyAbsDateItemHolder.this);
            }
        });
    }

    /**
     * Shows the cell as selected or not; the view to animate, if any, grows a little when selected.
     */
    public void updateDateItemView(boolean isSelected) {
        changeTextColor(isSelected);
        changeDateIndicatorColor(isSelected);
        View view = getCurrentViewToAnimate();
        if (view != null) {
            float escala = isSelected ? 1.1f : 1f;
            view.animate().scaleX(escala).scaleY(escala);
        }
    }

    protected abstract void changeTextColor(boolean isSelected);

    public abstract void setDay(Date date);

    public abstract void setMonthName(Date date);

    public abstract void setDayName(Date date);

    protected abstract void changeDateIndicatorColor(boolean isSelected);

    protected abstract View getCurrentViewToAnimate();
}
