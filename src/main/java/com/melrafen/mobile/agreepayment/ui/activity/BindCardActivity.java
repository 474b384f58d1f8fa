/*
 * Collects cardholder details for the card in the incoming order and enables the next step only
 * when every field has its required length and the agreements are ticked. It then sends the
 * details to a payment service off the main thread. Length callbacks from the input fields set
 * inputValid, and the checkbox listeners combine it with agreementsChecked, so the button state
 * depends on both paths. onNextClicked builds a parameter map whose contents and service name
 * depend on the card type and AppConfig.payMode, and runs the request on SerialTaskExecutor. The
 * outcome reaches messageHandler through postResult, and on success the handler opens the next
 * screen for a result with the updated order.
 */
package com.melrafen.mobile.agreepayment.ui.activity;

import config.AppConfig;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.thread.SerialTaskExecutor;
import app.util.DeliveryApi;
import app.util.DeviceUtils;
import app.util.DialogUtils;
import app.util.DrawableUtils;
import app.util.ToastUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melrafen.mobile.agreepayment.R;
import com.melrafen.mobile.agreepayment.ui.bean.OrderInfoSerializable;
import com.melrafen.mobile.agreepayment.ui.widget.ClearEditText;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class BindCardActivity extends BaseActivity implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener, ClearEditText.OnTextLengthListener {

	/**
	 * True only while the last length callback reported every required field complete; the
	 * agreement listeners read it instead of re-checking the fields.
	 */
	private boolean inputValid;
	/**
	 * Compared with "0" and "1"; only "1" shows and binds the expiry-date and security-code
	 * fields.
	 */
	private String bankCardType;
	private Button confirmButton;
	private CheckBox safePasswordBox;
	private CheckBox agreeProtocolBox;
	private ClearEditText userNameEdit;
	private ClearEditText phoneNumEdit;
	private ClearEditText idCardNumEdit;
	private CheckBox expDatePasswordBox;
	private ImageView securityCodeIcon;
	private CheckBox gsAgreeProtocolBox;
	private ClearEditText expDateEdit;
	private ClearEditText securityCodeEdit;
	private OrderInfoSerializable orderInfo;
	private ImageView expDateIcon;

	@Override
	protected int getLayoutResId() {
		return R.layout.melrafen_activity_bindcard;
	}

	@SuppressLint("SetTextI18n")
	@Override
	protected void onContentReady(View contentView) {
		setTitleText("填写卡信息");
		confirmButton = getNextButton();
		confirmButton.setText("下一步");
		// Stays disabled until onTextLengthFull or an agreement listener finds valid input and
		// ticked boxes.
		confirmButton.setEnabled(false);// 默认禁止点击

		Intent intent = getIntent();
		// The caller must supply this extra; a missing one leaves orderInfo null and the next line
		// throws.
		orderInfo = (OrderInfoSerializable) intent.getSerializableExtra("order_info");
		bankCardType = orderInfo.getBankCardType();

		TextView cardNoText = (TextView) findViewById(R.id.tv_card_no);
		String cardNumFormat = orderInfo.getCardNo();
		// The loop bound is read again after each insert, so spaces land at indices 4, 9, 14, ...
		// of the growing text. For example, "6222021234567890" becomes "6222 0212 3456 7890", and
		// because i can reach the new length 19, one more space is appended at index 19.
		StringBuilder sb = new StringBuilder(cardNumFormat);
		for (int i = 0; i <= sb.length(); i++) {
			if (i == 4 || i == 9 || i == 14 || i == 19 || i == 24) {
				sb.insert(i, ' ');
			}
		}
		cardNoText.setText(sb.toString());
		TextView cardNameText = (TextView) findViewById(R.id.tv_card_name);
		// Any value other than "0" gets the second label.
		String cardType = "0".equals(bankCardType) ? "（储蓄卡）" : "（信用卡）";
		cardNameText.setText(orderInfo.getBankName() + cardType);
		userNameEdit = (ClearEditText) findViewById(R.id.et_user_name);
		userNameEdit.setOnTextLengthListener(this);
		idCardNumEdit = (ClearEditText) findViewById(R.id.et_user_idCardNum);
		idCardNumEdit.setOnTextLengthListener(this);
		phoneNumEdit = (ClearEditText) findViewById(R.id.et_user_phoneNum);
		expDatePasswordBox = (CheckBox) findViewById(R.id.cb_date_password);
		safePasswordBox = (CheckBox) findViewById(R.id.cb_safe_password);
		phoneNumEdit.setOnTextLengthListener(this);
		expDatePasswordBox.setOnCheckedChangeListener(this);
		safePasswordBox.setOnCheckedChangeListener(this);

		// Credit cards get the extra section; the two ImageViews are built here only to be shown
		// in help dialogs from onClick.
		if ("1".equals(bankCardType)) {
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			securityCodeIcon = new ImageView(this);
			securityCodeIcon.setLayoutParams(params);
			securityCodeIcon.setBackgroundResource(R.drawable.melrafen_icon_security);
			expDateIcon = new ImageView(this);
			expDateIcon.setLayoutParams(params);
			expDateIcon.setBackgroundResource(R.drawable.melrafen_icon_validate);
			findViewById(R.id.ll_credit).setVisibility(View.VISIBLE);
			findViewById(R.id.iv_expDate).setOnClickListener(this);
			findViewById(R.id.iv_securityCode).setOnClickListener(this);
			expDateEdit = (ClearEditText) findViewById(R.id.et_visa_expDate);
			expDateEdit.setOnTextLengthListener(this);
			securityCodeEdit = (ClearEditText) findViewById(R.id.et_visa_securityCode);
			securityCodeEdit.setOnTextLengthListener(this);
			// Both fields start masked, to match the unchecked state of the eye checkboxes handled
			// in onCheckedChanged.
			expDateEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
			securityCodeEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
		}
		agreeProtocolBox = (CheckBox) findViewById(R.id.cb_agree_protocol);
		gsAgreeProtocolBox = (CheckBox) findViewById(R.id.cb_gs_agree_protocol);
		LinearLayout gsAgreeProtocolLayout = (LinearLayout) findViewById(R.id.ll_gs_protocol);
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
			agreeProtocolBox.setBackgroundDrawable(DrawableUtils.createCheckBoxDrawable(this));
			gsAgreeProtocolBox.setBackgroundDrawable(DrawableUtils.createCheckBoxDrawable(this));
		} else {
			agreeProtocolBox.setBackground(DrawableUtils.createCheckBoxDrawable(this));
			gsAgreeProtocolBox.setBackground(DrawableUtils.createCheckBoxDrawable(this));
		}

		// The second agreement row is shown only when the bank name contains this substring, and
		// agreementsChecked requires that box only while the row is visible.
		if (orderInfo.getBankName().contains("工商")) {
			gsAgreeProtocolLayout.setVisibility(View.VISIBLE);
			gsAgreeProtocolBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					// The button needs both agreements ticked and inputValid from the field listener.
					boolean isEnabled = agreementsChecked() && inputValid;
					confirmButton.setEnabled(isEnabled);
				}
			});
		}
		agreeProtocolBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				boolean isEnabled = agreementsChecked() && inputValid;
				confirmButton.setEnabled(isEnabled);
			}
		});

		TextView protocolText = (TextView) findViewById(R.id.tv_protocol);
		TextView gsProtocolText = (TextView) findViewById(R.id.tv_gs_protocol);
		// Only the first agreement link gets the theme colour; both links open ProtocolActivity
		// through onClick.
		protocolText.setTextColor(getThemeColor());
		protocolText.setOnClickListener(this);
		gsProtocolText.setOnClickListener(this);
	}

	@Override
	protected void onTitleBackClicked() {
		finish();
	}

	public void openProtocol(String url) {
		Intent intent = new Intent(this, ProtocolActivity.class);
		intent.putExtra("protocolUrl", url);
		startActivity(intent);
	}

	@Override
	protected void onNextClicked() {
		// Shown before the request starts and dismissed in messageHandler for both outcomes.
		DialogUtils.showProgress(this, false);
		final Map<String, String> params = new HashMap<>(16);
		params.put("merchant_id", orderInfo.getMerchantId());
		params.put("member_id", orderInfo.getMemberId());
		params.put("order_no", orderInfo.getOrderNo());
		params.put("phone", phoneNumEdit.getText().toString());
		params.put("card_no", orderInfo.getCardNo());
		params.put("owner", userNameEdit.getText().toString());
		params.put("cert_type", "01");
		params.put("card_type", orderInfo.getBankCardType());
		params.put("cert_no", idCardNumEdit.getText().toString());
		params.put("version", "1.0.0");
		// Only credit cards send cvv2 and validthru, taken from the fields that exist only in that
		// branch.
		if ("1".equals(bankCardType)) {
			params.put("cvv2", securityCodeEdit.getText().toString());
			params.put("validthru", expDateEdit.getText().toString());
		}
		String service = "SDK";
		// In pay mode "0", order, amount and device fields are added and the service name changes
		// from "SDK" to "MERGE_SDK".
		if ("0".equals(AppConfig.payMode)) {
			params.put("transtime", orderInfo.getTransactionTime());
			params.put("currency", "156");
			params.put("total_fee", DeviceUtils.toFen(orderInfo.getTotalFee()));
			params.put("title", orderInfo.getTitle());
			params.put("body", orderInfo.getBody());
			params.put("terminal_type", "mobile");
			params.put("terminal_info", DeviceUtils.getTerminalInfo(getApplicationContext()));
			params.put("member_ip", DeviceUtils.getLocalIp());
			params.put("seller_email", orderInfo.getSellerEmail());
			params.put("notify_url", orderInfo.getNotifyUrl());
			// A random UUID with its hyphens removed gives a 32-character hex token for each
			// request.
			params.put("token_id", UUID.randomUUID().toString().replaceAll("-", ""));
			service = "MERGE_SDK";
		}
		params.put("service", service);
		// The request runs on the executor's thread; params is final so the Runnable can capture
		// it, and package_name is added there before the call.
		SerialTaskExecutor.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				String result;
				if ("0".equals(AppConfig.payMode)) {
					params.put("package_name", getPackageName());
					result = DeliveryApi.payAuthentication(params);
				} else
					result = DeliveryApi.authentication(params);
				// what: 0 = failure with message, 1 = success
				if (TextUtils.isEmpty(result)) {
					postResult(0, "网络请求失败，请重试");
				} else {
					// result_code is compared to the String "0000" with equals, so a numeric JSON
					// value would count as failure even if it read 0000.
					JSONObject dataObj = JSON.parseObject(result);
					Object resultCode = dataObj.get("result_code");
					if (!"0000".equals(resultCode)) {
						Object resultMsg = dataObj.get("result_msg");
						// The handler casts this to String for the toast, so result_msg is
						// expected to be a JSON string.
						postResult(0, resultMsg);
					} else
						postResult(1, dataObj);
				}
			}
		});
	}

	/**
	 * Bound to the main looper so results posted from the worker thread can touch views and start
	 * activities.
	 */
	private Handler messageHandler = new Handler(Looper.getMainLooper()) {

		@SuppressLint("ShowToast")
		@Override
		public void handleMessage(Message msg) {
			DialogUtils.dismissProgress();
			if (msg.what == 0) {
				ToastUtils.showToast(BindCardActivity.this, (String) msg.obj);
			} else if (msg.what == 1) {
				DialogUtils.dismissProgress();
				Intent intent = new Intent();
				// Pay mode "0" continues to PaymentActivity; otherwise the verification-code
				// screen gets the credit-card security code and expiry as extras.
				if ("0".equals(AppConfig.payMode))
					intent.setClass(BindCardActivity.this, PaymentActivity.class);
				else {
					intent.setClass(BindCardActivity.this, InputVCodeActivity.class);
					if ("1".equals(bankCardType)) {
						intent.putExtra("cardCvv2", securityCodeEdit.getText().toString().trim());
						intent.putExtra("cardValid", expDateEdit.getText().toString().trim());
					}
				}
				// The entered phone is stored on the order before it is passed on, so the next
				// screen receives it.
				orderInfo.setPhone(phoneNumEdit.getText().toString());
				intent.putExtra("order_info", orderInfo);
				// Results 1002 and 1003 from this request are forwarded and close this screen in
				// BaseActivity.onActivityResult.
				startActivityForResult(intent, 1001);
			}
		}

	};

	private void postResult(int what, Object obj) {
		// Message.obtain reuses a pooled message instead of allocating one for each result.
		Message message = Message.obtain();
		message.what = what;
		message.obj = obj;
		messageHandler.sendMessage(message);
	}

	@Override
	public void onTextLengthFull() {
		// Requires an 11-character phone number, an 18-character ID number and a non-empty name.
		// For any type other than "0" it also needs a 3-character security code and a 4-character
		// expiry date.
		boolean isValid =
				phoneNumEdit.length() == 11 &&
						idCardNumEdit.length() == 18 &&
						!TextUtils.isEmpty(userNameEdit.getText().toString());
		if (!"0".equals(bankCardType)) {
			isValid = isValid && securityCodeEdit.length() == 3
					&& expDateEdit.length() == 4;
		}
		inputValid = isValid;
		// Both conditions are needed; the agreement listeners apply the same rule from the other
		// side.
		confirmButton.setEnabled(isValid && agreementsChecked());
	}

	/**
	 * The agreement box is ticked, and so is the second one when its row is shown.
	 */
	private boolean agreementsChecked() {
		return agreeProtocolBox.isChecked() && (gsAgreeProtocolBox.isChecked()
				|| findViewById(R.id.ll_gs_protocol).getVisibility() != View.VISIBLE);
	}

	@Override
	public void onTextLengthIncomplete() {
		// Any field dropping below its full length invalidates the form at once, whatever the
		// agreements.
		inputValid = false;
		confirmButton.setEnabled(false);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Checked shows the text in plain form with the open-eye icon; unchecked masks it again
		// with the closed-eye icon.
		if (buttonView.getId() == R.id.cb_date_password) {
			if (!isChecked) {
				expDateEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
				expDatePasswordBox.setBackgroundResource(R.drawable.eye_off);
			} else {
				expDateEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				expDatePasswordBox.setBackgroundResource(R.drawable.eye_on);
			}
		} else if (buttonView.getId() == R.id.cb_safe_password) {
			if (!isChecked) {
				securityCodeEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
				safePasswordBox.setBackgroundResource(R.drawable.eye_off);
			} else {
				securityCodeEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				safePasswordBox.setBackgroundResource(R.drawable.eye_on);
			}
		}
	}

	@Override
	public void onClick(View v) {
		// The two icon clicks show the help images built in onContentReady, and the two text
		// clicks open the matching agreement page.
		if (v.getId() == R.id.iv_expDate) {
			DialogUtils.showDialog(this, expDateIcon);
		} else if (v.getId() == R.id.iv_securityCode) {
			DialogUtils.showDialog(this, securityCodeIcon);
		} else if (v.getId() == R.id.tv_protocol) {
			openProtocol("http://mobile.payment.example/mobile/agreement");
		} else if (v.getId() == R.id.tv_gs_protocol) {
			openProtocol("http://mobile.payment.example/mobile/v2/gs/agreement");
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Clears any open dialog and toast so they do not remain once this screen is no longer
		// visible.
		DialogUtils.dismissDialog();
		ToastUtils.cancelToast();
	}

}
