/*
 * Entry screen: the user must decide on a privacy policy before anything else, and is then sent to
 * WelcomeActivity. The decision is stored in SharedPreferences under IS_FIRST_POLICY (0 undecided,
 * 1 agreed, 2 refused), and IS_SURE_PRIVACY holds the dialog's checkbox state. Agreeing in the
 * first dialog records 1 and checks permissions. Cancelling opens a second confirmation dialog:
 * agreeing there records 1 and opens the permission screen, and cancelling records 2 and continues
 * without permissions.
 */
package com.example.smartouwei;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.example.smartouwei.base.BaseActivity;
import com.example.smartouwei.view.AreaAddWindowPermission;
import com.callatix.smasterFitment.utl.SharedPreferencesUtil;

import gicisy.smartouwei.R;

/**
 * 启动APP
 *
 */
public class FirstActivity extends BaseActivity {
	/**
	 * Assigned in onCreate, so it is null until this activity has been created.
	 */
	public static SharedPreferences sharedPreferences;

	/**
	 * Checked by PermissionsChecker and handed to PermissionsActivity when any are missing.
	 */
	@SuppressLint("InlinedApi")
	static final String[] PERMISSIONS = new String[]{
			Manifest.permission.ACCESS_COARSE_LOCATION,
			Manifest.permission.ACCESS_FINE_LOCATION,
			Manifest.permission.ACCESS_NETWORK_STATE,
			Manifest.permission.ACCESS_WIFI_STATE,
			Manifest.permission.CHANGE_WIFI_MULTICAST_STATE,
			Manifest.permission.INTERNET,
			Manifest.permission.READ_PHONE_STATE,
			Manifest.permission.CAMERA
	};
	private PermissionsChecker mPermissionsChecker; // 权限检测器

	private int IS_FIRST_POLICY = 0; // 0,未决策，1决策为同意，2决策为拒绝

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		sharedPreferences = getSharedPreferences("XlinkOfficiaDemo",
				Context.MODE_PRIVATE);
		mPermissionsChecker = new PermissionsChecker(this);
		IS_FIRST_POLICY = SharedPreferencesUtil.queryIntValue(sharedPreferences, "IS_FIRST_POLICY");

		// True only when the stored value is exactly 1.
		boolean IS_SURE_PRIVACY = SharedPreferencesUtil.queryIntValue(sharedPreferences, "IS_SURE_PRIVACY")==1;

		// The dialog appears unless both flags are 1, so a stored refusal (2) brings it back on
		// every launch. The else branch is reached only with IS_FIRST_POLICY equal to 1.
		if (IS_FIRST_POLICY != 1 || !IS_SURE_PRIVACY) {// 尚未同意隐私政策
			// 隐私政策弹窗
			privacyDialog = new AreaAddWindowPermission(this,
					R.style.Dialogstyle, getString(R.string.wenxin_tishi),
					new AreaAddWindowPermission.PeriodListener() {
						@Override
						public void refreshListener(String StartPeriod) {
							SharedPreferencesUtil.keepShared(sharedPreferences,
									"IS_FIRST_POLICY", 1);
							checkPermission();

						}

						@Override
						public void cancelListener(String cancel) {
							secondSureCancel();
						}
					}, getString(R.string.shouci_yuedu), false,
					getString(R.string.cancel),
					getString(R.string.tong_yi));
			// Back presses and outside taps cannot dismiss the dialog, so one of its two buttons
			// must be chosen.
			privacyDialog.setCancelable(false);
			privacyDialog.setCanceledOnTouchOutside(false);
			privacyDialog.updateCheckPrivacy(IS_SURE_PRIVACY);
			privacyDialog.show();
		} else {
			if (IS_FIRST_POLICY == 1)
				checkPermission();
			else if (IS_FIRST_POLICY == 2)
				gotoNextActivity();
		}

	}

	AreaAddWindowPermission privacyDialog = null;
	AreaAddWindowPermission privacyConfirmDialog = null;

	/**
	 * Goes to the permission screen if any entry in PERMISSIONS is missing, otherwise straight on
	 * to WelcomeActivity.
	 */
	private void checkPermission() {
		// 缺少权限时, 进入权限配置页面
		if (mPermissionsChecker.lacksPermissions(PERMISSIONS)) {
			startPermissionsActivity();
		} else {
			gotoNextActivity();
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		// Re-reads IS_SURE_PRIVACY on every resume, so any open dialog shows the current stored
		// checkbox state.
		if (privacyDialog != null){
			privacyDialog.updateCheckPrivacy(SharedPreferencesUtil
					.queryIntValue(sharedPreferences, "IS_SURE_PRIVACY") == 1);
		}
		if(privacyConfirmDialog != null){
			privacyConfirmDialog.updateCheckPrivacy(SharedPreferencesUtil
					.queryIntValue(sharedPreferences, "IS_SURE_PRIVACY") == 1);
		}
	}

	private void secondSureCancel() {
		privacyConfirmDialog = new AreaAddWindowPermission(this, R.style.Dialogstyle,
				getString(R.string.wenxin_tishi), new AreaAddWindowPermission.PeriodListener() {
                    @Override
                    public void refreshListener(String StartPeriod) {
                        SharedPreferencesUtil.keepShared(sharedPreferences, "IS_FIRST_POLICY", 1);
                        startPermissionsActivity();
                    }

                    @Override
                    public void cancelListener(String cancel) {
                        SharedPreferencesUtil.keepShared(sharedPreferences, "IS_FIRST_POLICY", 2);
                        gotoNextActivity();
                    }
                }, getString(R.string.queding_jujue), false,
				getString(R.string.cancel),
				getString(R.string.tong_yi));
		privacyConfirmDialog.setCancelable(false);
		privacyConfirmDialog.setCanceledOnTouchOutside(false);
		privacyConfirmDialog.updateCheckPrivacy(SharedPreferencesUtil
				.queryIntValue(sharedPreferences, "IS_SURE_PRIVACY") == 1);
		privacyConfirmDialog.show();
	}

	/**
	 * Finishing removes this screen from the back stack, so Back from WelcomeActivity does not
	 * return here.
	 */
	private void gotoNextActivity() {
		Intent intent = new Intent(this, WelcomeActivity.class);
		startActivity(intent);
		this.finish();
	}

	/**
	 * 启动权限配置页面
	 */
	private void startPermissionsActivity() {
		PermissionsActivity.startActivityForResult(this, 0, PERMISSIONS);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// A PERMISSIONS_DENIED result for request 0 closes this screen without continuing. Any other
		// result goes on to WelcomeActivity.
		if (requestCode == 0
				&& resultCode == PermissionsActivity.PERMISSIONS_DENIED) {
			finish();
		} else
			gotoNextActivity();
	}
}
