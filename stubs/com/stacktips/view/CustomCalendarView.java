// Stand-in for the CustomCalendarView library (com.stacktips.view, not served): a month grid built in code, with previous/next month buttons, that runs the decorators on each day and reports a tap on an enabled day and a month change to its CalendarListener.
package com.stacktips.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class CustomCalendarView extends LinearLayout {

    private final TextView titulo;
    private final LinearLayout grade;
    private Calendar mes;
    private boolean showOverflowDate = true;
    private List<DayDecorator> decorators;
    private CalendarListener calendarListener;

    public CustomCalendarView(Context context, AttributeSet attrs) {
        // The attributes reach only LinearLayout, so calendar styling set in XML has no effect in
        // this stub, unlike the library's view, which reads its own styleable attributes from
        // them.
        super(context, attrs);
        setOrientation(VERTICAL);

        LinearLayout cabecalho = new LinearLayout(context);
        Button anterior = new Button(context);
        anterior.setText("<");
        anterior.setOnClickListener(v -> mudaMes(-1));
        titulo = new TextView(context);
        titulo.setGravity(Gravity.CENTER);
        Button proximo = new Button(context);
        proximo.setText(">");
        proximo.setOnClickListener(v -> mudaMes(1));
        cabecalho.addView(anterior);
        cabecalho.addView(titulo, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        cabecalho.addView(proximo);
        addView(cabecalho);

        LinearLayout semana = new LinearLayout(context);
        Calendar dia = Calendar.getInstance(Locale.getDefault());
        dia.set(Calendar.DAY_OF_WEEK, dia.getFirstDayOfWeek());
        SimpleDateFormat nomeDia = new SimpleDateFormat("EEE", Locale.getDefault());
        for (int i = 0; i < 7; i++) {
            TextView nome = new TextView(context);
            nome.setGravity(Gravity.CENTER);
            nome.setText(nomeDia.format(dia.getTime()));
            semana.addView(nome, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            dia.add(Calendar.DATE, 1);
        }
        addView(semana);

        grade = new LinearLayout(context);
        grade.setOrientation(VERTICAL);
        addView(grade);
    }

    /** Whether the days of the neighbouring months that fill the first and last weeks are shown. */
    public void setShowOverflowDate(boolean showOverflowDate) {
        this.showOverflowDate = showOverflowDate;
    }

    public void setDecorators(List<DayDecorator> decorators) {
        this.decorators = decorators;
    }

    public void setCalendarListener(CalendarListener calendarListener) {
        this.calendarListener = calendarListener;
    }

    /** Shows the month of the given calendar: one row per week, each day at 00:00. */
    public void refreshCalendar(Calendar calendar) {
        mes = Calendar.getInstance(Locale.getDefault());
        mes.clear();
        mes.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), 1);
        titulo.setText(new SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(mes.getTime()));

        grade.removeAllViews();
        Calendar dia = (Calendar) mes.clone();
        int recuo = (dia.get(Calendar.DAY_OF_WEEK) - dia.getFirstDayOfWeek() + 7) % 7;
        dia.add(Calendar.DATE, -recuo);
        int semanas = (recuo + mes.getActualMaximum(Calendar.DAY_OF_MONTH) + 6) / 7;
        for (int s = 0; s < semanas; s++) {
            LinearLayout linha = new LinearLayout(getContext());
            for (int d = 0; d < 7; d++) {
                final DayView dayView = new DayView(getContext(), dia.getTime());
                if (dia.get(Calendar.MONTH) != mes.get(Calendar.MONTH)) {
                    dayView.setTextColor(Color.GRAY);
                    dayView.setVisibility(showOverflowDate ? VISIBLE : INVISIBLE);
                }
                dayView.setOnClickListener(v -> {
                    if (v.isEnabled() && calendarListener != null) {
                        calendarListener.onDateSelected(dayView.getDate());
                    }
                });
                if (decorators != null) {
                    for (DayDecorator decorator : decorators) {
                        decorator.decorate(dayView);
                    }
                }
                linha.addView(dayView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
                dia.add(Calendar.DATE, 1);
            }
            grade.addView(linha);
        }
    }

    private void mudaMes(int meses) {
        Calendar novo = (Calendar) mes.clone();
        novo.add(Calendar.MONTH, meses);
        refreshCalendar(novo);
        if (calendarListener != null) {
            calendarListener.onMonthChanged(novo.getTime());
        }
    }
}
