package com.talmevio.read;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.talmevio.R;
import com.talmevio.activity.BaseActivity;
import com.talmevio.net.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录页面 
 *
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

	private EditText unameInput, passwdInput;
	private TextView titleView, loginButton, registerView, findPasswordView,helpView;
	private ImageView backButton;
	
	
	String smsTo;
	String cmccContent;
	String cmccRm;
	String loginSubmitUrl;
	private String dxSmsto;
	private String ltSmsto;
	String redirectUri;
	
	private String noCmccSmsto;
	private String noCmccContent;
	private String noCmccRm;
	
	private String infoJson;
	
	ProgressDialog pd = null;

	final void dismissProgress(){
		if(pd != null){
			pd.dismiss();
			pd = null;
		}
	}
	private void showProgress(String msg){
		if(pd != null){
			pd.dismiss();
			pd = null;
		}
		pd = ProgressDialog.show(this, "请稍后", msg, true);
	}
	
	
	
	private void startLogin(){
		showProgress("处理中，请稍候");
		new Thread(new com.talmevio.read.FastLoginTask(this)).start();
	}
	
	Handler handler = new Handler(new LoginMessageHandler(this));
	
	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.back_button_top_bar){
			finish();
		}else if(v.getId() == R.id.login_fast_btn){
			startLogin();
		}else if(v.getId() == R.id.register_btn){
			Intent intent = new Intent();
	    	intent.setClass(this, RegisterActivity.class);
	    	startActivity(intent);
		}else if(v.getId() == R.id.login_btn){
			String uname = unameInput.getText().toString();
			String passwd = passwdInput.getText().toString();
			if(uname == null || uname.length() == 0){
				Toast.makeText(this, "号码不能为空！", Toast.LENGTH_LONG).show();
				return;
			}
			if(passwd == null || passwd.length() == 0){
				Toast.makeText(this, "密码不能为空！", Toast.LENGTH_LONG).show();
				return;
			}
			requestParams = new RequestParams();
			requestParams.put("uname", uname);
			requestParams.put("passwd", passwd);
			requestParams.put("rememberUname", "true");
			requestParams.put("redirect_uri", this.redirectUri);
			showProgress("正在登陆");
			new Thread(new LoginResultTask(this)).start();
		}
	}
	
	/* 启动界面 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_login);
		
		Intent it = getIntent();
		this.infoJson = it.getStringExtra("info");
		this.redirectUri = it.getStringExtra("redirect");

		unameInput = (EditText)findViewById(R.id.uname_input);
		passwdInput = (EditText)findViewById(R.id.passwd_input);
		findViewById(R.id.login_btn).setOnClickListener(this);
		
		titleView = (TextView)findViewById(R.id.title_text_top_bar);
		titleView.setText("登陆");
		
		backButton = (ImageView)findViewById(R.id.back_button_top_bar);
		backButton.setOnClickListener(this);
		
		loginButton = (TextView)findViewById(R.id.login_fast_btn);
		registerView = (TextView)findViewById(R.id.register_btn);
		findPasswordView = (TextView)findViewById(R.id.find_pwd_btn);
		helpView = (TextView)findViewById(R.id.find_help_btn);

		loginButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线 
		registerView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线 
		findPasswordView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		helpView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		
		loginButton.setOnClickListener(this);
		registerView.setOnClickListener(this);
		findPasswordView.setOnClickListener(this);
		helpView.setOnClickListener(this);
		
		try {
			JSONObject jo = new JSONObject(infoJson);
			if(!jo.isNull("loginSubmitUrl"))
				this.loginSubmitUrl = jo.getString("loginSubmitUrl");
			if(!jo.isNull("smsTo"))
				this.smsTo = jo.getString("smsTo");
			if(!jo.isNull("cmccContent"))
				this.cmccContent = jo.getString("cmccContent");
			if(!jo.isNull("cmccRm"))
				this.cmccRm = jo.getString("cmccRm");
			if(!jo.isNull("dxSmsto"))
				this.dxSmsto = jo.getString("dxSmsto");
			if(!jo.isNull("ltSmsto"))
				this.ltSmsto = jo.getString("ltSmsto");
			if(!jo.isNull("noCmccSmsto"))
				this.noCmccSmsto = jo.getString("noCmccSmsto");
			if(!jo.isNull("noCmccContent"))
				this.noCmccContent = jo.getString("noCmccContent");
			if(!jo.isNull("noCmccRm"))
				this.noCmccRm = jo.getString("noCmccRm");
		}catch(JSONException e){
			e.printStackTrace();
		}
		
		SmsSendReceiver.registerReceivers(this);
	}
	
	
	
	RequestParams requestParams;
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		SmsSendReceiver.unregisterReceivers(this);
	}

}
