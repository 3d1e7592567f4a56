/*
 * Shows a titled page with a back button, and in onCreate copies the launching intent's "cateid"
 * and "result_type" extras into public static fields so other code in the process can read them;
 * both default to 1 when the extra is missing.
 */
package com.talmevio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.talmevio.R;

public class CateActivity extends FragmentActivity implements OnClickListener{
	/**
	 * Static, so the value is shared across instances and is overwritten by each new
	 * CateActivity's onCreate; it is 0 until the first one runs.
	 */
	public static int cateId = 0;
	
	public static int resultType = 1;
	
	private TextView titleView;
	
	  //顶部返回按钮
	  private ImageView backButton;
	  
	  private String pageName = "";

	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.back_button) 
			finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rank_item);
		Intent intent = this.getIntent();
		cateId = intent.getIntExtra("cateid", 1);
		pageName = intent.getStringExtra("name");
		resultType= intent.getIntExtra("result_type", 1);
		initViews();
	}
	
	//初始化各种控件
		private void initViews()
		{
			titleView = (TextView)findViewById(R.id.title_txt);
			titleView.setText(pageName);
			
				//返回按钮
		    backButton = (ImageView)findViewById(R.id.back_button);
		    backButton.setOnClickListener(this);
		    
		}

	protected void onPause() {
		super.onPause();
	}
	
	protected void onResume() {
		super.onResume();
	}

}
