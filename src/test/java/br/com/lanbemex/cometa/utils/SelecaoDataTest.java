package br.com.lanbemex.cometa.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import br.com.lanbemex.cometa.adapter.CustomDateAdapter;

import com.stacktips.view.CalendarListener;
import com.stacktips.view.CustomCalendarView;
import com.stacktips.view.DayDecorator;
import com.stacktips.view.DayView;
import com.stacktips.view.utils.CalendarUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import pl.rspective.pagerdatepicker.model.DateItem;
import pl.rspective.pagerdatepicker.view.DateRecyclerView;

/** J1: the trip date picked on the calendar (CalendarioActivity) and on the strip (ServicoActivity). */
@RunWith(RobolectricTestRunner.class)
public class SelecaoDataTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void calendarioInformaODiaTocadoEOsMesesPercorridos() {
        CustomCalendarView calendario = new CustomCalendarView(activity, null);
        // Past days are disabled, as CalendarioActivity's decorator does.
        calendario.setDecorators(Collections.<DayDecorator>singletonList(dayView -> {
            if (CalendarUtils.isPastDay(dayView.getDate())) {
                dayView.setEnabled(false);
            }
        }));
        Calendar mesPassado = Calendar.getInstance();
        mesPassado.add(Calendar.MONTH, -1);
        calendario.refreshCalendar(mesPassado);
        final List<Date> escolhidas = new ArrayList<>();
        final List<Date> meses = new ArrayList<>();
        calendario.setCalendarListener(new CalendarListener() {
            @Override
            public void onDateSelected(Date date) {
                escolhidas.add(date);
            }

            @Override
            public void onMonthChanged(Date date) {
                meses.add(date);
            }
        });

        dia(calendario, 10).performClick();
        assertTrue(escolhidas.isEmpty());

        List<Button> botoes = views(calendario, Button.class);
        Button proximo = botoes.get(botoes.size() - 1);
        proximo.performClick();
        proximo.performClick();
        Calendar mesQueVem = Calendar.getInstance();
        mesQueVem.add(Calendar.MONTH, 1);
        assertEquals(2, meses.size());
        assertEquals(mesQueVem.get(Calendar.MONTH), calendar(meses.get(1)).get(Calendar.MONTH));

        dia(calendario, 10).performClick();
        assertEquals(1, escolhidas.size());
        Calendar escolhida = calendar(escolhidas.get(0));
        assertEquals(mesQueVem.get(Calendar.YEAR), escolhida.get(Calendar.YEAR));
        assertEquals(mesQueVem.get(Calendar.MONTH), escolhida.get(Calendar.MONTH));
        assertEquals(10, escolhida.get(Calendar.DAY_OF_MONTH));
    }

    @Test
    public void faixaDeDatasInformaODiaTocado() {
        MyDateRecyclerView faixa = new MyDateRecyclerView(activity, null);
        activity.setContentView(faixa);
        Calendar hoje = Calendar.getInstance();
        Calendar fim = Calendar.getInstance();
        fim.add(Calendar.DATE, 10);
        Calendar amanha = Calendar.getInstance();
        amanha.add(Calendar.DATE, 1);
        faixa.setAdapter(new CustomDateAdapter(hoje.getTime(), fim.getTime(), amanha.getTime()));
        faixa.setPager(new ViewPager(activity));
        final List<Object[]> cliques = new ArrayList<>();
        faixa.setDatePickerListener(new DateRecyclerView.DatePickerListener() {
            @Override
            public void onDatePickerPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onDatePickerPageSelected(int position) {
            }

            @Override
            public void onDatePickerPageStateChanged(int state) {
            }

            @Override
            public void onDatePickerItemClick(DateItem dateItem, int itemPosition) {
                cliques.add(new Object[]{dateItem.getDate(), itemPosition});
            }
        });
        shadowOf(Looper.getMainLooper()).idle();

        faixa.findViewHolderForAdapterPosition(3).itemView.performClick();

        assertEquals(1, cliques.size());
        assertEquals(3, cliques.get(0)[1]);
        Calendar esperado = Calendar.getInstance();
        esperado.add(Calendar.DATE, 3);
        assertEquals(CalendarHelper.formatoDataServico.format(esperado.getTime()),
                CalendarHelper.formatoDataServico.format((Date) cliques.get(0)[0]));
    }

    private static DayView dia(CustomCalendarView calendario, int diaDoMes) {
        for (DayView dayView : views(calendario, DayView.class)) {
            if (dayView.getVisibility() == View.VISIBLE && calendar(dayView.getDate()).get(Calendar.DAY_OF_MONTH) == diaDoMes) {
                return dayView;
            }
        }
        throw new AssertionError("no day " + diaDoMes);
    }

    private static <T> List<T> views(View view, Class<T> tipo) {
        List<T> achadas = new ArrayList<>();
        if (tipo.isInstance(view)) {
            achadas.add(tipo.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                achadas.addAll(views(((ViewGroup) view).getChildAt(i), tipo));
            }
        }
        return achadas;
    }

    private static Calendar calendar(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }
}
