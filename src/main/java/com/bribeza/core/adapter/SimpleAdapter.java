package com.bribeza.core.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.reflect.Method;
import java.util.List;

/**
 * An adapter over a live list whose rows are filled by their views' tags: a view tagged with a
 * property name of the row's object shows that property.
 */
public class SimpleAdapter<T> extends BaseAdapter {

	protected LayoutInflater inflater;
	protected Integer layoutResouce;
	private final List<T> list;

	public SimpleAdapter(Context context, int layout, List<T> list) {
		this.inflater = LayoutInflater.from(context);
		this.layoutResouce = layout;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/** Inflates the row when needed, maps its object into it and sets that object as its tag. */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(layoutResouce, parent, false);
		}
		layoutObjectMap(position, convertView);
		convertView.setTag(getItem(position));
		return convertView;
	}

	/**
	 * Gives each view of the tree whose tag is a String naming a property (getXxx / isXxx) of the
	 * row's object that value: a TextView as text, an ImageView an Integer as an image resource or
	 * a String as an image URL.
	 */
	public void layoutObjectMap(int position, View view) {
		Object item = getItem(position);
		if (view.getTag() instanceof String && !((String) view.getTag()).isEmpty()) {
			String name = (String) view.getTag();
			Method getter = getter(item.getClass(), name);
			if (getter != null) {
				Object value;
				try {
					value = getter.invoke(item);
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
				if (view instanceof TextView) {
					((TextView) view).setText(value == null ? "" : String.valueOf(value));
				} else if (view instanceof ImageView) {
					if (value instanceof Integer) {
						((ImageView) view).setImageResource((Integer) value);
					} else if (value instanceof String) {
						ImageLoader.getInstance().displayImage((String) value, (ImageView) view);
					}
				}
			}
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				layoutObjectMap(position, group.getChildAt(i));
			}
		}
	}

	private static Method getter(Class<?> type, String property) {
		String name = Character.toUpperCase(property.charAt(0)) + property.substring(1);
		for (String prefix : new String[] { "get", "is" }) {
			try {
				return type.getMethod(prefix + name);
			} catch (NoSuchMethodException e) {
				// try the next prefix
			}
		}
		return null;
	}
}
