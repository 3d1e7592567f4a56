package com.mellelor.zxing;

/*
 * 布局文件
 * */


public final class Layouts {
	/**
	 * Fixed layout ids must match the app's generated layout ids.
	 */
	public static final int activity_capture = 2130903050;
	public static final int activity_result = 2130903064;
	

}
