/*
 * Hosts one calculator fragment in R.id.content_frame beneath a sliding menu layout, and rebuilds
 * the list of menu entries held by DashBoardManager.getInstance() each time the screen is created.
 * onCreate builds that list first, which also picks a TouchCalcFragment as the default content. It
 * then either keeps the fragment restored from saved state or commits the default, and on the
 * first start opens DashBoardMenuActivity. The static current field lets the menu screen call
 * openFragmentWithTag or switchFragment on the live instance; those calls and onSaveInstanceState
 * share contentFragment and currentTag. Key, back and click events reach contentFragment before
 * the default handling, and touches are swallowed until exchange rates exist.
 */
package com.galvitor.talent.application.dashboard.view;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;

import com.galvitor.talent.CalcTalentApp;
import com.galvitor.talent.application.dashboard.DashBoardManager;
import com.galvitor.talent.application.equation.view.EquationAddCalcFragment;
import com.galvitor.talent.application.normal.NormalCalcFragment;
import com.galvitor.talent.application.scientific.TecCalcFragment;
import com.galvitor.talent.application.touch.TouchCalcHistoryManager;
import com.galvitor.talent.application.touch.view.TouchCalcFragment;
import com.galvitor.talent.calc.editor.Worksheet;
import com.galvitor.talent.calc.touch.model.SimpleItem;
import com.galvitor.talent.common.activity.slide.BaseSlideActionBarActivity;
import com.galvitor.talent.common.activity.slide.BaseSlideFragment;
import com.galvitor.talent.common.app.AppPreferences;
import com.galvitor.talent.common.database.EquationGroupTable;
import com.galvitor.talent.common.database.ExchangeRateTable;
import com.galvitor.talent.common.util.SampleShareFactory;
import com.galvitor.talent.common.view.adapter.ImageTextItem;
import com.galvitor.talent.compat.actionbar.ActionBarHelper;
import com.galvitor.talent.compat.actionbar.internal.ActionBarController;
import com.puntek.calculator.R;

import java.util.List;

/**
 * contentFragment and currentTag are package-private, so other classes in this package that hold
 * current can read them. Any path that changes the shown screen has to keep the two in step,
 * because back handling compares the class of contentFragment while openFragmentWithTag compares
 * only currentTag.
 */
public class DashBoardActivity extends BaseSlideActionBarActivity {
    public static final String BROADCAST_ACTION_INIT_END = "BROADCAST_ACTION_INIT_END";
    /**
     * Category id for the first web block built in buildDashBoardItems. At 14 it sits one past
     * ID_PREGNANT (13), so it never equals any of the private ids 1 to 13, and its items carry an
     * id that no other block shares.
     */
    public static final long DEFAULT_CATEGORY_ID = 14;

    /**
     * Category ids 1 to 13, passed as the fifth ImageTextItem argument so that all items of one
     * block in buildDashBoardItems share a number. Going by their use below, ID_CURRENCY marks the
     * income-tax block, ID_UNIT the housing-loan block and ID_LOAN the deposit block.
     */
    private static final long ID_HOME = 1;
    private static final long ID_CURRENCY = 2;
    private static final long ID_UNIT = 3;
    private static final long ID_LOAN = 4;
    private static final long ID_INSURANCE = 5;
    private static final long ID_SPORT = 6;
    private static final long ID_LIFE = 7;
    private static final long ID_STOCK = 8;
    private static final long ID_FUND = 9;
    private static final long ID_BOND = 10;
    private static final long ID_CAR = 11;
    private static final long ID_FOREX = 12;
    private static final long ID_PREGNANT = 13;

    /**
     * 5 * 1000 evaluates to 5000, which is five seconds in milliseconds; the multiplication is
     * done in int and then widened to long, which is exact at this size.
     */
    private static final long SPLASH_DELAY_MS = 5 * 1000;
    /**
     * Both keys start with the fully qualified class name, which keeps these two entries apart
     * from keys that the superclass or the fragment manager may write into the same Bundle. The
     * content key holds a fragment reference and the tag key a plain String.
     */
    private static final String SAVE_INSTANCE_CONTENT_KEY = DashBoardActivity.class.getName() + ".SAVE_INSTANCE_CONTENT";
    private static final String SAVE_INSTANCE_CURRENT_TAG_KEY = DashBoardActivity.class.getName() + ".SAVE_INSTANCE_CURRENT_TAG";

    private ActionBarController actionBarController;

    /**
     * The shown main screen: the menu screen asks it to show the fragment of a chosen item.
     */
    static DashBoardActivity current;

    /**
     * Holds the fragment this activity treats as shown. It is null only from construction until
     * buildDashBoardItems runs in onCreate. After that, dispatchKeyEvent tests it for null, while
     * onClick and onSaveInstanceState use it directly, so those must not run before onCreate.
     */
    BaseSlideFragment contentFragment;
    /**
     * Label of the shown screen. It starts as the activity title, is replaced by the
     * touch-calculator label in buildDashBoardItems, and may be replaced again by the saved tag in
     * onCreate. switchFragment overwrites it. openFragmentWithTag compares requested tags with it
     * through equals, so it must be non-null before that method is called.
     */
    String currentTag;

    /**
     * Starts false and, once dispatchTouchEvent has set it to true, is never set back. The test at
     * the top of dispatchTouchEvent skips the assignment while the flag is true, so the
     * exchange-rate query stops running after its first success. It is a boxed Boolean, unboxed on
     * each test.
     */
    private Boolean initialized = false;

    /**
     * Order matters here. super.onCreate restores any saved fragments before getFragment is asked
     * for one. current is assigned first so the static reference points to this instance for the
     * rest of its setup. The item list is built before the saved-state branch because it supplies
     * the default fragment and tag that the else branch commits.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each new instance, including one recreated after a configuration change, overwrites the
        // reference left by an earlier one.
        current = this;
        // The up indicator is picked from AppPreferences before the layout is inflated;
        // setupActionBar chooses between the two drawables.
        setupActionBar();
        setContentView(R.layout.dashboard_content_frame);

        setTitle(R.string.app_full_name);

        // currentTag takes the title string set just above. On a fresh instance contentFragment is
        // still null, so buildDashBoardItems then replaces this value with the touch-calculator
        // label.
        currentTag = getTitle().toString();

        // This must run before the branch below, which commits the contentFragment created here
        // whenever no saved tag differs from the default label.
        buildDashBoardItems();

        // A screen recreated while another calculator was shown takes that fragment and tag back;
        // the fragment manager has already put the fragment back in the content frame, and the
        // home items keep the touch calculator that buildDashBoardItems made.
        String savedTag = savedInstanceState == null ? null
                : savedInstanceState.getString(SAVE_INSTANCE_CURRENT_TAG_KEY);
        // Worked cases. With no saved state, savedTag is null and the else branch commits the
        // default TouchCalcFragment. With a saved tag equal to the touch-calculator label, the
        // else branch also runs and a new TouchCalcFragment replaces whatever was restored into
        // the frame. With a saved tag such as the normal-calculator label, the restored fragment
        // is kept and becomes contentFragment.
        if (savedTag != null && !savedTag.equals(currentTag)) {
            // getFragment resolves the reference that putFragment wrote in onSaveInstanceState to
            // the instance super.onCreate restored. What was stored is contentFragment, typed
            // BaseSlideFragment, so the cast matches it.
            contentFragment = (BaseSlideFragment) getSupportFragmentManager().getFragment(
                    savedInstanceState, SAVE_INSTANCE_CONTENT_KEY);
            currentTag = savedTag;
        } else {
            // commit() only schedules the transaction, so the fragment is not yet added when
            // onCreate returns; the isAdded check in onClick covers that window.
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.content_frame, contentFragment)
                    .commit();
        }

        // With sliding disabled, the menu behind the content cannot be dragged open by a swipe.
        // The menu is reached through the up button instead, which starts DashBoardMenuActivity.
        getSlidingMenu().setSlidingEnabled(false);
        // Sets the view that sits behind the content in the sliding layout.
        setBehindContentView(R.layout.dashboard_menu_frame);

        // Only a first start goes on to the welcome step; on every other start onCreate ends here.
        if (!AppPreferences.isFirstStart()) return;

        // The menu screen is opened as the first-start screen with EXTRA_KEY_NEED_TRANSITION set
        // to false. The up-button path in onOptionsItemSelected leaves that extra unset.
        Intent welcomeIntent = new Intent(this, DashBoardMenuActivity.class);
        welcomeIntent.putExtra(DashBoardMenuActivity.EXTRA_KEY_NEED_TRANSITION, false);
        startActivity(welcomeIntent);

        // The flag is written right after startActivity, which only queues the launch. The next
        // onCreate, including one after rotation, returns at the isFirstStart check.
        AppPreferences.markFirstStartDone();
    }

    /**
     * Only the up button is handled here. It hides the soft keyboard through
     * CalcTalentApp.hideKeyboard with the sliding menu as the view argument, then starts
     * DashBoardMenuActivity without extras. Any other id goes to the superclass, and its result is
     * returned unchanged.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean consumed = false;
        switch (item.getItemId()) {
            case android.R.id.home:

                CalcTalentApp.hideKeyboard(getSlidingMenu());

                Intent menuIntent = new Intent(this, DashBoardMenuActivity.class);
                startActivity(menuIntent);
                consumed = true;

                break;
            default:
                consumed = super.onOptionsItemSelected(item);
        }

        return consumed;
    }

    /**
     * putFragment stores only a reference to contentFragment, which the fragment manager resolves
     * again on restore. contentFragment therefore has to be attached to this fragment manager at
     * save time. The tag is written beside it so onCreate can compare it with the default label
     * and decide whether to keep the restored fragment.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        getSupportFragmentManager().putFragment(outState, SAVE_INSTANCE_CONTENT_KEY,
                contentFragment);
        outState.putString(SAVE_INSTANCE_CURRENT_TAG_KEY, currentTag);
    }

    /**
     * Operator precedence makes this read (fragment handled it) || (MENU key auto-repeat) ? true :
     * default dispatch. The fragment sees every key first. If it declines, a MENU event with a
     * repeat count above zero, as sent while the key is held, is consumed. The first MENU press,
     * with count 0, still reaches super.dispatchKeyEvent. With contentFragment null, only the MENU
     * test applies.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return contentFragment != null && contentFragment.handleKeyEvent(event)
                || event.getRepeatCount() > 0 && event.getKeyCode() == KeyEvent.KEYCODE_MENU ? true
                : super.dispatchKeyEvent(event);
    }

    /**
     * The fragment handles back first. If it declines, any fragment class other than the home
     * item's switches back to that item. A matching class saves the touch history and sends the
     * task to the background without finishing the activity.
     */
    @Override
    public void onBackPressed() {
        if (contentFragment != null && contentFragment.handleBackPressed()) return;

        // Relies on item order: index 0 is the first item added in buildDashBoardItems, whose
        // action is the fragment that method chose as default, a TouchCalcFragment on a fresh
        // instance.
        ImageTextItem dashBoardItem = DashBoardManager.getInstance().getItem(0);
        // isInstance tests the class of contentFragment against the item's action, so any instance
        // of the same class counts as the home screen, not only the one stored in item 0.
        if (!contentFragment.getClass().isInstance(dashBoardItem.getAction())) {
            switchFragment(dashBoardItem.getAction(), dashBoardItem.getName());

        } else {
            // History is saved only on the path that leaves the screen, before
            // moveTaskToBack(true), which moves the whole task behind others whatever activity is
            // at its root.
            TouchCalcHistoryManager.getInstance().save();
            moveTaskToBack(true);
        }
    }

    /**
     * Swallows touch events until the configuration is ready.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // isConfigReady runs its query on each touch while the flag is false. Returning true
        // consumes the event, so no view sees a touch until the currency list holds at least one
        // entry.
        if (!initialized) {
            initialized = isConfigReady();
            if (!initialized) return true;
        }

        return super.dispatchTouchEvent(ev);
    }

    /**
     * Decides by tag alone: when fragtag equals currentTag, the fragment argument is ignored, so a
     * different fragment under the same tag is not shown. currentTag is non-null from onCreate on,
     * because both of its sources there are non-null strings.
     */
    public void openFragmentWithTag(BaseSlideFragment fragment, String fragtag) {
        // When the requested tag equals the current one, getSlidingMenu().showContent() is called with no switch. For a
        // different tag, a MenuSwitchCallback that carries the tag and fragment is registered
        // before that same call, so the switch happens from the listener rather than right away.
        // The listener has to be set before the call, or the switch would not be picked up.
        if (currentTag.equals(fragtag)) {
            getSlidingMenu().showContent();
        } else {
            getSlidingMenu().setOnAllOpenedListener(new MenuSwitchCallback(this, fragtag, fragment));
            getSlidingMenu().showContent();
        }
    }

    /**
     * Passes currentTag itself, so the equal-tag branch of openFragmentWithTag is always taken:
     * the menu slides away and no fragment is switched.
     */
    public void restoreCurrentFragment() {
        openFragmentWithTag(contentFragment, currentTag);
    }

    /**
     * currentTag changes at once, before the transaction runs, so a tag comparison made right
     * after sees the new label. The replace is committed asynchronously. SwitchFragmentTask is
     * posted to the sliding menu view's message queue, so it runs after this method returns rather
     * than inside it. contentFragment is not assigned here.
     */
    public void switchFragment(BaseSlideFragment fragment, String mainLabel) {
        currentTag = mainLabel;
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.content_frame, fragment)
                .commit();

        if (fragment.getTitle() != null) {
        }

        getSlidingMenu().post(new SwitchFragmentTask(this, fragment));
    }

    /**
     * If contentFragment still refers to a fragment that a later replace has taken out of the
     * frame, or to one whose commit has not run yet, isAdded is false and the click stops at the
     * superclass.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);

        // The click is passed to the fragment only when contentFragment.isAdded() returns true. The
        // superclass always sees it first.
        if (contentFragment.isAdded()) {
            contentFragment.onClick(view);
        }
    }

    /**
     * Refills the item list and, on a fresh instance, picks a TouchCalcFragment and its label as
     * the default screen. Each item gets a tag, title strings, an icon, a category id and a
     * category label. Built-in calculators carry a fragment action, while web items carry null and
     * an asset URL set with setDescription. Insertion order is list order, so the first item must
     * stay the default screen that onBackPressed returns to.
     */
    private void buildDashBoardItems() {
        DashBoardManager dbm = DashBoardManager.getInstance();
        // Without the clear, a second run, such as after rotation, would add every item again
        // after the ones already there; the isEmpty test only skips clearing a list that has
        // nothing in it.
        if (!dbm.getItems().isEmpty()) dbm.getItems().clear();

        // Only a fresh instance arrives here with null. The default fragment and label set here
        // feed the first three items below and the else branch in onCreate.
        if (contentFragment == null) {
            contentFragment = new TouchCalcFragment();
            currentTag = getString(R.string.dashboard_back_item_touch_calc);
        }

        // cateComm is the category label of the current block and is reassigned at the start of
        // the next one; every item built before that reassignment shares it.
        String cateComm = getString(R.string.dashboard_back_item_normal_calc_category);
        // The first three items all use currentTag as their tag and contentFragment as their
        // action, so they share one fragment instance and differ in label, icon and listener. Only
        // this one gets a timestamp, set to ID_HOME (1).
        ImageTextItem dashBoardItem = new ImageTextItem(
                currentTag, getString(R.string.app_full_name), getString(R.string.dashboard_back_item_touch_calc),
                R.drawable.img_category_changyong, ID_HOME, cateComm, contentFragment);
        dashBoardItem.setTimestamp(ID_HOME);

        dbm.addItem(dashBoardItem);
        dashBoardItem.setActionListener(new ShowNormalPageAction(this, dashBoardItem));

        dashBoardItem = new ImageTextItem(
                currentTag, getString(R.string.app_full_name), getString(R.string.dashboard_back_item_currency),
                R.drawable.img_category_huilv, ID_HOME, cateComm, contentFragment);
        // The "new" badge stays on until the exchange-rate screen has been clicked, as recorded in
        // AppPreferences.
        dashBoardItem.setNew(!AppPreferences.isExchangeRateClicked());
        dashBoardItem.setActionListener(new ShowCurrencyPageAction(this, dashBoardItem));

        dbm.addItem(dashBoardItem);

        // the unit item's listener is bound to the currency item
        ImageTextItem currencyItem = dashBoardItem;

        dashBoardItem = new ImageTextItem(
                currentTag, getString(R.string.app_full_name), getString(R.string.dashboard_back_item_unit),
                R.drawable.img_category_danwei, ID_HOME, cateComm, contentFragment);
        dashBoardItem.setActionListener(new ShowUnitPageAction(this, currencyItem));

        dbm.addItem(dashBoardItem);

        // Unlike the first three, this item uses its own label as tag and both titles, and its
        // action is a NormalCalcFragment created during this build, so each rebuild makes a fresh
        // instance; no listener is attached.
        dashBoardItem = new ImageTextItem(getString(R.string.dashboard_back_item_normal_calc), getString(R.string.dashboard_back_item_normal_calc),
                getString(R.string.dashboard_back_item_normal_calc), R.drawable.img_category_changyong, ID_HOME, cateComm, new NormalCalcFragment());
        dbm.addItem(dashBoardItem);
        // Same pattern as the item above, with the scientific label, the science icon and a new
        // TecCalcFragment.
        dashBoardItem = new ImageTextItem(getString(R.string.dashboard_back_item_tec_calc), getString(R.string.dashboard_back_item_tec_calc),
                getString(R.string.dashboard_back_item_tec_calc), R.drawable.img_icn_science, ID_HOME, cateComm, new TecCalcFragment());
        dbm.addItem(dashBoardItem);

        // Web items begin here. Every one shares the same fixed tag string and has a null action.
        // Each names its page through setDescription as an android_asset URL whose part after #
        // selects the route inside cacl.html. The radix entry still belongs to the first block,
        // with ID_HOME and the common category label.
        dashBoardItem = new ImageTextItem("com.galvitor.talent.common.view.adapter.CommonImageTextItem.COMMON_TAG_CORDOVA",
                getString(R.string.dashboard_back_item_common_radix),
                getString(R.string.dashboard_back_item_common_radix), R.drawable.img_category_erjinzhi,
                ID_HOME, cateComm, null);
        dashBoardItem.setDescription("file:///android_asset/cordova/www/cacl.html#common/radix");

        dbm.addItem(dashBoardItem);

        // The block under DEFAULT_CATEGORY_ID repeats pages found in later blocks with the same
        // URLs. For example, loan/house also appears under ID_UNIT and life/luck under ID_LIFE, so
        // one page can be listed under more than one category.
        cateComm = getString(R.string.dashboard_back_item_hot_category);
        dashBoardItem = new ImageTextItem("com.galvitor.talent.common.view.adapter.CommonImageTextItem.COMMON_TAG_CORDOVA",
                getString(R.string.dashboard_back_item_title_loan_house),
                getString(R.string.dashboard_back_item_loan_house), R.drawable.img_category_fangdai,
                DEFAULT_CATEGORY_ID, cateComm, null);
        dashBoardItem.setDescription("file:///android_asset/cordova/www/cacl.html#loan/house");

        dbm.addItem(dashBoardItem);

        dashBoardItem = new ImageTextItem("com.galvitor.talent.common.view.adapter.CommonImageTextItem.COMMON_TAG_CORDOVA",
                getString(R.string.dashboard_back_item_life_luck), getString(R.string.dashboard_back_item_life_luck),
                R.drawable.img_category_renpinjisuanqi, DEFAULT_CATEGORY_ID, cateComm, null);
        dashBoardItem.setDescription("file:///android_asset/cordova/www/cacl.html#life/luck");

        dbm.addItem(dashBoardItem);

        dashBoardItem = new ImageTextItem("com.galvitor.talent.common.view.adapter.CommonImageTextItem.COMMON_TAG_CORDOVA",
                getString(R.string.bmi_title), getString(R.string.dashboard_back_item_bmi),
                R.drawable.img_category_bmi, DEFAULT_CATEGORY_ID, cateComm, null);
        // This entry loads a different asset file with no route after #. Its badge follows the BMI
        // click preference and it gets an OptionToggleAction listener. The copy under ID_SPORT
        // reads the same preference but uses OptionToggleAltAction.
        dashBoardItem.setDescription("file:///android_asset/www/bmiindex.html");
        dashBoardItem.setNew(!AppPreferences.isBmiClicked());
        dashBoardItem.setActionListener(new OptionToggleAction(this, dashBoardItem));

        dbm.addItem(dashBoardItem);

        dashBoardItem = new ImageTextItem("com.galvitor.talent.common.view.adapter.CommonImageTextItem.COMMON_TAG_CORDOVA",
                getString(R.string.dashboard_back_item_pre_tax_salary),
                getString(R.string.dashboard_back_item_pre_tax_salary), R.drawable.img_category_shuiqian,
                DEFAULT_CATEGORY_ID, cateComm, null);
        dashBoardItem.setDescription("file:///android_asset/cordova/www/cacl.html#income/income");

        dbm.addItem(dashBoardItem);

        dashBoardItem = new ImageTextItem("com.galvitor.talent.common.view.adapter.CommonImageTextItem.COMMON_TAG_CORDOVA",
                getString(R.string.dashboard_back_item_title_loan_secondhand),
                getString(R.string.dashboard_back_item_loan_secondhand), R.drawable.img_category_ershoufang,
                DEFAULT_CATEGORY_ID, cateComm, null);
        dashBoardItem.setDescription("file:///android_asset/cordova/www/cacl.html#loan/secondhandhouse");

        dbm.addItem(dashBoardItem);

        dashBoardItem = new ImageTextItem("com.galvitor.talent.common.view.adapter.CommonImageTextItem.COMMON_TAG_CORDOVA",
                getString(R.string.dashboard_back_item_life_mobile),
                getString(R.string.dashboard_back_item_life_mobile), R.drawable.img_category_shoujiguishudi,
                DEFAULT_CATEGORY_ID, cateComm, null);
        dashBoardItem.setDescription("file:///android_asset/cordova/www/cacl.html#life/mobile");

        dbm.addItem(dashBoardItem);

        dashBoardItem = new ImageTextItem("com.galvitor.talent.common.view.adapter.CommonImageTextItem.COMMON_TAG_CORDOVA",
                getString(R.string.dashboard_back_item_life_fate), getString(R.string.dashboard_back_item_life_fate),
                R.drawable.img_category_yuanfen, DEFAULT_CATEGORY_ID, cateComm, null);
        dashBoardItem.setDescription("file:///android_asset/cordova/www/cacl.html#life/fate");

        dbm.addItem(dashBoardItem);

        dashBoardItem = new ImageTextItem("com.galvitor.talent.common.view.adapter.CommonImageTextItem.COMMON_TAG_CORDOVA",
                getString(R.string.dashboard_back_item_sport_exp), getString(R.string.dashboard_back_item_sport_exp),
                R.drawable.img_category_kalilu, DEFAULT_CATEGORY_ID, cateComm, null);
        dashBoardItem.setDescription("file:///android_asset/cordova/www/cacl.html#sport/exp");

        dbm.addItem(dashBoardItem);

        // Income-tax block, tagged ID_CURRENCY (2); its first entry repeats the pre-tax salary
        // page from the block above.
        cateComm = getString(R.string.dashboard_back_item_individual_income_tax_calc_category);
        dashBoardItem = new ImageTextItem("com.galvitor.talent.common.view.adapter.CommonImageTextItem.COMMON_TAG_CORDOVA",
                getString(R.string.dashboard_back_item_pre_tax_salary), getString(R.string.dashboard_back_item_pre_tax_salary),
                R.drawable.img_category_shuiqian, ID_CURRENCY, cateComm, null);
        dashBoardItem.setDescription("file:///android_asset/cordova/www/cacl.html#income/income");

        dbm.addItem(dashBoardItem);

        dashBoardItem = new ImageTextItem("com.galvitor.talent.common.view.adapter.CommonImageTextItem.COMMON_TAG_CORDOVA",
                getString(R.string.dashboard_back_item_after_tax_salary), getString(R.string.dashboard_back_item_after_tax_salary),
                R.drawable.img_category_shuihou, ID_CURRENCY, cateComm, null);
        dashBoardItem.setDescription("file:///android_asset/cordova/www/cacl.html#income/real-income");

        dbm.addItem(dashBoardItem);

        dashBoardItem = new ImageTextItem("com.galvitor.talent.common.view.adapter.CommonImageTextItem.COMMON_TAG_CORDOVA",
                getString(R.string.dashboard_back_item_labor_remuneration), getString(R.string.dashboard_back_item_labor_remuneration),
                R.drawable.img_category_laowu, ID_CURRENCY, cateComm, null);
        dashBoardItem.setDescription("file:///android_asset/cordova/www/cacl.html#income/remuneration");

        dbm.addItem(dashBoardItem);

        dashBoardItem = new ImageTextItem("com.galvitor.talent.common.view.adapter.CommonImageTextItem.COMMON_TAG_CORDOVA",
                getString(R.string.dashboard_back_item_individual_operation), getString(R.string.dashboard_back_item_individual_operation),
                R.drawable.img_category_geti, ID_CURRENCY, cateComm, null);
        dashBoardItem.setDescription("file:///android_asset/cordova/www/cacl.html#income/personal");

        dbm.addItem(dashBoardItem);

        dashBoardItem = new ImageTextItem("com.galvitor.talent.common.view.adapter.CommonImageTextItem.COMMON_TAG_CORDOVA",
                getString(R.string.dashboard_back_item_income_cbcz), getString(R.string.dashboard_back_item_income_cbcz),
                R.drawable.img_category_chengbaochengzu, ID_CURRENCY, cateComm, null);
        dashBoardItem.setDescription("file:///android_asset/cordova/www/cacl.html#income/cbcz");
        dbm.addItem(dashBoardItem);

        dashBoardItem = new ImageTextItem("com.galvitor.talent.common.view.adapter.CommonImageTextItem.COMMON_TAG_CORDOVA",
                getString(R.string.dashboard_back_item_income_nzj), getString(R.string.dashboard_back_item_income_nzj),
                R.drawable.img_category_nianzhongjiang, ID_CURRENCY, cateComm, null);
        dashBoardItem.setDescription("file:///android_asset/cordova/www/cacl.html#income/nzj");
        dbm.addItem(dashBoardItem);

        dashBoardItem = new ImageTextItem("com.galvitor.talent.common.view.adapter.CommonImageTextItem.COMMON_TAG_CORDOVA",
                getString(R.string.dashboard_back_item_income_gcsd), getString(R.string.dashboard_back_item_income_gcsd),
                R.drawable.img_category_gaochousuode, ID_CURRENCY, cateComm, null);
        dashBoardItem.setDescription("file:///android_asset/cordova/www/cacl.html#income/gcsd");
        dbm.addItem(dashBoardItem);

        dashBoardItem = new ImageTextItem("com.galvitor.talent.common.view.adapter.CommonImageTextItem.COMMON_TAG_CORDOVA",
                getString(R.string.dashboard_back_item_income_txqsy), getString(R.string.dashboard_back_item_income_txqsy),
                R.drawable.img_category_texuquan, ID_CURRENCY, cateComm, null);
        dashBoardItem.setDescription("file:///android_asset/cordova/www/cacl.html#income/txqsy");
        dbm.addItem(dashBoardItem);

        dashBoardItem = new ImageTextItem("com.galvitor.talent.common.view.adapter.CommonImageTextItem.COMMON_TAG_CORDOVA",
                getString(R.string.dashboard_back_item_income_cczl), getString(R.string.dashboard_back_item_income_cczl),
                R.drawable.img_category_caichanzulin, ID_CURRENCY, cateComm, null);
        dashBoardItem.setDescription("file:///android_asset/cordova/www/cacl.html#income/cczl");
        dbm.addItem(dashBoardItem);

        dashBoardItem = new ImageTextItem("com.galvitor.talent.common.view.adapter.CommonImageTextItem.COMMON_TAG_CORDOVA",
                getString(R.string.dashboard_back_item_income_cczr), getString(R.string.dashboard_back_item_income_cczr),
                R.drawable.img_category_caichanzhuanrang, ID_CURRENCY, cateComm, null);
        dashBoardItem.setDescription("file:///android_asset/cordova/www/cacl.html#income/cczr");
        dbm.addItem(dashBoardItem);

        dashBoardItem = new ImageTextItem("com.galvitor.talent.common.view.adapter.CommonImageTextItem.COMMON_TAG_CORDOVA",
                getString(R.string.dashboard_back_item_income_lxgxhl), getString(R.string.dashboard_back_item_income_lxgxhl),
                R.drawable.img_category_lixixguxihongli, ID_CURRENCY, cateComm, null);
        dashBoardItem.setDescription("file:///android_asset/cordova/www/cacl.html#income/lxgxhl");
        dbm.addItem(dashBoardItem);

        dashBoardItem = new ImageTextItem("com.galvitor.talent.common.view.adapter.CommonImageTextItem.COMMON_TAG_CORDOVA",
                getString(R.string.dashboard_back_item_income_oursd), getString(R.string.dashboard_back_item_income_oursd),
                R.drawable.img_category_ouransuode, ID_CURRENCY, cateComm, null);
        dashBoardItem.setDescription("file:///android_asset/cordova/www/cacl.html#income/oursd");
        dbm.addItem(dashBoardItem);

        dashBoardItem = new ImageTextItem("com.galvitor.talent.common.view.adapter.CommonImageTextItem.COMMON_TAG_CORDOVA",
                getString(R.string.dashboard_back_item_income_qtsd), getString(R.string.dashboard_back_item_income_qtsd),
                R.drawable.img_category_qitasuode, ID_CURRENCY, cateComm, null);
        dashBoardItem.setDescription("file:///android_asset/cordova/www/cacl.html#income/qtsd");
        dbm.addItem(dashBoardItem);

        // Housing-loan block, tagged ID_UNIT (3); loan/house and loan/secondhandhouse repeat pages
        // from the DEFAULT_CATEGORY_ID block.
        cateComm = getString(R.string.dashboard_back_item_housing_loan_calc_category);
        dashBoardItem = new ImageTextItem("com.galvitor.talent.common.view.adapter.CommonImageTextItem.COMMON_TAG_CORDOVA",
                getString(R.string.dashboard_back_item_loan_affordability), getString(R.string.dashboard_back_item_loan_affordability),
                R.drawable.img_category_goufangpinggu, ID_UNIT, cateComm, null);
        dashBoardItem.setDescription("file:///android_asset/cordova/www/cacl.html#loan/affordability");

        dbm.addItem(dashBoardItem);

        dashBoardItem = new ImageTextItem("com.galvitor.talent.common.view.adapter.CommonImageTextItem.COMMON_TAG_CORDOVA",
                getString(R.string.dashboard_back_item_title_loan_house), getString(R.string.dashboard_back_item_loan_house),
                R.drawable.img_category_fangdai, ID_UNIT, cateComm, null);
        dashBoardItem.setDescription("file:///android_asset/cordova/www/cacl.html#loan/house");

        dbm.addItem(dashBoardItem);

        dashBoardItem = new ImageTextItem("com.galvitor.talent.common.view.adapter.CommonImageTextItem.COMMON_TAG_CORDOVA",
                getString(R.string.dashboard_back_item_loan_prepayment), getString(R.string.dashboard_back_item_loan_prepayment),
                R.drawable.img_category_tiqian, ID_UNIT, cateComm, null);
        dashBoardItem.setDescription("file:///android_asset/cordova/www/cacl.html#loan/prepayment");

        dbm.addItem(dashBoardItem);

        dashBoardItem = new ImageTextItem("com.galvitor.talent.common.view.adapter.CommonImageTextItem.COMMON_TAG_CORDOVA",
                getString(R.string.dashboard_back_item_loan_tax), getString(R.string.dashboard_back_item_loan_tax),
                R.drawable.img_category_shuifeijisuanqi, ID_UNIT, cateComm, null);
        dashBoardItem.setDescription("file:///android_asset/cordova/www/cacl.html#loan/tax");

        dbm.addItem(dashBoardItem);

        dashBoardItem = new ImageTextItem("com.galvitor.talent.common.view.adapter.CommonImageTextItem.COMMON_TAG_CORDOVA",
                getString(R.string.dashboard_back_item_loan_fund), getString(R.string.dashboard_back_item_loan_fund),
                R.drawable.img_category_gongjijindaikuanedu, ID_UNIT, cateComm, null);
        dashBoardItem.setDescription("file:///android_asset/cordova/www/cacl.html#loan/fund");

        dbm.addItem(dashBoardItem);

        dashBoardItem = new ImageTextItem("com.galvitor.talent.common.view.adapter.CommonImageTextItem.COMMON_TAG_CORDOVA",
                getString(R.string.dashboard_back_item_title_loan_secondhand), getString(R.string.dashboard_back_item_loan_secondhand),
                R.drawable.img_category_ershoufang, ID_UNIT, cateComm, null);
        dashBoardItem.setDescription("file:///android_asset/cordova/www/cacl.html#loan/secondhandhouse");

        dbm.addItem(dashBoardItem);

        // Deposit block, tagged ID_LOAN (4); its last four routes start with bank/ rather than
        // deposit/, but they still take this category id and label.
        cateComm = getString(R.string.dashboard_back_item_deposit_calc_category);
        dashBoardItem = new ImageTextItem("com.galvitor.talent.common.view.adapter.CommonImageTextItem.COMMON_TAG_CORDOVA",
                getString(R.string.dashboard_back_item_deposit_current), getString(R.string.dashboard_back_item_deposit_current),
                R.drawable.img_category_gyiqu, ID_LOAN, cateComm, null);
        dashBoardItem.setDescription("file:///android_asset/cordova/www/cacl.html#deposit/current");

        dbm.addItem(dashBoardItem);

        dashBoardItem = new ImageTextItem("com.galvitor.talent.common.view.adapter.CommonImageTextItem.COMMON_TAG_CORDOVA",
                getString(R.string.dashboard_back_item_deposit_zxzq), getString(R.string.dashboard_back_item_deposit_zxzq),
                R.drawable.img_category_zhengcun, ID_LOAN, cateComm, null);
        dashBoardItem.setDescription("file:///android_asset/cordova/www/cacl.html#deposit/zxzq");

        dbm.addItem(dashBoardItem);

        dashBoardItem = new ImageTextItem("com.galvitor.talent.common.view.adapter.CommonImageTextItem.COMMON_TAG_CORDOVA",
                getString(R.string.dashboard_back_item_deposit_lxzq), getString(R.string.dashboard_back_item_deposit_lxzq),
                R.drawable.img_category_lingcun, ID_LOAN, cateComm, null);
        dashBoardItem.setDescription("file:///android_asset/cordova/www/cacl.html#deposit/lxzq");

        dbm.addItem(dashBoardItem);

        dashBoardItem = new ImageTextItem("com.galvitor.talent.common.view.adapter.CommonImageTextItem.COMMON_TAG_CORDOVA",
                getString(R.string.dashboard_back_item_deposit_dhlb), getString(R.string.dashboard_back_item_deposit_dhlb),
                R.drawable.img_category_dinghuo, ID_LOAN, cateComm, null);
        dashBoardItem.setDescription("file:///android_asset/cordova/www/cacl.html#deposit/dhlb");
        dbm.addItem(dashBoardItem);

        dashBoardItem = new ImageTextItem("com.galvitor.talent.common.view.adapter.CommonImageTextItem.COMMON_TAG_CORDOVA",
                getString(R.string.dashboard_back_item_bank_zclq), getString(R.string.dashboard_back_item_bank_zclq),
                R.drawable.img_category_zhengcunlingqu, ID_LOAN, cateComm, null);
        dashBoardItem.setDescription("file:///android_asset/cordova/www/cacl.html#bank/zclq");

        dbm.addItem(dashBoardItem);

        dashBoardItem = new ImageTextItem("com.galvitor.talent.common.view.adapter.CommonImageTextItem.COMMON_TAG_CORDOVA",
                getString(R.string.dashboard_back_item_bank_cbqx), getString(R.string.dashboard_back_item_bank_cbqx),
                R.drawable.img_category_cunbenquxi, ID_LOAN, cateComm, null);
        dashBoardItem.setDescription("file:///android_asset/cordova/www/cacl.html#bank/cbqx");

        dbm.addItem(dashBoardItem);

        dashBoardItem = new ImageTextItem("com.galvitor.talent.common.view.adapter.CommonImageTextItem.COMMON_TAG_CORDOVA",
                getString(R.string.dashboard_back_item_bank_tzck), getString(R.string.dashboard_back_item_bank_tzck),
                R.drawable.img_category_tongzhicunkuan, ID_LOAN, cateComm, null);
        dashBoardItem.setDescription("file:///android_asset/cordova/www/cacl.html#bank/tzck");

        dbm.addItem(dashBoardItem);

        dashBoardItem = new ImageTextItem("com.galvitor.talent.common.view.adapter.CommonImageTextItem.COMMON_TAG_CORDOVA",
                getString(R.string.dashboard_back_item_bank_education), getString(R.string.dashboard_back_item_bank_education),
                R.drawable.img_category_jiaoyuchuxu, ID_LOAN, cateComm, null);
        dashBoardItem.setDescription("file:///android_asset/cordova/www/cacl.html#bank/education");

        dbm.addItem(dashBoardItem);

        // Insurance block, tagged ID_INSURANCE (5), six pages under insurance/ routes.
        cateComm = getString(R.string.dashboard_back_item_insurance_calc_category);
        dashBoardItem = new ImageTextItem("com.galvitor.talent.common.view.adapter.CommonImageTextItem.COMMON_TAG_CORDOVA",
                getString(R.string.dashboard_back_item_insurance_medical), getString(R.string.dashboard_back_item_insurance_medical),
                R.drawable.img_category_yiliao, ID_INSURANCE, cateComm, null);
        dashBoardItem.setDescription("file:///android_asset/cordova/www/cacl.html#insurance/medical");

        dbm.addItem(dashBoardItem);

        dashBoardItem = new ImageTextItem("com.galvitor.talent.common.view.adapter.CommonImageTextItem.COMMON_TAG_CORDOVA",
                getString(R.string.dashboard_back_item_insurance_gongshang), getString(R.string.dashboard_back_item_insurance_gongshang),
                R.drawable.img_category_gongshang, ID_INSURANCE, cateComm, null);
        dashBoardItem.setDescription("file:///android_asset/cordova/www/cacl.html#insurance/gongshang");

        dbm.addItem(dashBoardItem);

        dashBoardItem = new ImageTextItem("com.galvitor.talent.common.view.adapter.CommonImageTextItem.COMMON_TAG_CORDOVA",
                getString(R.string.dashboard_back_item_insurance_yanglao), getString(R.string.dashboard_back_item_insurance_yanglao),
                R.drawable.img_category_yanglao, ID_INSURANCE, cateComm, null);
        dashBoardItem.setDescription("file:///android_asset/cordova/www/cacl.html#insurance/yanglao");

        dbm.addItem(dashBoardItem);

        dashBoardItem = new ImageTextItem("com.galvitor.talent.common.view.adapter.CommonImageTextItem.COMMON_TAG_CORDOVA",
                getString(R.string.dashboard_back_item_insurance_tuixiu), getString(R.string.dashboard_back_item_insurance_tuixiu),
                R.drawable.img_category_tuixiu, ID_INSURANCE, cateComm, null);
        dashBoardItem.setDescription("file:///android_asset/cordova/www/cacl.html#insurance/tuixiu");

        dbm.addItem(dashBoardItem);

        dashBoardItem = new ImageTextItem("com.galvitor.talent.common.view.adapter.CommonImageTextItem.COMMON_TAG_CORDOVA",
                getString(R.string.dashboard_back_item_insurance_shiye), getString(R.string.dashboard_back_item_insurance_shiye),
                R.drawable.img_category_shiyebaoxian, ID_INSURANCE, cateComm, null);
        dashBoardItem.setDescription("file:///android_asset/cordova/www/cacl.html#insurance/shiye");

        dbm.addItem(dashBoardItem);

        dashBoardItem = new ImageTextItem("com.galvitor.talent.common.view.adapter.CommonImageTextItem.COMMON_TAG_CORDOVA",
                getString(R.string.dashboard_back_item_insurance_shouxian), getString(R.string.dashboard_back_item_insurance_shouxian),
                R.drawable.img_category_shouxianedu, ID_INSURANCE, cateComm, null);
        dashBoardItem.setDescription("file:///android_asset/cordova/www/cacl.html#insurance/shouxian");

        dbm.addItem(dashBoardItem);

        // Sport block, tagged ID_SPORT (6). It opens with the second BMI entry and also repeats
        // sport/exp from the DEFAULT_CATEGORY_ID block.
        cateComm = getString(R.string.dashboard_back_item_sport_category);
        dashBoardItem = new ImageTextItem("com.galvitor.talent.common.view.adapter.CommonImageTextItem.COMMON_TAG_CORDOVA",
                getString(R.string.bmi_title), getString(R.string.dashboard_back_item_bmi),
                R.drawable.img_category_bmi, ID_SPORT, cateComm, null);
        dashBoardItem.setDescription("file:///android_asset/www/bmiindex.html");
        dashBoardItem.setNew(!AppPreferences.isBmiClicked());
        dashBoardItem.setActionListener(new OptionToggleAltAction(this, dashBoardItem));

        dbm.addItem(dashBoardItem);

        dashBoardItem = new ImageTextItem("com.galvitor.talent.common.view.adapter.CommonImageTextItem.COMMON_TAG_CORDOVA",
                getString(R.string.dashboard_back_item_sport_runexp), getString(R.string.dashboard_back_item_sport_runexp),
                R.drawable.img_category_paobuxiaohao, ID_SPORT, cateComm, null);
        dashBoardItem.setDescription("file:///android_asset/cordova/www/cacl.html#sport/runexp");

        dbm.addItem(dashBoardItem);

        dashBoardItem = new ImageTextItem("com.galvitor.talent.common.view.adapter.CommonImageTextItem.COMMON_TAG_CORDOVA",
                getString(R.string.dashboard_back_item_sport_run), getString(R.string.dashboard_back_item_sport_run),
                R.drawable.img_category_paobuxunlian, ID_SPORT, cateComm, null);
        dashBoardItem.setDescription("file:///android_asset/cordova/www/cacl.html#sport/run");

        dbm.addItem(dashBoardItem);

        dashBoardItem = new ImageTextItem("com.galvitor.talent.common.view.adapter.CommonImageTextItem.COMMON_TAG_CORDOVA",
                getString(R.string.dashboard_back_item_sport_basal), getString(R.string.dashboard_back_item_sport_basal),
                R.drawable.img_category_jichudaixie, ID_SPORT, cateComm, null);
        dashBoardItem.setDescription("file:///android_asset/cordova/www/cacl.html#sport/basal");

        dbm.addItem(dashBoardItem);

        dashBoardItem = new ImageTextItem("com.galvitor.talent.common.view.adapter.CommonImageTextItem.COMMON_TAG_CORDOVA",
                getString(R.string.dashboard_back_item_sport_exp), getString(R.string.dashboard_back_item_sport_exp),
                R.drawable.img_category_kalilu, ID_SPORT, cateComm, null);
        dashBoardItem.setDescription("file:///android_asset/cordova/www/cacl.html#sport/exp");

        dbm.addItem(dashBoardItem);

        dashBoardItem = new ImageTextItem("com.galvitor.talent.common.view.adapter.CommonImageTextItem.COMMON_TAG_CORDOVA",
                getString(R.string.dashboard_back_item_sport_dayexp), getString(R.string.dashboard_back_item_sport_dayexp),
                R.drawable.img_category_meirikalilu, ID_SPORT, cateComm, null);
        dashBoardItem.setDescription("file:///android_asset/cordova/www/cacl.html#sport/dayexp");

        dbm.addItem(dashBoardItem);

        // Life block, tagged ID_LIFE (7); mobile, luck and fate repeat entries of the
        // DEFAULT_CATEGORY_ID block with the same routes.
        cateComm = getString(R.string.dashboard_back_item_life_calc_category);
        dashBoardItem = new ImageTextItem("com.galvitor.talent.common.view.adapter.CommonImageTextItem.COMMON_TAG_CORDOVA",
                getString(R.string.dashboard_back_item_life_birth), getString(R.string.dashboard_back_item_life_birth),
                R.drawable.img_category_shengchenbazi, ID_LIFE, cateComm, null);
        dashBoardItem.setDescription("file:///android_asset/cordova/www/cacl.html#life/birth");

        dbm.addItem(dashBoardItem);

        dashBoardItem = new ImageTextItem("com.galvitor.talent.common.view.adapter.CommonImageTextItem.COMMON_TAG_CORDOVA",
                getString(R.string.dashboard_back_item_life_mobile), getString(R.string.dashboard_back_item_life_mobile),
                R.drawable.img_category_shoujiguishudi, ID_LIFE, cateComm, null);
        dashBoardItem.setDescription("file:///android_asset/cordova/www/cacl.html#life/mobile");

        dbm.addItem(dashBoardItem);

        dashBoardItem = new ImageTextItem("com.galvitor.talent.common.view.adapter.CommonImageTextItem.COMMON_TAG_CORDOVA",
                getString(R.string.dashboard_back_item_life_luck), getString(R.string.dashboard_back_item_life_luck),
                R.drawable.img_category_renpinjisuanqi, ID_LIFE, cateComm, null);
        dashBoardItem.setDescription("file:///android_asset/cordova/www/cacl.html#life/luck");

        dbm.addItem(dashBoardItem);

        dashBoardItem = new ImageTextItem("com.galvitor.talent.common.view.adapter.CommonImageTextItem.COMMON_TAG_CORDOVA",
                getString(R.string.dashboard_back_item_life_fate), getString(R.string.dashboard_back_item_life_fate),
                R.drawable.img_category_yuanfen, ID_LIFE, cateComm, null);
        dashBoardItem.setDescription("file:///android_asset/cordova/www/cacl.html#life/fate");

        dbm.addItem(dashBoardItem);

        dashBoardItem = new ImageTextItem("com.galvitor.talent.common.view.adapter.CommonImageTextItem.COMMON_TAG_CORDOVA",
                getString(R.string.dashboard_back_item_life_ip), getString(R.string.dashboard_back_item_life_ip),
                R.drawable.img_category_ip, ID_LIFE, cateComm, null);
        dashBoardItem.setDescription("file:///android_asset/cordova/www/cacl.html#life/ip");

        dbm.addItem(dashBoardItem);

        dashBoardItem = new ImageTextItem("com.galvitor.talent.common.view.adapter.CommonImageTextItem.COMMON_TAG_CORDOVA",
                getString(R.string.dashboard_back_item_life_indentity), getString(R.string.dashboard_back_item_life_indentity),
                R.drawable.img_category_guishudi, ID_LIFE, cateComm, null);
        dashBoardItem.setDescription("file:///android_asset/cordova/www/cacl.html#life/indentity");

        dbm.addItem(dashBoardItem);

        dashBoardItem = new ImageTextItem("com.galvitor.talent.common.view.adapter.CommonImageTextItem.COMMON_TAG_CORDOVA",
                getString(R.string.dashboard_back_item_life_date), getString(R.string.dashboard_back_item_life_date),
                R.drawable.img_category_riqi, ID_LIFE, cateComm, null);
        dashBoardItem.setDescription("file:///android_asset/cordova/www/cacl.html#life/date");

        dbm.addItem(dashBoardItem);

        // Stock block, tagged ID_STOCK (8), four pages under stock/ routes.
        cateComm = getString(R.string.dashboard_back_item_stock_calc_category);
        dashBoardItem = new ImageTextItem("com.galvitor.talent.common.view.adapter.CommonImageTextItem.COMMON_TAG_CORDOVA",
                getString(R.string.dashboard_back_item_stock_jysxf), getString(R.string.dashboard_back_item_stock_jysxf),
                R.drawable.img_category_jiaoyishouxufei, ID_STOCK, cateComm, null);
        dashBoardItem.setDescription("file:///android_asset/cordova/www/cacl.html#stock/jysxf");

        dbm.addItem(dashBoardItem);

        dashBoardItem = new ImageTextItem("com.galvitor.talent.common.view.adapter.CommonImageTextItem.COMMON_TAG_CORDOVA",
                getString(R.string.dashboard_back_item_stock_tzsy), getString(R.string.dashboard_back_item_stock_tzsy),
                R.drawable.img_category_touzisunyi, ID_STOCK, cateComm, null);
        dashBoardItem.setDescription("file:///android_asset/cordova/www/cacl.html#stock/tzsy");

        dbm.addItem(dashBoardItem);

        dashBoardItem = new ImageTextItem("com.galvitor.talent.common.view.adapter.CommonImageTextItem.COMMON_TAG_CORDOVA",
                getString(R.string.dashboard_back_item_stock_bbmc), getString(R.string.dashboard_back_item_stock_bbmc),
                R.drawable.img_category_baobenmaichujia, ID_STOCK, cateComm, null);
        dashBoardItem.setDescription("file:///android_asset/cordova/www/cacl.html#stock/bbmc");

        dbm.addItem(dashBoardItem);

        dashBoardItem = new ImageTextItem("com.galvitor.talent.common.view.adapter.CommonImageTextItem.COMMON_TAG_CORDOVA",
                getString(R.string.dashboard_back_item_stock_bond_profit), getString(R.string.dashboard_back_item_stock_bond_profit),
                R.drawable.img_category_shiyinglv, ID_STOCK, cateComm, null);
        dashBoardItem.setDescription("file:///android_asset/cordova/www/cacl.html#stock/bond-profit");

        dbm.addItem(dashBoardItem);

        // Fund block, tagged ID_FUND (9), four pages under fund/ routes.
        cateComm = getString(R.string.dashboard_back_item_fund_calc_category);
        dashBoardItem = new ImageTextItem("com.galvitor.talent.common.view.adapter.CommonImageTextItem.COMMON_TAG_CORDOVA",
                getString(R.string.dashboard_back_item_fund_rgfe), getString(R.string.dashboard_back_item_fund_rgfe),
                R.drawable.img_category_rengoufene, ID_FUND, cateComm, null);
        dashBoardItem.setDescription("file:///android_asset/cordova/www/cacl.html#fund/rgfe");

        dbm.addItem(dashBoardItem);

        dashBoardItem = new ImageTextItem("com.galvitor.talent.common.view.adapter.CommonImageTextItem.COMMON_TAG_CORDOVA",
                getString(R.string.dashboard_back_item_fund_sgfe), getString(R.string.dashboard_back_item_fund_sgfe),
                R.drawable.img_category_shengoufene, ID_FUND, cateComm, null);
        dashBoardItem.setDescription("file:///android_asset/cordova/www/cacl.html#fund/sgfe");

        dbm.addItem(dashBoardItem);

        dashBoardItem = new ImageTextItem("com.galvitor.talent.common.view.adapter.CommonImageTextItem.COMMON_TAG_CORDOVA",
                getString(R.string.dashboard_back_item_fund_shzj), getString(R.string.dashboard_back_item_fund_shzj),
                R.drawable.img_category_shuhuizijin, ID_FUND, cateComm, null);
        dashBoardItem.setDescription("file:///android_asset/cordova/www/cacl.html#fund/dhzj");

        dbm.addItem(dashBoardItem);

        dashBoardItem = new ImageTextItem("com.galvitor.talent.common.view.adapter.CommonImageTextItem.COMMON_TAG_CORDOVA",
                getString(R.string.dashboard_back_item_fund_fbsy), getString(R.string.dashboard_back_item_fund_fbsy),
                R.drawable.img_category_fengjisunyi, ID_FUND, cateComm, null);
        dashBoardItem.setDescription("file:///android_asset/cordova/www/cacl.html#fund/fbxy");

        dbm.addItem(dashBoardItem);

        // Bond block, tagged ID_BOND (10), four pages under bond/ routes.
        cateComm = getString(R.string.dashboard_back_item_bond_calc_category);
        dashBoardItem = new ImageTextItem("com.galvitor.talent.common.view.adapter.CommonImageTextItem.COMMON_TAG_CORDOVA",
                getString(R.string.dashboard_back_item_bond_syl), getString(R.string.dashboard_back_item_bond_syl),
                R.drawable.img_category_zhaiquanshouyilv, ID_BOND, cateComm, null);
        dashBoardItem.setDescription("file:///android_asset/cordova/www/cacl.html#bond/syl");

        dbm.addItem(dashBoardItem);

        dashBoardItem = new ImageTextItem("com.galvitor.talent.common.view.adapter.CommonImageTextItem.COMMON_TAG_CORDOVA",
                getString(R.string.dashboard_back_item_bond_dqsyl), getString(R.string.dashboard_back_item_bond_dqsyl),
                R.drawable.img_category_daoqishouyilv, ID_BOND, cateComm, null);
        dashBoardItem.setDescription("file:///android_asset/cordova/www/cacl.html#bond/dqsyl");

        dbm.addItem(dashBoardItem);

        dashBoardItem = new ImageTextItem("com.galvitor.talent.common.view.adapter.CommonImageTextItem.COMMON_TAG_CORDOVA",
                getString(R.string.dashboard_back_item_bond_rgsyl), getString(R.string.dashboard_back_item_bond_rgsyl),
                R.drawable.img_category_rengoushouyilv, ID_BOND, cateComm, null);
        dashBoardItem.setDescription("file:///android_asset/cordova/www/cacl.html#bond/rgsyl");

        dbm.addItem(dashBoardItem);

        dashBoardItem = new ImageTextItem("com.galvitor.talent.common.view.adapter.CommonImageTextItem.COMMON_TAG_CORDOVA",
                getString(R.string.dashboard_back_item_bond_mmbj), getString(R.string.dashboard_back_item_bond_mmbj),
                R.drawable.img_category_maimaibijiao, ID_BOND, cateComm, null);
        dashBoardItem.setDescription("file:///android_asset/cordova/www/cacl.html#bond/mmbj");

        dbm.addItem(dashBoardItem);

        // Car block, tagged ID_CAR (11); the first two routes start with car/ and the last three
        // with auto/.
        cateComm = getString(R.string.dashboard_back_item_car_calc_category);
        dashBoardItem = new ImageTextItem("com.galvitor.talent.common.view.adapter.CommonImageTextItem.COMMON_TAG_CORDOVA",
                getString(R.string.dashboard_back_item_car_full), getString(R.string.dashboard_back_item_car_full),
                R.drawable.img_category_quankuangouche, ID_CAR, cateComm, null);
        dashBoardItem.setDescription("file:///android_asset/cordova/www/cacl.html#car/full");

        dbm.addItem(dashBoardItem);

        dashBoardItem = new ImageTextItem("com.galvitor.talent.common.view.adapter.CommonImageTextItem.COMMON_TAG_CORDOVA",
                getString(R.string.dashboard_back_item_car_loan), getString(R.string.dashboard_back_item_car_loan),
                R.drawable.img_category_daikuangouche, ID_CAR, cateComm, null);
        dashBoardItem.setDescription("file:///android_asset/cordova/www/cacl.html#car/loan");

        dbm.addItem(dashBoardItem);

        dashBoardItem = new ImageTextItem("com.galvitor.talent.common.view.adapter.CommonImageTextItem.COMMON_TAG_CORDOVA",
                getString(R.string.dashboard_back_item_car_insurance), getString(R.string.dashboard_back_item_car_insurance),
                R.drawable.img_category_chexian, ID_CAR, cateComm, null);
        dashBoardItem.setDescription("file:///android_asset/cordova/www/cacl.html#auto/insurance");

        dbm.addItem(dashBoardItem);

        dashBoardItem = new ImageTextItem("com.galvitor.talent.common.view.adapter.CommonImageTextItem.COMMON_TAG_CORDOVA",
                getString(R.string.dashboard_back_item_car_tax), getString(R.string.dashboard_back_item_car_tax),
                R.drawable.img_category_goucheshuifei, ID_CAR, cateComm, null);
        dashBoardItem.setDescription("file:///android_asset/cordova/www/cacl.html#auto/tax");

        dbm.addItem(dashBoardItem);

        dashBoardItem = new ImageTextItem("com.galvitor.talent.common.view.adapter.CommonImageTextItem.COMMON_TAG_CORDOVA",
                getString(R.string.dashboard_back_item_car_fuel), getString(R.string.dashboard_back_item_car_fuel),
                R.drawable.img_category_qicheyouhao, ID_CAR, cateComm, null);
        dashBoardItem.setDescription("file:///android_asset/cordova/www/cacl.html#auto/fuel");

        dbm.addItem(dashBoardItem);

        // Forex block, tagged ID_FOREX (12), five pages under forex/ routes.
        cateComm = getString(R.string.dashboard_back_item_forex_calc_category);
        dashBoardItem = new ImageTextItem("com.galvitor.talent.common.view.adapter.CommonImageTextItem.COMMON_TAG_CORDOVA",
                getString(R.string.dashboard_back_item_forex_buy), getString(R.string.dashboard_back_item_forex_buy),
                R.drawable.img_category_gouhui, ID_FOREX, cateComm, null);
        dashBoardItem.setDescription("file:///android_asset/cordova/www/cacl.html#forex/buy");

        dbm.addItem(dashBoardItem);

        dashBoardItem = new ImageTextItem("com.galvitor.talent.common.view.adapter.CommonImageTextItem.COMMON_TAG_CORDOVA",
                getString(R.string.dashboard_back_item_forex_settle), getString(R.string.dashboard_back_item_forex_settle),
                R.drawable.img_category_jiehui, ID_FOREX, cateComm, null);
        dashBoardItem.setDescription("file:///android_asset/cordova/www/cacl.html#forex/settle");

        dbm.addItem(dashBoardItem);

        dashBoardItem = new ImageTextItem("com.galvitor.talent.common.view.adapter.CommonImageTextItem.COMMON_TAG_CORDOVA",
                getString(R.string.dashboard_back_item_forex_exchange), getString(R.string.dashboard_back_item_forex_exchange),
                R.drawable.img_category_waihuijianduihuan, ID_FOREX, cateComm, null);
        dashBoardItem.setDescription("file:///android_asset/cordova/www/cacl.html#forex/exchange");

        dbm.addItem(dashBoardItem);

        dashBoardItem = new ImageTextItem("com.galvitor.talent.common.view.adapter.CommonImageTextItem.COMMON_TAG_CORDOVA",
                getString(R.string.dashboard_back_item_forex_deposit), getString(R.string.dashboard_back_item_forex_deposit),
                R.drawable.img_category_waihuichuxu, ID_FOREX, cateComm, null);
        dashBoardItem.setDescription("file:///android_asset/cordova/www/cacl.html#forex/deposit");

        dbm.addItem(dashBoardItem);

        dashBoardItem = new ImageTextItem("com.galvitor.talent.common.view.adapter.CommonImageTextItem.COMMON_TAG_CORDOVA",
                getString(R.string.dashboard_back_item_forex_compare), getString(R.string.dashboard_back_item_forex_compare),
                R.drawable.img_category_najiayinhanghesuan, ID_FOREX, cateComm, null);
        dashBoardItem.setDescription("file:///android_asset/cordova/www/cacl.html#forex/compare");

        dbm.addItem(dashBoardItem);

        // Pregnancy block, tagged ID_PREGNANT (13), the last of the fixed blocks, with five pages
        // under pregnant/ routes.
        cateComm = getString(R.string.dashboard_back_item_pregnant_calc_category);
        dashBoardItem = new ImageTextItem("com.galvitor.talent.common.view.adapter.CommonImageTextItem.COMMON_TAG_CORDOVA",
                getString(R.string.dashboard_back_item_pregnant_due), getString(R.string.dashboard_back_item_pregnant_due),
                R.drawable.img_category_yuchanqi, ID_PREGNANT, cateComm, null);
        dashBoardItem.setDescription("file:///android_asset/cordova/www/cacl.html#pregnant/due");

        dbm.addItem(dashBoardItem);

        dashBoardItem = new ImageTextItem("com.galvitor.talent.common.view.adapter.CommonImageTextItem.COMMON_TAG_CORDOVA",
                getString(R.string.dashboard_back_item_pregnant_safe), getString(R.string.dashboard_back_item_pregnant_safe),
                R.drawable.img_category_anquanqipailuan, ID_PREGNANT, cateComm, null);
        dashBoardItem.setDescription("file:///android_asset/cordova/www/cacl.html#pregnant/safe");

        dbm.addItem(dashBoardItem);

        dashBoardItem = new ImageTextItem("com.galvitor.talent.common.view.adapter.CommonImageTextItem.COMMON_TAG_CORDOVA",
                getString(R.string.dashboard_back_item_pregnant_baby), getString(R.string.dashboard_back_item_pregnant_baby),
                R.drawable.img_category_taiertizhong, ID_PREGNANT, cateComm, null);
        dashBoardItem.setDescription("file:///android_asset/cordova/www/cacl.html#pregnant/baby");

        dbm.addItem(dashBoardItem);

        dashBoardItem = new ImageTextItem("com.galvitor.talent.common.view.adapter.CommonImageTextItem.COMMON_TAG_CORDOVA",
                getString(R.string.dashboard_back_item_pregnant_woman), getString(R.string.dashboard_back_item_pregnant_woman),
                R.drawable.img_category_yunfutizhong, ID_PREGNANT, cateComm, null);
        dashBoardItem.setDescription("file:///android_asset/cordova/www/cacl.html#pregnant/woman");

        dbm.addItem(dashBoardItem);

        dashBoardItem = new ImageTextItem("com.galvitor.talent.common.view.adapter.CommonImageTextItem.COMMON_TAG_CORDOVA",
                getString(R.string.dashboard_back_item_pregnant_date), getString(R.string.dashboard_back_item_pregnant_date),
                R.drawable.img_category_huaiyunriqi, ID_PREGNANT, cateComm, null);
        dashBoardItem.setDescription("file:///android_asset/cordova/www/cacl.html#pregnant/date");

        dbm.addItem(dashBoardItem);

        // The calculator library comes last; the user's added worksheets go in before it.
        dashBoardItem = new ImageTextItem(getString(R.string.layout_add_item), getString(R.string.layout_add_item),
                R.drawable.img_menu_more, new EquationAddCalcFragment());
        dbm.addItem(dashBoardItem);
        // Worksheets come from EquationGroupTable for the source array {1} and go in through
        // addCalcItem, which takes a Worksheet rather than an ImageTextItem. The query runs on
        // every rebuild, and an empty result adds nothing.
        for (Worksheet worksheet : EquationGroupTable.getInstance().getEquationsBySource(new int[]{1})) {
            dbm.addCalcItem(worksheet);
        }
    }

    /**
     * Reads the currency list from ExchangeRateTable on each call. A null or empty list gives
     * false, so dispatchTouchEvent keeps blocking touches; one entry or more gives true.
     */
    private boolean isConfigReady() {
        List<SimpleItem> rates = ExchangeRateTable.getInstance().getCurrencyList();
        return rates != null && !rates.isEmpty();
    }

    @SuppressWarnings("deprecation")
    final void setupActionBar() {
        // The "new" background is used until settings have been clicked. API 11 and above goes
        // through ActionBarHelper, and lower levels fall back to
        // getActionBarController().setUpIndicator with the same drawable.
        if (!AppPreferences.isSettingClicked()) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                // ActionBarHelper.apply receives null as its first argument, then the chosen
                // drawable and the app title resource. The two branches of the outer if differ
                // only in which drawable they pass.
                ActionBarHelper.apply(null, this, getResources().getDrawable(
                        R.drawable.actionbar_up_navigation_new_bkg), R.string.app_full_name);
            } else {
                getActionBarController().setUpIndicator(R.drawable.actionbar_up_navigation_new_bkg);
            }

        } else {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                ActionBarHelper.apply(null, this, getResources().getDrawable(
                        R.drawable.actionbar_up_navigation_bkg), R.string.app_full_name);
            } else {
                getActionBarController().setUpIndicator(R.drawable.actionbar_up_navigation_bkg);
            }
        }
    }

    /**
     * The dialog, tagged "share", is shown only when the preference allows it, but the counter
     * goes up on every call, so it counts calls rather than showings.
     */
    private void shareAppIfEnabled() {
        if (AppPreferences.shouldShowShareDialog())
            showDialogFragment("share", SampleShareFactory.createSampleShare());
        AppPreferences.increaseShareDialogCount();
    }
}
