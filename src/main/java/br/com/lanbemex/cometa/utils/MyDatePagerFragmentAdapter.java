/*
 * Paging adapter whose page count and per-page value both come from the given date adapter.
 * Subclasses build each page's fragment from its position and the long obtained through
 * getDate().getTime().
 */
package br.com.lanbemex.cometa.utils;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

public abstract class MyDatePagerFragmentAdapter<T extends Fragment> extends FragmentStatePagerAdapter {

	private MyAbsDateAdapter defaultDateAdapter;

	public MyDatePagerFragmentAdapter(FragmentManager fm, MyAbsDateAdapter defaultDateAdapter) {
		super(fm);
		this.defaultDateAdapter = defaultDateAdapter;
	}

	protected abstract T getFragment(int pos, long date);

	@Override
	public Fragment getItem(int pos) {
		// A null item or date at this position would throw here.
		return getFragment(pos, defaultDateAdapter.getItem(pos).getDate().getTime());
	}

	@Override
	public int getCount() {
		return defaultDateAdapter.getItemCount();
	}

}
