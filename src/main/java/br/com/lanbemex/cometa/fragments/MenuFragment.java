/*
 * Creates fragments by reflection from a class name supplied by a MenuDTO, and keeps its own
 * instances across configuration changes.
 */
package br.com.lanbemex.cometa.fragments;

import android.app.Fragment;
import android.os.Bundle;

import br.com.lanbemex.cometa.dto.MenuDTO;

public class MenuFragment extends Fragment {
	private static final String packageName = "br.com.lanbemex.cometa.fragments.";

	/**
	 * Resolves the name inside this package, e.g. "LoginFragment"; returns null when the class is
	 * missing, lacks a public no-arg constructor or is not a Fragment.
	 */
	public static Fragment newInstance(MenuDTO itemMenu) {
		Fragment fragment = null;
		try {
			fragment = (Fragment) Class.forName(packageName + itemMenu.getClassName()).newInstance();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRetainInstance(true);
	}
}
