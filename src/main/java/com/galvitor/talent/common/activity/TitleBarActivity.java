/*
 * Screen base that puts a subclass layout inside a shared title-bar frame. The bar's left and
 * right buttons go to overridable hooks, and the message and dialog helpers forward to ToastUtil.
 */
package com.galvitor.talent.common.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.galvitor.talent.common.dialog.CommonInputDialog;
import com.puntek.calculator.R;

/**
 * Screen with its own title bar (left icon, title, right text button) above the given layout.
 */
public class TitleBarActivity extends FragmentActivity {

	private final int titleResId;
	private final int layoutResId;

	private ImageButton leftButton;
	private TextView titleView;
	private Button rightButton;

	/**
	 * Android creates activities through a no-argument constructor. So only a subclass that passes
	 * its ids from its own such constructor can be started.
	 */
	public TitleBarActivity(int titleResId, int layoutResId) {
		this.titleResId = titleResId;
		this.layoutResId = layoutResId;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The frame must be set before the subclass layout is inflated into its content container
		// and before the bar views are looked up. The title given at construction shows until a
		// setTitleBar call replaces it.
		setContentView(R.layout.common_title_bar);
		getLayoutInflater().inflate(layoutResId, (ViewGroup) findViewById(R.id.common_title_bar_content));
		leftButton = (ImageButton) findViewById(R.id.common_title_bar_left_button);
		titleView = (TextView) findViewById(R.id.common_title_bar_title);
		rightButton = (Button) findViewById(R.id.common_title_bar_right_button);
		titleView.setText(titleResId);
		leftButton.setOnClickListener(barClickListener);
		rightButton.setOnClickListener(barClickListener);
	}

	/**
	 * Not the activity itself: subclasses use onClick(View) for their own keys.
	 */
	private final View.OnClickListener barClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Only the two bar buttons get this listener, so any view other than the left button
			// is the right one.
			if (v == leftButton) {
				onLeftButtonClick(v);
			} else {
				onRightButtonClick(v);
			}
		}
	};

	/**
	 * A null right text hides the right button.
	 */
	private void showTitleBar(int leftIconResId, CharSequence title, String rightText) {
		leftButton.setImageResource(leftIconResId);
		titleView.setText(title);
		setRightButtonText(rightText);
	}

	protected void setTitleBar(int leftIconResId, int titleResId, String rightText) {
		showTitleBar(leftIconResId, getString(titleResId), rightText);
	}

	/**
	 * rightTextResId -1 means no right button.
	 */
	protected void setTitleBar(int leftIconResId, int titleResId, int rightTextResId) {
		// Resolves the title id and goes through the String overload, where the -1 check is made.
		setTitleBar(leftIconResId, getString(titleResId), rightTextResId);
	}

	protected void setTitleBar(int leftIconResId, String title, int rightTextResId) {
		showTitleBar(leftIconResId, title, rightTextResId == -1 ? null : getString(rightTextResId));
	}

	protected void setRightButtonText(String text) {
		rightButton.setText(text);
		// GONE rather than INVISIBLE, so a hidden button takes no space in the bar.
		rightButton.setVisibility(text == null ? View.GONE : View.VISIBLE);
	}

	protected void onLeftButtonClick(View v) {
	}

	protected void onRightButtonClick(View v) {
	}

	public void showMessage(String message) {
		ToastUtil.show(this, message);
	}

	/**
	 * The tag also names the dialog fragment in this activity's support fragment manager.
	 */
	public void showDialog(String tag, int titleResId, String content, int[] buttonTextResIds,
			CommonInputDialog.OnInputListener listener) {
		ToastUtil.showConfirm(this, tag, titleResId, content, buttonTextResIds, listener);
	}

	public void showInputDialog(String tag, int titleResId, String text, int hintResId, int[] buttonTextResIds,
			CommonInputDialog.OnInputListener listener) {
		ToastUtil.showDialog(this, tag, titleResId, text, hintResId, buttonTextResIds, listener,
				CommonInputDialog.MODE_INPUT);
	}
}
