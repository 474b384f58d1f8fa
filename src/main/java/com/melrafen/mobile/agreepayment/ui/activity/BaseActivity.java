/*
 * Sets up the screens that extend this class: status bar colour, inflated layout, optional title
 * bar and next button, and their click handlers. onCreate asks the subclass for its layout and
 * then calls onContentReady last, after every shared view is wired. The showTitleBar and
 * showNextButton flags are read only inside onCreate, so a subclass must set them before calling
 * super.onCreate for them to take effect. onActivityResult closes this screen on two result codes
 * and passes its result back; any other result goes to the overridable onSubResult hook.
 */
package com.melrafen.mobile.agreepayment.ui.activity;

import config.AppConfig;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import app.util.DrawableUtils;

import com.melrafen.mobile.agreepayment.R;

public abstract class BaseActivity extends Activity {

	private Button nextButton;

	private TextView titleView;

	private boolean showNextButton = true;

	private boolean showTitleBar = true;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Colour parsing or window calls can throw, for example on a badly formed
		// AppConfig.themeColor; the failure is only printed and the screen still opens.
		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				Window window = getWindow();
				window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
				window.setStatusBarColor(Color.parseColor(AppConfig.themeColor));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		int layoutId = getLayoutResId();
		// The layout must contain the title and next-button ids used below whenever the matching
		// flag is true, or findViewById returns null.
		View contentView = LayoutInflater.from(BaseActivity.this).inflate(layoutId, null);
		setContentView(contentView);

		if (showTitleBar) {
			findViewById(R.id.ll_title).setBackgroundColor(Color.parseColor(AppConfig.themeColor));
			titleView = (TextView) findViewById(R.id.tv_title);
			findViewById(R.id.iv_title_back).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onTitleBackClicked();
				}
			});
		}
		if (showNextButton) {
			nextButton = (Button) findViewById(R.id.btn_next_step);
			// Below API 16 only the deprecated setBackgroundDrawable exists; both branches set the
			// same normal, pressed and disabled colour drawable.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
				nextButton.setBackgroundDrawable(DrawableUtils.createEnabledStateDrawable(this,
						Color.parseColor(AppConfig.buttonNormalColor),
						Color.parseColor(AppConfig.buttonPressedColor),
						Color.parseColor(AppConfig.buttonDisabledColor)));
			} else {
				nextButton.setBackground(DrawableUtils.createEnabledStateDrawable(this,
						Color.parseColor(AppConfig.buttonNormalColor),
						Color.parseColor(AppConfig.buttonPressedColor),
						Color.parseColor(AppConfig.buttonDisabledColor)));
			}
			nextButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onNextClicked();
				}
			});
		}
		// Runs after both optional views are bound, so subclasses can call getNextButton and
		// setTitleText here.
		onContentReady(contentView);
	}

	protected abstract int getLayoutResId();

	protected abstract void onContentReady(View contentView);

	protected abstract void onTitleBackClicked();

	protected abstract void onNextClicked();

	@Override
	public void setTitle(int resId) {
		// titleView is assigned only when the title bar is shown, so setTitle and setTitleText
		// need showTitleBar to have been true during onCreate.
		titleView.setText(resId);
	}

	public void setTitleText(String text) {
		titleView.setText(text);
	}

	public void setShowNextButton(boolean show) {
		showNextButton = show;
	}

	public void setShowTitleBar(boolean show) {
		showTitleBar = show;
	}

	public Button getNextButton() {
		return nextButton;
	}

	public int getThemeColor() {
		return Color.parseColor(AppConfig.themeColor);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// These result codes are passed back up the activity chain and close this screen
		if (resultCode == 1002 || resultCode == 1003) {
			setResult(resultCode, data);
			finish();
		} else
			onSubResult(requestCode, resultCode, data);
	}

	/**
	 * Does nothing by default; a subclass overrides it to handle any result whose code is not 1002
	 * or 1003.
	 */
	public void onSubResult(int requestCode, int resultCode, Intent data) {

	}
}
