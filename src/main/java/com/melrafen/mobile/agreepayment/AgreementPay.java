/*
 * Runs a payment start-up flow for a caller activity. start stores the activity and order data in
 * static fields and sets theme colours and endpoint URLs. A background task then checks the app
 * package with the server. If the check passes, it either posts ONLY_NO_CARD to ResultHandler or
 * queries the signed cards and posts SUCCESS or ERROR. ResultHandler, on the thread that called
 * start, turns the message into a payment or card-entry screen or a toast, so start must run
 * before anything else here.
 */
package com.melrafen.mobile.agreepayment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import config.AppConfig;
import app.thread.SerialTaskExecutor;
import app.util.ConfigReader;
import app.util.DebugLog;
import app.util.DialogUtils;
import app.util.NetworkUtil;
import app.util.ToastUtils;
import app.util.DeliveryApi;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melrafen.mobile.agreepayment.ui.activity.CardNoActivity;
import com.melrafen.mobile.agreepayment.ui.activity.PaymentActivity;
import com.melrafen.mobile.agreepayment.ui.bean.AgreeNoList;
import com.melrafen.mobile.agreepayment.ui.bean.OrderInfoSerializable;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 快捷
 */
public class AgreementPay {
	/**
	 * Message codes that ResultHandler switches on; only SUCCESS carries data, the raw response
	 * under the "resJson" key.
	 */
	private static final int SUCCESS = 100;
	private static final int ERROR = 200;
	private static final int ONLY_NO_CARD = 300;

	private ResultHandler mHandler;
	/**
	 * Shared by ResultHandler and the background runnables, and replaced on every start call, so a
	 * second start overwrites the order of any flow still running.
	 */
	private static OrderInfoSerializable mOrderInfo;
	/**
	 * Held weakly so this singleton does not keep the caller alive; most reads check get() for
	 * null before use.
	 */
	private static WeakReference<Activity> mActivity;

	private AgreementPay() {
	}

	/**
	 * Holder idiom: the instance is built on the first getInstance call, and JVM class
	 * initialisation makes that thread-safe.
	 */
	private static class SingletonHolder {
		private static final AgreementPay instance = new AgreementPay();
	}

	public static AgreementPay getInstance() {
		return SingletonHolder.instance;
	}

	private static class ResultHandler extends Handler {
		/**
		 * Refilled for each message and then handed to startCardNoActivity, so it must be set
		 * before that call.
		 */
		private Intent intent;

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// If the activity has been collected, the message is dropped and the progress dialog
			// is left showing.
			final Activity activity = mActivity.get();
			if (null != activity) {
				intent = new Intent();
				if (msg.what == SUCCESS) {
					// 已绑卡
					String resJson = msg.getData().getString("resJson");
					if (TextUtils.isEmpty(resJson)) {
						DialogUtils.dismissProgress();
						String msgError = "未知异常0x001，请稍后重试";
						ToastUtils.showToast(activity, msgError);
						return;
					}
					AgreeNoList agreeNoList = JSON.parseObject(resJson, AgreeNoList.class);
					String resultCode = agreeNoList.getResultCode();
					DialogUtils.dismissProgress();
					// Success needs both code "0000" and at least one signed card; only the first
					// card in the list is used.
					if ("0000".equals(resultCode) && agreeNoList.getMerchantSignList().size() != 0) {
						// 请求成功 直接跳转支付页面
						AgreeNoList.MerchantSignListBean signListBean = agreeNoList.getMerchantSignList().get(0);
						// Copies the card details into the shared order so the payment screen
						// receives them in the "order_info" extra.
						mOrderInfo.setBankName(signListBean.getBankName());
						mOrderInfo.setBankCode(signListBean.getBankCode());
						mOrderInfo.setBankCardType(signListBean.getBankCardType());
						mOrderInfo.setCardNo(signListBean.getCardNoX());
						mOrderInfo.setPhone(signListBean.getPhoneX());
						mOrderInfo.setSignNo(signListBean.getSignNo());
						intent.setClass(activity, PaymentActivity.class);
						intent.putExtra("order_info", mOrderInfo);
						// Both target screens use request code 1001, so the caller gets one code
						// back whichever screen opened.
						activity.startActivityForResult(intent, 1001);
					} else if ("3075".equals(resultCode) || "3076".equals(resultCode)) {
						startCardNoActivity(activity);
					} else {
						String msgError = agreeNoList.getResultMsg();
						ToastUtils.showToast(activity, msgError);
					}
				} else if (msg.what == ERROR) {
					DialogUtils.dismissProgress();
					String msgError = "未知异常0x002，请稍后重试";
					ToastUtils.showToast(activity, msgError);
				} else if (msg.what == ONLY_NO_CARD) {
					DialogUtils.dismissProgress();
					startCardNoActivity(activity);
				}
			}
		}

		private void startCardNoActivity(Activity activity) {
			intent.setClass(activity, CardNoActivity.class);
			intent.putExtra("order_info", mOrderInfo);
			activity.startActivityForResult(intent, 1001);
		}
	}

	/**
	 * Needs mOrderInfo and mHandler from start, and is called from the package-check task, not
	 * from the UI thread; a network type of -1 stops it with a toast.
	 */
	private void queryAgreeNoList() {
		final Activity activity = mActivity.get();
		if (activity != null) {
			int networkType = NetworkUtil.getNetworkType(activity);
			if (networkType == -1) {
				String msgError = "网络异常，请检查网络设置";
				showToastHideDialog(activity, msgError);
				return;
			}
			Runnable runnable = new Runnable() {
				@Override
				public void run() {
					Map<String, String> map = new HashMap<String, String>(16);
					map.put("merchant_id", mOrderInfo.getMerchantId());
					map.put("member_id", mOrderInfo.getMemberId());
					map.put("service", "SDK");
					map.put("version", "1.0.0");
					String resJson = DeliveryApi.signNoList(map);
					Message message = new Message();
					int what;
					// A null body from signNoList is the only case that becomes ERROR; an empty
					// string still goes out as SUCCESS and is caught by the handler's empty check.
					if (resJson != null) {
						what = SUCCESS;
						Bundle bundle = new Bundle();
						bundle.putString("resJson", resJson);
						message.setData(bundle);
					} else {
						// 网络异常
						what = ERROR;
					}
					message.what = what;
					mHandler.sendMessage(message);
				}
			};
			SerialTaskExecutor.getInstance().execute(runnable);
		}
	}

	/**
	 * If no custom config exists, the AppConfig colours keep whatever values they already had.
	 */
	private void setColors() {
		Activity activity = mActivity.get();
		if (activity != null) {
			String customConfig = ConfigReader.readCustomConfig(activity);
			if (TextUtils.isEmpty(customConfig)) {
				return;
			}
			JSONObject json = JSON.parseObject(customConfig);
			JSONObject colors = json.getJSONObject("colors");
			AppConfig.themeColor = colors.getString("app_theme_color");
			AppConfig.buttonNormalColor = colors.getString("button_normal_color");
			AppConfig.buttonPressedColor = colors.getString("button_pressed_color");
			AppConfig.buttonDisabledColor = colors.getString("button_unable_color");
		}
	}

	/**
	 * The order of steps matters: the activity reference comes before setColors, which reads it,
	 * and mHandler is created before the task is queued so the task never sees it null.
	 */
	public void start(final Activity activity, Map<String, String> map, boolean isProduction) {
		mActivity = new WeakReference<>(activity);
		setColors();
		mOrderInfo = new OrderInfoSerializable();
		mOrderInfo.initial(map);
		AppConfig.merchantId = map.get("merchant_id");
		AppConfig.locked = map.get("locked");
		// isProduction switches all four endpoints together. System property paysdk.base.url puts
		// another host (a local stand-in) in place of the production hosts.
		String apiHost = System.getProperty("paysdk.base.url", "https://api.paysdk.example");
		String mobileHost = System.getProperty("paysdk.base.url", "https://mobile.paysdk.example");
		AppConfig.deliveryUrl = isProduction ? apiHost + "/agreement" : "http://203.0.113.53:58082";
		AppConfig.mobileUrl = isProduction ? mobileHost : "http://203.0.113.54:58082";
		AppConfig.fastUrl = isProduction ? apiHost : "http://203.0.113.51:8080";
		AppConfig.queryUrl = isProduction ? apiHost + "/mobile/reapalsdk/validatepayapp" : "http://203.0.113.51:8080/mobile/reapalsdk/validatepayapp";
		// A Handler built with no arguments binds to the calling thread's Looper, so start must be
		// called from a thread that has one, normally the main thread.
		mHandler = new ResultHandler();
		if (mActivity.get() != null) {
			// Loading View
			DialogUtils.showProgress(mActivity.get(), false);
			Runnable queryAppPayStatus = new Runnable() {
				@Override
				public void run() {
					Map<String, String> map = new HashMap<String, String>(16);
					// Runs on the executor thread.
					String packageName = mActivity.get().getPackageName();
					map.put("pack_structure", packageName + "");
					String json = DeliveryApi.query(map);
					DebugLog.log("验证包名:" + json);
					if (TextUtils.isEmpty(json)) {
						showToastHideDialog(activity, "商户不合法,服务返回异常！");
						return;
					}
					String result_code = JSONObject.parseObject(json).getString("result_code");
					String result_msg = JSONObject.parseObject(json).getString("result_msg");
					// A non-"0000" code shows the server's message; appending "" turns a null
					// message into the text "null".
					if (!"0000".equals(result_code)) {
						// 接收异常
						showToastHideDialog(activity, result_msg + "");
						return;
					}
					// A locked value of "0" skips the card-list query and goes straight to card
					// entry.
					if ("0".equals(AppConfig.locked)) {
						// 只显示银行卡选择页面
						Message onlyNoCard = Message.obtain();
						onlyNoCard.what = ONLY_NO_CARD;
						mHandler.sendMessage(onlyNoCard);
					} else {
						// 默认的业务逻辑
						queryAgreeNoList();
					}
				}
			};
			SerialTaskExecutor.getInstance().execute(queryAppPayStatus);
		}
	}

	/**
	 * The dialog is dismissed on the calling thread, but the toast is always posted to the UI
	 * thread, so this can be called from the background tasks.
	 */
	private void showToastHideDialog(final Activity activity, final String text) {
		DialogUtils.dismissProgress();
		mActivity.get().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(activity, text, Toast.LENGTH_LONG).show();
			}
		});
	}

}
