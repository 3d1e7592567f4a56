package com.mellelor.zxing;

public final class ViewIds {
	
	/**
	 * Fixed view ids must match the ids generated from the layouts, or lookups return a different
	 * view or none.
	 */
	public static final int action_settings=2131428030;
	public static final int result_view=2131427407;
	public static final int quit=2131427332;
	public static final int status_view=2131427416;
	
	public static final int viewfinder_view=2131427401;
	public static final int preview_view=2131427400;
	
	public static final int mbutton_back=2131427402;
	public static final int mtextview_title=2131427403;
	public static final int qrcode_id=2131427404;
	public static final int onecode_id=2131427405;
	
	public static final int barcode_image_view=2131427408;
	public static final int contents_text_view=2131427414;
	public static final int contents_supplement_text_view=2131427415;
	public static final int format_text_view=2131427409;
	public static final int type_text_view=2131427410;
	public static final int meta_text_view=2131427413;
	public static final int meta_text_view_label=2131427412;
	public static final int time_text_view=2131427411;
	public static final int help_id=2131427406;
	
	public static final int mresult_button_back=2131427482;
    public static final int mresult_textview_title=2131427483;
	
	/**
	 * The entries from decode to return_scan_result share a range with the view ids above, so
	 * every value must stay unique.
	 */
	public static final int decode=2131427328;      
	public static final int decode_failed=2131427329;
	public static final int decode_succeeded =2131427330;
	
	public static final int launch_product_query =2131427331;
    public static final int restart_preview =2131427333;
    public static final int return_scan_result =2131427334;
}
