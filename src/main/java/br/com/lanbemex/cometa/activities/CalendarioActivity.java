/*
 * Lets the user pick a date on a calendar that greys out and disables past days, then hands the
 * chosen day back to the calling screen. onCreate wires the cancel and toolbar back buttons to
 * finish, installs the decorator before the first refresh, and reads the "sentidoEnum" extra so it
 * can be echoed back. On a valid pick the result intent carries the date (time of day dropped),
 * the same direction value and TipoRetornoEnum.DATA under RESULT_OK.
 */
package br.com.lanbemex.cometa.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import br.com.lanbemex.cometa.R;
import br.com.lanbemex.cometa.enums.SentidoEnum;
import br.com.lanbemex.cometa.enums.TipoRetornoEnum;
import br.com.lanbemex.cometa.fragments.ComprarPassagensFragment;

import com.stacktips.view.CalendarListener;
import com.stacktips.view.CustomCalendarView;
import com.stacktips.view.DayDecorator;
import com.stacktips.view.DayView;
import com.stacktips.view.utils.CalendarUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

public class CalendarioActivity extends Activity {

    private Button back;
    private SentidoEnum sentidoEnum;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendario);

        final Button cancelar = (Button)findViewById(R.id.calendario_btn_cancelar);
        final CustomCalendarView customCalendarView = (CustomCalendarView) findViewById(R.id.calendario_calendar_view);
        back = (Button) findViewById(R.id.backToolbar);
        // getSerializableExtra returns null when the caller sent no "sentidoEnum"; the value is
        // only passed back, never read here.
        sentidoEnum = (SentidoEnum) getIntent().getSerializableExtra("sentidoEnum");

        cancelar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        final Calendar currentCalendar = Calendar.getInstance(Locale.getDefault());
        // Days from the neighbouring months are not shown in the month grid.
        customCalendarView.setShowOverflowDate(false);

        // The decorator list is installed before refreshCalendar draws the current month.
        List<DayDecorator> decorators = new ArrayList<>();
        decorators.add(new DisabledColorDecorator());
        customCalendarView.setDecorators(decorators);
        customCalendarView.refreshCalendar(currentCalendar);

       //Handling custom calendar events
        customCalendarView.setCalendarListener(new CalendarListener() {
            @Override
            public void onDateSelected(Date date) {
                Calendar todayCal = Calendar.getInstance();
                Calendar outroDia = Calendar.getInstance();
                outroDia.setTime(date);
                // Shifting "now" back one day makes today pass and earlier days fail. Example: now
                // is 10 May 14:00, so todayCal is 9 May 14:00; picking 10 May 00:00 compares
                // greater and is accepted, while picking 9 May 00:00 compares less and shows the
                // toast.
                todayCal.add(Calendar.DATE, -1);
                if(outroDia.compareTo(todayCal) < 0){
                    Toast.makeText(getBaseContext(), "Você selecionou uma data do passado, favor verificar!", Toast.LENGTH_SHORT).show();
                } else {
                    // todayCal is reused only to read the picked day's fields; the new
                    // GregorianCalendar keeps year, month and day, so its time is midnight.
                    todayCal.setTime(date);
                    GregorianCalendar calendario =
                            new GregorianCalendar(todayCal.get(Calendar.YEAR),
                                    todayCal.get(Calendar.MONTH), todayCal.get(Calendar.DAY_OF_MONTH));
                    // The intent is only a carrier for result extras; it is passed to setResult
                    // and never started.
                    Intent i = new Intent(CalendarioActivity.this, ComprarPassagensFragment.class);
                    i.putExtra("calendario", calendario);
                    i.putExtra("sentidoEnum", sentidoEnum);
                    i.putExtra("tipoRetorno", TipoRetornoEnum.DATA);
                    // The result must be set before finish so the caller receives RESULT_OK with
                    // these extras.
                    setResult(Activity.RESULT_OK, i);
                    finish();
                }
            }

            // Moving between months needs no action; the decorator runs again for each drawn day.
            @Override
            public void onMonthChanged(Date date) {
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(this, ComprarPassagensFragment.class);
        setResult(Activity.RESULT_CANCELED, intent);
    }

    /**
     * Runs for each drawn DayView: past days get a grey background and are disabled so they cannot
     * be tapped, today gets the selection colour, and later days keep the default look.
     */
    private class DisabledColorDecorator implements DayDecorator {
        @Override
        public void decorate(DayView dayView) {
            if(CalendarUtils.isPastDay(dayView.getDate())){
                dayView.setBackgroundColor(Color.parseColor("#c2c2d6"));
                dayView.setEnabled(false);
            } else {
                // isToday takes a Calendar, so the view's Date is wrapped first.
                Calendar todayCal = Calendar.getInstance();
                todayCal.setTime(dayView.getDate());
                if(CalendarUtils.isToday(todayCal)){
                    dayView.setBackgroundColor(getResources().getColor(R.color.cor_fundo_selecao_data));
                }
            }
        }
    }

}
