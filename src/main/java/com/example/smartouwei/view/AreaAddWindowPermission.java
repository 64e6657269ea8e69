/*
 * Presents a permission and privacy-policy dialog with a title, a message, a confirm button, an
 * optional cancel button, an underlined privacy link and an agreement checkbox. Constructor
 * arguments are held in fields and applied to the views in onCreate. updateContent and
 * updateCheckPrivacy store new values and also push them to the views once those exist. Ticking or
 * unticking the checkbox at once stores 1 or 0 in shared preferences, while the buttons close the
 * dialog and report to the listener.
 */
package com.example.smartouwei.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.example.smartouwei.ServicePolicyInfoActivity;
import com.callatix.smasterFitment.utl.SharedPreferencesUtil;

import gicisy.smartouwei.R;

/**
 * 权限及隐私政策提示弹窗
 */
public class AreaAddWindowPermission extends Dialog implements android.view.View.OnClickListener{

	private Context context;
	private Button confirmBtn, cancelBtn;  
	/**
	 * Never reassigned, so both listener callbacks always receive this initial value.
	 */
	private String period = "";
	private String defaultName = "";
	private TextView tvContent;
	private TextView titleTv;
	private String title;
	private PeriodListener listener;
	private  boolean isShowTost; //true为只有提示按钮
	private String strConfirm;
	private String strCancel;
	private TextView tvPrivacy;
	/**
	 * Defaults to false; calling updateCheckPrivacy before the dialog is shown presets the
	 * checkbox.
	 */
	private boolean isSure;//是否勾选隐私政策
	private CheckBox cbSure;

	public AreaAddWindowPermission(Context context) {
		super(context);
		this.context = context;
	}

	public AreaAddWindowPermission(Context context, int theme, String title, PeriodListener listener, String defaultName) {
		super(context, theme);
		this.context = context;
		this.listener = listener;
		this.defaultName = defaultName;
		this.title = title;
	}

	public AreaAddWindowPermission(Context context, int theme, String title, PeriodListener listener, String defaultName, boolean isShowTost, String strCancel, String strConfirm) {
		super(context, theme);
		this.context = context;
		this.listener = listener;
		this.defaultName = defaultName;
		this.title = title;
		this.isShowTost = isShowTost;
		this.strCancel = strCancel;
		this.strConfirm = strConfirm;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {  
		super.onCreate(savedInstanceState);    
		setContentView(R.layout.window_area_permission);    
		//初始化界面控件及确定和取消按钮的点击事件
		confirmBtn = (Button) findViewById(R.id.confirm_btn);
		cancelBtn = (Button) findViewById(R.id.cancel_btn);  
		tvContent = (TextView) findViewById(R.id.areaName);
		titleTv = (TextView) findViewById(R.id.dialog_title);
		tvPrivacy = (TextView) findViewById(R.id.tvPrivacy);

		cbSure = (CheckBox) findViewById(R.id.cbSure);
		// Set before the change listener is attached, so restoring the initial state does not
		// write the preference.
		cbSure.setChecked(isSure);
		cbSure.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){

			@Override
			public void onCheckedChanged(CompoundButton button, boolean isChecked) {
				if (isChecked) {
					// The choice is saved as an int under IS_SURE_PRIVACY in a private preferences
					// file, so it outlasts this dialog.
					SharedPreferencesUtil.keepShared(context.getSharedPreferences("XlinkOfficiaDemo", Context.MODE_PRIVATE),
							"IS_SURE_PRIVACY", 1);
				} else {
					SharedPreferencesUtil.keepShared(context.getSharedPreferences("XlinkOfficiaDemo", Context.MODE_PRIVATE),
							"IS_SURE_PRIVACY", 0);
				}
			}
		});
		titleTv.setText(title);
		// In hint-only mode the divider view and the cancel button are hidden, which leaves
		// confirm as the only action.
		if (isShowTost) {
			findViewById(R.id.view1).setVisibility(View.GONE);
			cancelBtn.setVisibility(View.GONE);
		}
		// Without texts from the constructor the buttons keep the layout's 取消 and 确定.
		if (strCancel != null) {
			cancelBtn.setText(strCancel);
		}
		if (strConfirm != null) {
			confirmBtn.setText(strConfirm);
		}
		confirmBtn.setOnClickListener(this);
		cancelBtn.setOnClickListener(this);
		tvContent.setText(defaultName);

		// Wrapping the string in u tags makes Html.fromHtml render it underlined, marking it as
		// the link to the policy screen.
		tvPrivacy.setText(Html.fromHtml("<u>" + context.getString(R.string.yisi_xieyi) + "</u>"));
		tvPrivacy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				context.startActivity(new Intent(context, ServicePolicyInfoActivity.class));
			}
		});
	}
	
	/**
	 * 更新要显示的默认内容
	 * @param s
	 */	
	public void updateContent(String  s) {
		defaultName = s;
		// Before onCreate the view is null, so the value is only stored and is applied when the
		// layout is built.
		if (tvContent != null) {
			tvContent.setText(defaultName);
		}
	}

	/**
	 * 更新隐私政策选项
	 * @param b
	 */
	public void updateCheckPrivacy(boolean b) {
		this.isSure = b;
		if (cbSure!=null){
			// Once the view exists, this fires the change listener whenever the state actually
			// changes, which also updates the stored preference.
			cbSure.setChecked(b);
		}
	}
		
	public interface PeriodListener{
		public void refreshListener(String str);
		public void cancelListener(String str);
	}
	

	@Override
	public void onClick(View view) {
		switch (view.getId()) {//确定按钮被点击了
		case R.id.confirm_btn:
			// Both buttons close the dialog before notifying the listener, if one was given, so
			// the callback runs after dismissal has begun.
			dismiss();
			if (listener != null) {
				listener.refreshListener(period);
			}
			break;
		case R.id.cancel_btn://取消按钮被点击了
			dismiss();
			if (listener != null) {
				listener.cancelListener(period);
			}
			break;
		}
	}

	
	}
