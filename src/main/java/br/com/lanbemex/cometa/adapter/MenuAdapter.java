/*
 * Builds the side menu entries once, at construction: the logged-in set, which receives the user's
 * name, or the logged-out set. Each entry is rendered as an icon plus a label. Taps on either view
 * are forwarded to the OnItemClickListener with that row's MenuDTO.
 */
package br.com.lanbemex.cometa.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.lanbemex.cometa.R;
import br.com.lanbemex.cometa.dto.MenuDTO;

import java.util.List;

public class MenuAdapter extends BaseAdapter {

	private List<MenuDTO> menus;
    private OnItemClickListener listener;

    public MenuAdapter(Context context, OnItemClickListener listener, boolean logado, String nome) {
		if (logado) {
			menus = MenuDTO.buildMenuLogado(context, nome);
		} else {
			menus = MenuDTO.buildMenuNaoLogado(context);
		}

        this.listener = listener;
	}

	@Override
	public int getCount() {
		return menus.size();
	}

	@Override
	public Object getItem(int position) {
		return menus.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final MenuDTO menu = menus.get(position);

		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		// A new view is inflated on every call and convertView is ignored, so nothing from an
		// earlier row carries over.
		convertView = inflater.inflate(R.layout.drawer_list_item, parent, false);

		ViewHolder holder = new ViewHolder();

		holder.mTextView = (TextView) convertView.findViewById(R.id.text1);
		// The callback is attached to the text and to the image, and each captures this row's
		// menu.
		holder.mTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onClick(menu);
			}
		});
		holder.mImageView = (ImageView) convertView.findViewById(R.id.image1);
		holder.mImageView.setImageResource(menu.getImageId());
		holder.mImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onClick(menu);
			}
		});

		convertView.setTag(holder);
		holder.mTextView.setText(menu.getName());
		// Each entry supplies its own row height.
		holder.mTextView.setHeight(menu.getHeight());
		
		return convertView;
	}
	
	private static class ViewHolder {
		private ImageView mImageView;
		private TextView mTextView;
	}

    /**
     * Receives the MenuDTO whose text or icon was tapped.
     */
    public interface OnItemClickListener {
        void onClick(MenuDTO menu);
    }

}
