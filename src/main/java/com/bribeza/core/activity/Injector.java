package com.bribeza.core.activity;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.bribeza.core.annontation.ContentView;
import com.bribeza.core.annontation.OnClick;
import com.bribeza.core.annontation.OnItemClick;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * The view injection and event binding shared by the base activities and the base fragment.
 */
final class Injector {

	/** Finds a view by its id. */
	interface Finder {
		View find(int id);
	}

	private Injector() {
	}

	/** The layout named by the @ContentView of the target's class, or 0 when it has none. */
	static int layout(Object target) {
		ContentView contentView = target.getClass().getAnnotation(ContentView.class);
		return contentView == null ? 0 : contentView.value();
	}

	/** Sets the activity's layout, if its class names one, then injects and binds it. */
	static void inject(final Activity activity, Class<?> base) {
		int layout = layout(activity);
		if (layout != 0) {
			activity.setContentView(layout);
		}
		inject(activity, base, new Finder() {
			@Override
			public View find(int id) {
				return activity.findViewById(id);
			}
		});
	}

	/**
	 * Fills the @ContentView fields and binds the @OnClick and @OnItemClick methods declared by
	 * the target's class and its superclasses below base.
	 */
	static void inject(final Object target, Class<?> base, Finder finder) {
		for (Class<?> type = target.getClass(); type != base; type = type.getSuperclass()) {
			for (Field field : type.getDeclaredFields()) {
				ContentView contentView = field.getAnnotation(ContentView.class);
				if (contentView != null) {
					field.setAccessible(true);
					try {
						field.set(target, finder.find(contentView.value()));
					} catch (IllegalAccessException e) {
						throw new RuntimeException(e);
					}
				}
			}
			for (final Method method : type.getDeclaredMethods()) {
				OnClick onClick = method.getAnnotation(OnClick.class);
				if (onClick != null) {
					for (int id : onClick.value()) {
						finder.find(id).setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								call(method, target, method.getParameterTypes().length == 0 ? new Object[0] : new Object[] { view });
							}
						});
					}
				}
				OnItemClick onItemClick = method.getAnnotation(OnItemClick.class);
				if (onItemClick != null) {
					((AdapterView<?>) finder.find(onItemClick.value())).setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
							call(method, target, parent, view, position, id);
						}
					});
				}
			}
		}
	}

	private static void call(Method method, Object target, Object... args) {
		try {
			method.setAccessible(true);
			method.invoke(target, args);
		} catch (InvocationTargetException e) {
			if (e.getCause() instanceof RuntimeException) {
				throw (RuntimeException) e.getCause();
			}
			throw new RuntimeException(e.getCause());
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}
}
