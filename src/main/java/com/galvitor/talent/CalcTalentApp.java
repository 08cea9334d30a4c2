package com.galvitor.talent;

import android.app.Application;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.galvitor.talent.calc.editor.EquationManager;
import com.galvitor.talent.calc.touch.EvalXmlParser;
import com.galvitor.talent.common.database.DatabaseHelper;

/**
 * The application; holds the app context that the static helpers read.
 */
public class CalcTalentApp extends Application {

	/**
	 * Stays null until onCreate runs, so every static helper below fails if it is called before
	 * the application is created.
	 */
	private static Context context;

	@Override
	public void onCreate() {
		super.onCreate();
		// Set before the start-up work so the static helpers can be used from this point on.
		context = getApplicationContext();
		// Start-up work that nothing else calls: open the database (it creates or upgrades the
		// tables), then load the bundled exchange rates, which DashBoardActivity waits for.
		DatabaseHelper.open(this);
		EvalXmlParser.syncCurrencyJson();
		// The bundled equation library is seeded here.
		EquationManager.getInstance().loadAllAssets();
	}

	public static Context getContext() {
		return context;
	}

	public static String getResString(int resId) {
		return context.getString(resId);
	}

	public static int getResColor(int resId) {
		return context.getResources().getColor(resId);
	}

	public static Drawable getResDrawable(int resId) {
		return context.getResources().getDrawable(resId);
	}

	public static int getScreenWidth() {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	/**
	 * Needs a view that is attached to a window; its window token says which window's keyboard to
	 * hide.
	 */
	public static void hideKeyboard(View view) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}
}
