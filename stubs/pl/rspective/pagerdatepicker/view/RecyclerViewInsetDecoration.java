// Stand-in for the PagerDatePicker library's RecyclerViewInsetDecoration (pl.rspective.pagerdatepicker.view, not served): the same inset, read from a dimension resource, around every item.
package pl.rspective.pagerdatepicker.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class RecyclerViewInsetDecoration extends RecyclerView.ItemDecoration {

    private final int inset;

    public RecyclerViewInsetDecoration(Context context, int dimenRes) {
        inset = context.getResources().getDimensionPixelSize(dimenRes);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(inset, inset, inset, inset);
    }
}
