/*
 * Formats a Calendar's instant as a medium-length Brazilian Portuguese date, building a new
 * formatter on each call.
 */
package br.com.lanbemex.cometa.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class FormatDate {
	public static String dataDiaMesAno(Calendar date){
		return SimpleDateFormat.getDateInstance(SimpleDateFormat.MEDIUM, new Locale("pt", "BR")).format(date.getTime());
	}
}
