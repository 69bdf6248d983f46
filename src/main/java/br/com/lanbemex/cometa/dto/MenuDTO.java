/*
 * Describes one entry of the navigation menu, built from parallel resource arrays: a label, a
 * class name, an image id, a fragment id, a row height and a Bundle. The three public builders
 * choose the logged-out, logged-in or logged-in viajeMais array sets and all go through buildMenu.
 * Index 0 is always a header row that is taller than the others.
 */
package br.com.lanbemex.cometa.dto;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Bundle;

import br.com.lanbemex.cometa.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MenuDTO implements Serializable {

    private String name, className;
    private int imageId;
    private int fragmentId;
    private int height;
    /**
     * Starts as an empty Bundle, so getBundle is non-null unless setBundle passes null.
     */
    private Bundle bundle = new Bundle();

    public String getName() {
        return name;
    }

    public int getImageId() {
        return imageId;
    }

    public int getFragmentId() {
        return fragmentId;
    }

    public int getHeight() {
        return height;
    }

    public String getClassName() {
        return className;
    }

    public Bundle getBundle() {
        return bundle;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setFragmentId(int fragmentId) {
        this.fragmentId = fragmentId;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }

    public static List<MenuDTO> buildMenuLogadoViajeMais(Context context, String nomeUser) {
        return buildMenu(context, nomeUser, R.array.menus_names_logado_viajeMais,
                R.array.menus_fragments_instances_logado_viajeMais,
                R.array.menus_imgs_logado_viajeMais,
                R.array.menus_fragments_logado_viajeMais);
    }

    /**
     * Passing null as the user name makes the header show names[0].
     */
    public static List<MenuDTO> buildMenuNaoLogado(Context context) {
        return buildMenu(context, null, R.array.menus_names,
                R.array.menus_fragments_instances,
                R.array.menus_imgs,
                R.array.menus_fragments);
    }

    public static List<MenuDTO> buildMenuLogado(Context context, String nomeUser) {
        return buildMenu(context, nomeUser, R.array.menus_names_logado,
                R.array.menus_fragments_instances_logado,
                R.array.menus_imgs_logado,
                R.array.menus_fragments_logado);
    }

    /**
     * The names array drives the loop, so the class-name, image and fragment arrays need at least
     * as many entries; otherwise reading index i fails. getResourceId yields -1 for an entry with
     * no resource. Example: with four names, entries 1 to 3 get height 48 and entry 0 gets 250.
     */
    static public List<MenuDTO> buildMenu(Context context, String nomeUser, int menusName, int menusFragmentInstances , int menusImgs, int menusFragments) {
        List<MenuDTO> menuDtos = new ArrayList<MenuDTO>();
        Resources rs = context.getResources();

        String[] names = rs.getStringArray(menusName);
        String[] classNames = rs.getStringArray(menusFragmentInstances);

        TypedArray imgs = rs.obtainTypedArray(menusImgs);
        TypedArray fragments = rs.obtainTypedArray(menusFragments);

        MenuDTO menuDTO;
        for (int i = 0; i < names.length; i++) {

            menuDTO = new MenuDTO();

            // The first entry is the header: it shows the user's name instead of a menu label
            if (i == 0) {
                // Without a user name the header shows its own label, names[0].
                if (nomeUser != null) {
                    menuDTO.name = nomeUser;
                } else {
                    menuDTO.name = names[0];
                }

                // The header is 250 high, against 48 for every other entry.
                menuDTO.height = 250;

            } else {
                menuDTO.name = names[i];
                menuDTO.height = 48;
            }

            menuDTO.className = classNames[i];
            menuDTO.imageId = imgs.getResourceId(i, -1);
            menuDTO.fragmentId = fragments.getResourceId(i, -1);
            menuDtos.add(menuDTO);
        }

        // Both TypedArrays are recycled only after the loop has read every index; they must not be
        // read after this.
        imgs.recycle();
        fragments.recycle();

        return menuDtos;
    }

}
