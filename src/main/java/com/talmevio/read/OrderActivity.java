package com.talmevio.read;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talmevio.R;
import com.talmevio.activity.BaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderActivity extends BaseActivity implements View.OnClickListener {

	private String infoJson;
	
	String orderUrl;
	
	private ProgressDialog progressDialog = null;
	int discountRate = 0;
	
	final void dismissProgress(){
		if(progressDialog != null){
			progressDialog.dismiss();
			progressDialog = null;
		}
	}
	
	private void showProgress(String msg){
		if(progressDialog != null){
			progressDialog.dismiss();
			progressDialog = null;
		}
		progressDialog = ProgressDialog.show(this, "请稍后", msg, true);

	}
	
	
	@Override
	public void onClick(View view) {
		if(view.getId() == R.id.order_dialog_order_button){
			showProgress("处理中，请稍后");
			new Thread(new OrderResultTask(this)).start();
		}
		if(view.getId() == R.id.back_button_top_bar){
			finish();
		}
	}
	

	/* 启动界面 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_service_dialog_unit);
		
		Intent it = getIntent();
		infoJson = it.getStringExtra("info");


		((TextView)findViewById(R.id.title_text_top_bar)).setText("温馨提示");
		((ImageView)findViewById(R.id.back_button_top_bar)).setOnClickListener(this);
		
		try {
			JSONObject jo = new JSONObject(infoJson);
			if(!jo.isNull("showName")){
				String showName = jo.getString("showName");
				((TextView)findViewById(R.id.order_dialog_book_title)).setText(showName);
			}
			
			if(!jo.isNull("orderMsg")){			
				String orderMsg = jo.getString("orderMsg").replaceAll("&quot;", "\"");
				((TextView)findViewById(R.id.order_dialog_info)).setText(orderMsg);
				
				// 从订购说明中解析每章价格（单位：分）
				int keyIndex = orderMsg.indexOf("每章订购均为");
				if(keyIndex > 0){
					int startIndex = keyIndex+"每章订购均为".length();
					int endIndex = orderMsg.indexOf("元",startIndex);
					if(endIndex > 0 && (endIndex-startIndex) < 10){
						discountRate = (int)(Double.parseDouble(orderMsg.substring(startIndex, endIndex))*100);
					}
				}
			}
			
			if(!jo.isNull("orderUrl")){
				orderUrl = jo.getString("orderUrl");
			}
		
		}catch(JSONException e){
			e.printStackTrace();
		}
		
		//配置页面元素
        findViewById(R.id.order_dialog_order_button).setOnClickListener(this);

		
	}
}
