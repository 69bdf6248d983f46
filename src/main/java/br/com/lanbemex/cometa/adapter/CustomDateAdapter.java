package br.com.lanbemex.cometa.adapter;

import br.com.lanbemex.cometa.utils.MyDefaultDateAdapter;

import java.util.Date;

/**
 * The date strip of ServicoActivity: the days from startDate to endDate, with selectedDate marked.
 */
public class CustomDateAdapter extends MyDefaultDateAdapter {

    public CustomDateAdapter(Date startDate, Date endDate, Date selectedDate) {
        super(startDate, endDate, selectedDate);
    }
}
