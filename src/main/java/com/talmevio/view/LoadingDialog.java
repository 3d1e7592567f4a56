/*
 * Modal progress dialog with a light-gray status line. Back presses cannot dismiss it, so the
 * caller must close it. setMessage replaces the status text.
 */
package com.talmevio.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.talmevio.R;

public class LoadingDialog extends Dialog{

	private TextView textView = null;
	
	public LoadingDialog(Context context) {
		super(context, R.style.MyDialog);
		setContentView(R.layout.loading_dialog);
		setCancelable(false);
		textView = (TextView) findViewById(R.id.dialog_load_status);
		textView.setTextColor(context.getResources().getColor(R.color.text_light_gray));
	}
	
	public void setMessage(String text){
		textView.setText(text);
	}

	
}
