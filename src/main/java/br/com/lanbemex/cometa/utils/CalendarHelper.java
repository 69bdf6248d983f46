/*
 * Holds shared date and time formatters and two helpers. One helper wraps a Date in a Calendar.
 * The other re-renders a date string from a caller-chosen pattern into the dd/MM/yyyy form.
 */
package br.com.lanbemex.cometa.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class CalendarHelper{

	/**
	 * The formatters are single static instances shared by every caller, so changing one's pattern
	 * or time zone affects every use.
	 */
	public static final SimpleDateFormat formatoData = new SimpleDateFormat("dd/MM/yyyy");
	public static final SimpleDateFormat formatoDataServico = new SimpleDateFormat("yyyy-MM-dd");
	public static final SimpleDateFormat formatoHora = new SimpleDateFormat("HH:mm");
    public static final SimpleDateFormat formatoDataHora = new SimpleDateFormat("dd/MM/yyyy - HH:mm");
    public static final SimpleDateFormat formatoDataLembrete = new SimpleDateFormat("dd-MM-yyyy");
    public static final SimpleDateFormat formatoDataHoraServico = new SimpleDateFormat("yyyy-MM-dd HH:mm");


	/**
	 * Calendar.getInstance uses the device's default time zone and locale, and setTime copies in
	 * the instant.
	 */
	public static Calendar toCalendar(Date date) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		return cal;
	}

    /**
     * Parses with the given pattern and rewrites it as dd/MM/yyyy. Returns null when parsing fails.
     */
    public static String stringFormatoData (String dataNaoFormatada , SimpleDateFormat formato){

        // Stays null if parsing fails, which is what the caller receives then.
        String data = null;

        try {

            Date parseStringData = formato.parse(dataNaoFormatada);

            data = formatoData.format(parseStringData);

        } catch (ParseException e) {
            // A ParseException is only printed, never rethrown.
            e.printStackTrace();
        }
        return data;

    }

}
