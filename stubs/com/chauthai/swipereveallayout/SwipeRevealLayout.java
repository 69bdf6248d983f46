// Stand-in for the SwipeRevealLayout library (com.chauthai.swipereveallayout, not served): a row from XML whose first child (the delete panel) lies behind its second (the main row) at the right edge; a horizontal swipe slides the main row to show the panel or hide it again.
package com.chauthai.swipereveallayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

public class SwipeRevealLayout extends ViewGroup {

    private final int touchSlop;
    private float xInicial;
    private float yInicial;
    private float deslocamentoInicial;
    private boolean arrastando;

    /**
     * No attribute of this layout is read from attrs, so the library's dragEdge and mode settings
     * in XML have no effect here. The panel always opens from the right edge, with the main row
     * sliding over it, while the library takes both from the XML.
     */
    public SwipeRevealLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        View principal = getChildAt(1);
        setMeasuredDimension(resolveSize(principal.getMeasuredWidth(), widthMeasureSpec),
                resolveSize(principal.getMeasuredHeight(), heightMeasureSpec));
        View painel = getChildAt(0);
        painel.measure(MeasureSpec.makeMeasureSpec(painel.getMeasuredWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int largura = r - l;
        int altura = b - t;
        getChildAt(0).layout(largura - larguraPainel(), 0, largura, altura);
        getChildAt(1).layout(0, 0, largura, altura);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            xInicial = ev.getX();
            yInicial = ev.getY();
            deslocamentoInicial = getChildAt(1).getTranslationX();
            arrastando = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !arrastando) {
            float dx = Math.abs(ev.getX() - xInicial);
            if (dx > touchSlop && dx > Math.abs(ev.getY() - yInicial) && larguraPainel() > 0) {
                arrastando = true;
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
        return arrastando;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View principal = getChildAt(1);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                float x = deslocamentoInicial + ev.getX() - xInicial;
                principal.setTranslationX(Math.max(-larguraPainel(), Math.min(0, x)));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean aberto = -principal.getTranslationX() > larguraPainel() / 2f;
                principal.animate().translationX(aberto ? -larguraPainel() : 0);
                arrastando = false;
                return true;
            default:
                return true;
        }
    }

    private int larguraPainel() {
        View painel = getChildAt(0);
        return painel.getVisibility() == GONE ? 0 : painel.getMeasuredWidth();
    }
}
