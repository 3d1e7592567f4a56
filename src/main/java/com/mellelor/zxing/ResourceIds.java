package com.mellelor.zxing;

//颜色资源的id
public final class ResourceIds {
	
	/**
	 * Hard-coded colour ids must equal the ids generated for the app's resources and need updating
	 * whenever those resources change.
	 */
	public static final int possible_result_points=2131099695;
	public static final int transparent =2131099711;
	public static final int viewfinder_mask=2131099714;
	public static final int encode_view=2131099692;
	public static final int result_view=2131099700;
	public static final int result_points=2131099698;
	public static final int status_text=2131099710;
	public static final int result_text=2131099699;
	public static final int result_minor_text=2131099697;
	public static final int contents_text=2131099691;
	public static final int viewfinder_laser=2131099713;
}
