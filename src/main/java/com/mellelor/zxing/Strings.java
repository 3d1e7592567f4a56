package com.mellelor.zxing;

/*
 * 字符串资源
 * */


public final class Strings {
	/**
	 * Fixed string ids must match the app's generated ids, or text lookups fail.
	 */
	public static final int app_name=2131230732;
	public static final int button_ok=2131230921;
	public static final int msg_camera_framework_bug=2131230922;
	/**
	 * The mode listeners put scan_qrcode and scan_onecode into scanModeText as labels.
	 */
	public static final int scan_qrcode=2131230911;
	public static final int scan_one=2131230914;
	public static final int scan_onecode=2131230912;
	public static final int scan_help=2131230915;
	public static final int scan_qr=2131230913;
	
	public static final int scan_scan=2131230916;
	public static final int scan_result=2131230917;
	public static final int scan_content=2131230918; //扫码内容
	public static final int scan_back=2131230919;    //返回
	
	public static final int button_cancel=2131230920;
	
	public static final int msg_default_format=2131230923;
	public static final int msg_default_meta=2131230924;
	public static final int msg_default_time=2131230925;
	public static final int msg_default_type=2131230926;
	
	public static final int action_settings=2131230927;
}
