package com.talmevio.read;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talmevio.R;
import com.talmevio.activity.BaseActivity;

/**
 * 注册页面 
 *
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener {

	private TextView titleView;
	private ImageView backButton;
	
	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.back_button_top_bar){
			finish();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_register);
		
		titleView = (TextView)findViewById(R.id.title_text_top_bar);
		titleView.setText("注册");
		
		backButton = (ImageView)findViewById(R.id.back_button_top_bar);
		backButton.setOnClickListener(this);
	}
	

}
