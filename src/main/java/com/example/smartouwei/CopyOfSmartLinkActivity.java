/*
 * Lets the user confirm the phone's current Wi-Fi network and type its password, then passes the
 * SSID and password to ConnectDeviceWifiActivity. A UdpServer thread started in onCreate reports
 * to the shared handler. A connectivity receiver keeps SSID and its label in step with the phone's
 * Wi-Fi. While count is positive, runnableTime ticks once a second and drives the handler's
 * CONFIG_DEVICE case, which refreshes a progress popup and runs an xlink product scan on every
 * second tick. Scanned devices are stored for the current user and collected in find_list, and
 * onDestroy unregisters the receiver and stops the UDP thread away from the main thread.
 */
package com.example.smartouwei;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.mytt.helper.UdpServer;
import com.example.smartouwei.base.BaseActivity;
import com.example.smartouwei.service.ControlService;
import com.example.smartouwei.view.AreaAddWindowHint;
import com.callatix.smasterFitment.data.DeviceInfoCache;
import com.callatix.smasterFitment.db.DAO.DeviceInfoDao;
import com.callatix.smasterFitment.utl.BaseVolume;

import gicisy.smartouwei.R;

import io.xlink.wifi.sdk.XDevice;
import io.xlink.wifi.sdk.XlinkAgent;
import io.xlink.wifi.sdk.listener.ScanDeviceListener;

import java.util.ArrayList;
import java.util.List;

/**
 * UDP版1键配置页面
 *
 */
@SuppressLint("HandlerLeak")
public class CopyOfSmartLinkActivity extends BaseActivity {

	private String SSID;
	private String PWD;
	private EditText m_edPwd;
	private LinearLayout m_llParent;//最上面布局（点击隐藏软键盘用）
	private TextView m_tvChangeWifi;//打开系统wifi选择页面，可以更换wifi
	private TextView m_tvSSID;//显示当前wifi的ssid
	private Button m_btnConfig;//1键配置按钮
	private boolean showPwd = false;//密码可见或不可见。
	
	private UdpServer udpServer = null;//监听udp广播的类
	
	/**
	 * Seconds left in the configuration countdown. runnableTime decrements it, and the handler
	 * treats 0 as the end of configuration.
	 */
	private int count = 0;

	/**
	 * Devices found by scanning during this screen's life, kept unique by MAC address. Its size is
	 * shown in the progress popup.
	 */
	private List<XDevice> find_list = new ArrayList<XDevice>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_copy_airkiss);

		// handler is a field initializer, so it already exists when the server is built here, and
		// the server's messages reach the main thread through it.
		udpServer = new UdpServer(handler);//开启UDP监听服务
		udpServer.setListenerType(1);
		new Thread(udpServer).start();

		m_edPwd = (EditText) findViewById(R.id.edPwd);
		m_btnConfig = (Button) findViewById(R.id.tvConfig);
		m_llParent = (LinearLayout) findViewById(R.id.llParent);
		m_tvSSID = (TextView) findViewById(R.id.tvSSID);
		m_tvChangeWifi = (TextView) findViewById(R.id.tvChangeWifi);
		m_tvChangeWifi.setText(Html
				.fromHtml("<u>" + getString(R.string.genghuan_wifi) + "</u>"));//设置文字带下划线
		m_tvChangeWifi.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(
						android.provider.Settings.ACTION_WIFI_SETTINGS));
			}
		});

		WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = wifiManager.getConnectionInfo();
		Log.d("wifiInfo", wifiInfo.toString());
		String ssid = wifiInfo.getSSID();
		// On versions above 13, every double quote is removed from the SSID, so a name reported as
		// "Home" with quotes is shown as Home.
		if (getAndroidSDKVersion() > 13) {
			ssid = ssid.replaceAll("\"", "");
		}
		SSID = ssid;
		m_tvSSID.setText(SSID);

		// 1-键配置按钮
		m_btnConfig.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				// The password is read at click time, so the direct path and the hint dialog's
				// confirm both send the latest text.
				PWD = m_edPwd.getText().toString();

				// An empty password does not block configuration. The hint dialog appears, and
				// confirming it still launches the next screen with an empty pwd.
				if (PWD.equals("")) {
					hintRegister(getString(R.string.wenxin_tishi),
							getString(R.string.mima_wei_shuru));
				} else {//点击1键配置，进入连接模组wifi页面。
					Intent intent = new Intent(CopyOfSmartLinkActivity.this,
							ConnectDeviceWifiActivity.class);
					intent.putExtra("ssid", SSID);
					intent.putExtra("pwd", PWD);
					startActivity(intent);
				}
			}
		});

		// 关闭页面
		findViewById(R.id.btnFinish).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// 点击空白区域隐藏软键盘
		findViewById(R.id.llParent).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
					}
				});

		IntentFilter filter = new IntentFilter();
		filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
		registerReceiver(myNetReceiver, filter);
	}

	/**
	 * Shows the hint dialog with the given title and message. Its refreshListener ignores its
	 * argument and launches ConnectDeviceWifiActivity with the current SSID and PWD, exactly as
	 * the non-empty branch of the config button does.
	 */
	private void hintRegister(String title, final String errorMsg) {
		AreaAddWindowHint pwdDialog = new AreaAddWindowHint(this,
				R.style.Dialogstyle, title, new AreaAddWindowHint.PeriodListener() {
					@Override
					public void refreshListener(String StartPeriod) {

						Intent intent = new Intent(CopyOfSmartLinkActivity.this,
								ConnectDeviceWifiActivity.class);
						intent.putExtra("ssid", SSID);
						intent.putExtra("pwd", PWD);
						startActivity(intent);
					}
				}, errorMsg);
		pwdDialog.show();
	}
	
	private static final int CONFIG_DEVICE = 111;
	/**
	 * Created without a Looper, so it binds to the thread that constructs the activity (the main
	 * thread), and the popup updates below run on the UI thread.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {

			case CONFIG_DEVICE://
				// Example: count is 10 when runnableTime runs. It becomes 9, and the popup shows
				// "(9s)" with no scan because 9 is odd. The next tick gives 8 and starts a scan.
				// When count reaches 0, the popup is dismissed.
				if (count > 0){

					//显示配置进度弹窗
                    showFind(getString(R.string.zhengzai_peizhi) + " " + find_list.size(),
                            getString(R.string.lianwang_peizhi) + " (" + count + "s)");
					if (count % 2 == 0) {
						Log.e("一键配置", "开始查找！");
						findDevice();
					}
				} else {
					Log.e("一键配置", "配置时间结束！");
					if (m_popupWindowConfig != null)
						m_popupWindowConfig.dismiss();
				}
				break;

			default:
				break;
			}
		}

	};
	
	/**
	 * Each run decrements count, posts CONFIG_DEVICE and reschedules itself 1000 ms later. A run
	 * that finds count at 0 does nothing, which ends the chain. The popup's buttons cancel any
	 * pending run with removeCallbacks.
	 */
	private Runnable runnableTime = new Runnable() {

		@Override
		public void run() {

			if (count > 0) {
				count--;
				handler.sendEmptyMessage(CONFIG_DEVICE);
				handler.postDelayed(this, 1000);
			}
		}
	};
    /**
     * For each scanned device not yet stored under ControlService.userEmail, inserts a record with
     * fixed placeholder values. It reads the record back so the ADD_DEVICE broadcast carries the
     * stored copy, and marks its online state as 2. Every device then joins find_list unless its
     * MAC is already there.
     */
    ScanDeviceListener scanListener = new ScanDeviceListener() {

		@Override
		public void onGotDeviceByScan(io.xlink.wifi.sdk.XDevice device) {
			Log.e("设备", "找到设备：" + XlinkAgent.deviceToJson(device).toString());
			DeviceInfoDao deviceDao = new DeviceInfoDao(CopyOfSmartLinkActivity.this);
			if (!deviceDao.isDeviceExist(device.getMacAddress(),
					ControlService.userEmail)) {

				DeviceInfoCache deviceInfoCache = new DeviceInfoCache(
						device.getProductId(), "0", "0",
						device.getMacAddress(), device, "TM-7000A",
						ControlService.userEmail, -999);
				deviceDao.insertSingleData(deviceInfoCache);

				deviceInfoCache = deviceDao.featchDeviceByID(
						device.getMacAddress(), ControlService.userEmail);
				deviceInfoCache.setOnLine(2);

				Intent intent = new Intent();
				intent.setAction("ADD_DEVICE");
				intent.putExtra("DEVICE", deviceInfoCache);
				sendBroadcast(intent);

				deviceDao.closeDb();
			}

			// Scans repeat every two seconds and report the same device again, so matches by MAC
			// address are ignored.
			boolean isOld = false;
			for (XDevice xDevice : find_list) {
				if (xDevice.getMacAddress().equals(device.getMacAddress()))
					isOld = true;
			}

			if (!isOld)
				find_list.add(device);
		}
	};
	private View popupWindowWifi = null;
	private TextView popupText = null;
	private TextView popupTime = null;
	private TextView popupCancel = null;
	private TextView popupFinish = null;
	private PopupWindow m_popupWindowConfig = null;

	/**
	 * Results arrive asynchronously through scanListener, one callback per device found.
	 */
	private void findDevice() {
		XlinkAgent.getInstance().scanDeviceByProductId(BaseVolume.PRODUCTID,
				scanListener);
	}
	/**
	 * When the active network is Wi-Fi, refreshes SSID with the same quote stripping, so a network
	 * chosen through the Wi-Fi settings link is the one sent on the next config. Other network
	 * types are only logged, and a null or unavailable network is ignored.
	 */
	private BroadcastReceiver myNetReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(
					"android.net.conn.CONNECTIVITY_CHANGE")) {
				ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo info = manager.getActiveNetworkInfo();
				if (info != null && info.isAvailable()) {
					if (info.getType() == ConnectivityManager.TYPE_WIFI) {
						WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
						WifiInfo wifiInfo = wifiManager.getConnectionInfo();
						String ssid = wifiInfo.getSSID();
						if (getAndroidSDKVersion() > 13) {
							ssid = ssid.replaceAll("\"", "");
						}
						Log.e("网络监测", "当前网络为wifi，ssid=" + ssid);
						SSID = ssid;
						m_tvSSID.setText(ssid);

					} else if (info.getType() == ConnectivityManager.TYPE_ETHERNET) {
						Log.e("网络监测", "当前网络2G");
					} else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
						Log.e("网络监测", "当前网络3G");
					}
				}
			}
		}
	};

	/**
	 * The popup view and window are built on the first call and reused afterwards. Each call
	 * updates both texts, re-attaches the button listeners and shows the popup centred over
	 * m_llParent.
	 */
	private void showFind(String msg, String body) {
		if (popupWindowWifi == null) {
			popupWindowWifi = LayoutInflater.from(this).inflate(
					R.layout.popup_window_find_config_device, null);

			popupText = (TextView) popupWindowWifi.findViewById(R.id.tvFindDeviceText);
			popupTime = (TextView) popupWindowWifi.findViewById(R.id.tvTime);
			popupCancel = (TextView) popupWindowWifi.findViewById(R.id.tvCancel);
			popupFinish = (TextView) popupWindowWifi.findViewById(R.id.tvFinish);
		}
		if (m_popupWindowConfig == null)
			m_popupWindowConfig = new PopupWindow(popupWindowWifi,
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

		popupTime.setText(body);

		SpannableString spannableString = new SpannableString(msg);
		// 冒号之后的文字着色
		spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.mo_lv)), msg.indexOf(":") + 1, spannableString.length(),
				Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

		popupText.setText(spannableString);
		popupText.setText(spannableString);

		popupCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				handler.removeCallbacks(runnableTime);
				m_popupWindowConfig.dismiss();
			}
		});

		// Like Cancel, this stops the countdown and closes the popup, and it also broadcasts
		// GOTO_DEVICE_LIST.
		popupFinish.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				handler.removeCallbacks(runnableTime);

				m_popupWindowConfig.dismiss();
				Intent intent = new Intent();
				intent.setAction("GOTO_DEVICE_LIST");
				sendBroadcast(intent);
			}
		});

		m_popupWindowConfig.setFocusable(true);
		m_popupWindowConfig.showAtLocation(m_llParent, Gravity.CENTER,
				0, 0);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(myNetReceiver);

		// Stopping the UDP server means busy-waiting until getLifeMsg turns false. Doing that on a
		// separate thread keeps the main thread from blocking during destruction.
		new Thread(new Runnable() {

			@SuppressWarnings("deprecation")
			@Override
			public void run() {
				if (udpServer != null) {// 关闭UDP监听服务
					udpServer.setUdpLife(false);

					while (udpServer.getLifeMsg()) {
					}
					Looper.getMainLooper();

				}
			}
		}).start();
	}

	/**
	 * 获取android API版本号
	 * 
	 * @return API版本
	 */
	private int getAndroidSDKVersion() {
		// Parses the Build.VERSION.SDK string. A non-numeric value leaves 0, which makes the ">
		// 13" checks false, so the quotes are kept in the SSID.
		int version = 0;
		try {
			version = Integer.parseInt(android.os.Build.VERSION.SDK);
		} catch (NumberFormatException e) {
		}
		return version;
	}

	public static String getActivityName() {
		return "CopyOfSmartLinkActivity";
	}

}
