/*
 * Recharge prompt dialog that logs an analytics visit event when it is built. The unlock button
 * starts a payment through PayHelper and closes the dialog, while the cancel button only closes
 * it. Rapid taps on a hidden area send message 9 to the caller's handler, so that handler must not
 * be null if the area can be tapped.
 */
package com.talmevio.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talmevio.R;
import com.talmevio.tools.PayHelper;
import com.umeng.analytics.MobclickAgent;

public class RechargeDialog extends Dialog implements View.OnClickListener{
	
	private PayHelper payHelper;

	private Context context = null;
	/**
	 * Set at construction time, so a first tap within 200 ms of the dialog being built already
	 * counts as quick.
	 */
	private long lastClickTime = System.currentTimeMillis();
	private int clickCount = 0;
	
	private LinearLayout secretArea;
	private ImageView unlockButton;
	private ImageView cancelButton;
	private Handler handler = null;
	
	public RechargeDialog(Context context, Handler handler) {
		super(context, R.style.MyDialog);
		setContentView(R.layout.dialog_recharge);
		setCancelable(false);
		MobclickAgent.onEvent(context, "VisitActivity", "充值界面");
		this.context = context;
		this.handler = handler;
		payHelper = new PayHelper();
		payHelper.setContext(context);
		
		secretArea =  (LinearLayout)findViewById(R.id.cloud_library_secret_area);
		secretArea.setOnClickListener(this);
		
		unlockButton = (ImageView) findViewById(R.id.dialog_recharge_unlock_view);
		cancelButton = (ImageView) findViewById(R.id.dialog_recharge_cancel_view);
		unlockButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}

	private void showUnlockPrompt() {
        payHelper.pay(6, "有声小说功能解锁", "解锁有声小说所有功能！");
	}

	@Override
	public void onClick(View v) {
		if(v.getId()==R.id.dialog_recharge_unlock_view){
			showUnlockPrompt();
			cancel();
		}else if(v.getId()==R.id.dialog_recharge_cancel_view){
			this.cancel();
		}else if(v.getId()==R.id.cloud_library_secret_area){
			// more than ten taps, each within 200 ms of the last, send message 9
			long nowTime = System.currentTimeMillis();
			// clickCount counts quick gaps, not taps. The first tap of a run resets it to 0, so it
			// passes 10 on the twelfth tap.
			if((nowTime-lastClickTime)<200){
				clickCount++;
			}else{
				clickCount = 0;
			}
			lastClickTime = nowTime;
			if(clickCount>10){
				handler.sendEmptyMessage(9);
				this.cancel();
			}
		}
	}

}
