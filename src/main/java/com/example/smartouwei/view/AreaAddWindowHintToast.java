/*
 * Shows a result dialog whose icon and message are chosen once from the success flag: the good
 * icon with the success string, or the error icon with the failure string. The confirm button
 * closes the dialog and then calls the listener's refreshListener, so the caller learns the user
 * acknowledged the result.
 */
package com.example.smartouwei.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import gicisy.smartouwei.R;

/**
 * 连接结果提示弹窗
 */
public class AreaAddWindowHintToast extends Dialog implements android.view.View.OnClickListener{

	private Context context;
	private ImageView imgView;
	private Button confirmBtn;  
	private TextView tvContent;
	private PeriodListener listener;
	/**
	 * Read only in onCreate, so it must be given through the four-argument constructor before the
	 * dialog is first shown; the one-argument constructor leaves it false, which gives the failure
	 * icon and text.
	 */
	private boolean isSuccess;

	public AreaAddWindowHintToast(Context context) {
		super(context);
		this.context = context;
	}

	public AreaAddWindowHintToast(Context context, int theme, PeriodListener listener, boolean isSuccess) {
		super(context, theme);
		this.context = context;
		this.listener = listener;
		this.isSuccess = isSuccess;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {  
		super.onCreate(savedInstanceState);    
		setContentView(R.layout.window_area_hint_toast);    
		//初始化界面控件及确定按钮的点击事件
		confirmBtn = (Button) findViewById(R.id.confirm_btn);
		tvContent = (TextView) findViewById(R.id.areaName);
		imgView = (ImageView) findViewById(R.id.imgView);
		if (isSuccess) {
			imgView.setImageResource(R.drawable.img_toast_good);
			tvContent.setText(context.getString(R.string.lianjie_chenggong));
		} else {
			imgView.setImageResource(R.drawable.img_toast_error);
			tvContent.setText(context.getString(R.string.lianjie_shibai));
		}
		confirmBtn.setOnClickListener(this);
	}
	
	public interface PeriodListener{
		public void refreshListener();

	}
	

	@Override
	public void onClick(View view) {
		switch (view.getId()) {//确定按钮被点击了
		case R.id.confirm_btn:
			// Dismiss comes first, so the callback, if one was given, runs after this dialog has
			// begun closing.
			dismiss();
			if (listener != null) {
				listener.refreshListener();
			}
			break;
		case R.id.cancel_btn://取消按钮被点击了
			dismiss();
			break;
		}
	}

	
	}
