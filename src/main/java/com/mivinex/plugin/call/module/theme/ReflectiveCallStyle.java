/*
 * Adapts a theme class loaded at runtime from a dex file to CallStyle. The constructor loads one
 * fixed class name and creates it with a Context. Each interface method then looks up the matching
 * method by name on every call and invokes it on that object. Every failure is printed and
 * swallowed, so setters silently do nothing, isVisit gives false and inflateView gives null.
 */
package com.mivinex.plugin.call.module.theme;

import android.content.Context;
import android.view.View;

import com.mivinex.plugin.call.common.log.Logger;

import dalvik.system.DexClassLoader;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Observer;

public class ReflectiveCallStyle implements CallStyle {

	private static final String TAG = ReflectiveCallStyle.class.getName();

	private Object styleObject = null;
	private Class<?> styleClass = null;

	/**
	 * classPath is the dex file and dataPath the loader's output directory. Load and construction
	 * failures propagate, so a constructed instance always holds a theme object.
	 */
	public ReflectiveCallStyle(Context mContext, String classPath, String dataPath) throws ClassNotFoundException,
			IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
		
		// The theme resolves its dependencies through the system class loader rather than this
		// plugin's loader.
		ClassLoader baseParent = ClassLoader.getSystemClassLoader();
		DexClassLoader mDexClassLoader = new DexClassLoader(classPath, dataPath, null, baseParent);

		String loaderName = "com.mivinex.call.theme.CallShowLayout";
		styleClass = mDexClassLoader.loadClass(loaderName);

		if (styleClass == null){
			throw new NullPointerException("loader class is null");
		}
		
		// The theme class must expose a public constructor that takes only a Context.
		Constructor<?> styleConstructor = styleClass.getConstructor(Context.class);
		this.styleObject = styleConstructor.newInstance(mContext);
		Logger.debug(TAG, "instance = " + this.styleObject);
		Logger.debug(TAG, "styleClass = " + this.styleClass);
	}

	@Override
	public View inflateView(String path) {
		View result = null;
		try {
			Method method = styleClass.getDeclaredMethod("inflate", String.class);
			method.setAccessible(true);
			result = (View) method.invoke(styleObject, path);
			return result;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public void setExtraParam(String param, String emergencyInfo) {
		try {
			Method method = styleClass.getMethod("setExtraParam", String.class, String.class);
			method.invoke(styleObject, param, emergencyInfo);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void setCallListener(Observer listener) {
		try {
			Method method = styleClass.getMethod("setOnCallListener", Observer.class);
			method.invoke(styleObject, listener);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void initView(boolean isVisit) {
		try {
			Method method = styleClass.getDeclaredMethod("initView", boolean.class);
			method.setAccessible(true);
			method.invoke(styleObject, isVisit);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean isVisit() {
		boolean isVisit = false;
		try {
			Method method = styleClass.getMethod("isVisit");
			Object result = method.invoke(styleObject);
			isVisit = (Boolean) result;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isVisit;
	}

	@Override
	public void showVisitView() {
		try {
			styleClass.getMethod("showVisitView").invoke(styleObject);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void setLocation(String location) {
		try {
			styleClass.getMethod("setLocation", String.class).invoke(styleObject, location);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void setName(String name, String phone) {
		try {
			styleClass.getMethod("setName", String.class, String.class).invoke(styleObject, name, phone);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void removeView() {
		try {
			styleClass.getMethod("removeView").invoke(styleObject);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void setSign(String sign) {
		try {
			styleClass.getMethod("setSign", String.class).invoke(styleObject, sign);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void setPicture(String pictureUrl, String source) {
		Method method;
		try {
			method = styleClass.getMethod("setPicture", String.class, String.class);
			method.invoke(styleObject, pictureUrl, source);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
