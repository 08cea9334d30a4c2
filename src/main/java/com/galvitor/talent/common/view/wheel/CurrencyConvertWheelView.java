/*
 * Shows a pair of non-cyclic wheels for picking a source currency and a destination currency; the
 * destination list holds every currency whose label differs from the selected source. Changing the
 * source, through setCurrencies or swapCurrencies, rebuilds the destination list in place and
 * keeps the destination position where it can. It then redraws both adapters, which highlight the
 * selectedPosition passed to setItems. pendingCurrency is set only during a swap, to force which
 * destination is selected after the rebuild. The current wheel positions are read back to give the
 * pair's sign, ratio and change notification.
 */
package com.galvitor.talent.common.view.wheel;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvitor.talent.CalcTalentApp;
import com.galvitor.talent.calc.CalcUtils;
import com.galvitor.talent.calc.touch.model.SimpleItem;
import com.galvitor.talent.common.view.wheel.wheeladapter.AbstractWheelAdapter;
import com.puntek.calculator.R;

import java.util.ArrayList;
import java.util.List;

public class CurrencyConvertWheelView extends LinearLayout {

    public static final String TAG = "DateTimeWheelView";

    private Context context;
    ConvertCallback callback;

    private View rootView;
    private ImageView arrowView;
    private WheelView srcWheel;
    private WheelView destWheel;

    CurrencyWheelAdapter currencyAdapter;
    ConvertedCurrencyWheelAdapter convertedAdapter;
    private OnWheelChangedListener srcScrollListener;

    public int selectedTextSize = 27;
    public int normalTextSize = 18;

    private int srcIndex = 0;
    private int destIndex = 0;

    List<SimpleItem> currencies;
    List<SimpleItem> convertedCurrencies;

    private SimpleItem pendingCurrency;

    private CurrencyChangeListener changeListener;
    private OnWheelChangedListener destScrollListener = new CurrencyDestWheelListener(this);

    /**
     * The destination list is built from index 0 before initViews because setupWheels hands it to
     * the destination adapter, so currencies must hold at least one item.
     */
    public CurrencyConvertWheelView(Context context, List<SimpleItem> currencies, ConvertCallback callback) {
        super(context);
        this.context = context;
        this.currencies = currencies;
        setConvertedCurrencyList(0);
        this.callback = callback;
        initViews();
    }

    /**
     * Trace with currencies [USD, EUR, JPY], source USD and destination JPY (position 1 of [EUR,
     * JPY]): newSrcIndex is 2 and pendingCurrency is USD. The source wheel moves to 2, and
     * updateDestList rebuilds [USD, EUR] and selects USD at 0.
     */
    public void swapCurrencies() {
        int pos = destWheel.getCurrentItem();
        SimpleItem dest = convertedCurrencies.get(pos);
        int newSrcIndex = currencies.indexOf(dest);
        // the old source becomes the selected destination after the lists are rebuilt
        pendingCurrency = currencies.get(srcWheel.getCurrentItem());
        // The source wheel is moved before setCurrencies because setCurrencies reads the new
        // source index back from the wheel.
        srcWheel.setCurrentItem(newSrcIndex);
        setCurrencies(currencies);

        // Cleared so that later rebuilds fall back to keeping the destination position.
        pendingCurrency = null;
    }

    public String getCurrencySign(){
        SimpleItem src = currencies.get(srcWheel.getCurrentItem());
        SimpleItem dest = convertedCurrencies.get(destWheel.getCurrentItem());
        return src.getResult() + ">" + dest.getResult();
    }

    /**
     * Passes the source value and then the destination value to CalcUtils.divideShortResult.
     */
    public double getCurrencyRoe(){
        SimpleItem src = currencies.get(srcWheel.getCurrentItem());
        SimpleItem dest = convertedCurrencies.get(destWheel.getCurrentItem());
        return CalcUtils.divideShortResult(src.getValue(), dest.getValue());
    }

    public SimpleItem getSrcCurrency() {
        return currencies.get(srcWheel.getCurrentItem());
    }

    public SimpleItem getDestCurrency() {
        return convertedCurrencies.get(destWheel.getCurrentItem());
    }

    public void setOnCurrencyChangeListener(CurrencyChangeListener listener) {
        changeListener = listener;
    }

    /**
     * Must run after initViews, since it reads the current source position from the wheel. If the
     * new list is shorter, the source index is clamped to its last item, e.g. position 5 with a
     * 3-item list becomes 2. The list must not be empty.
     */
    public void setCurrencies(List<SimpleItem> list) {
        srcIndex = srcWheel.getCurrentItem();
        currencies = list;
        if (srcIndex >= currencies.size()) {
            srcIndex = currencies.size() - 1;
        }
        currencyAdapter.setItems(currencies, srcIndex);
        updateDestList(srcIndex);
        // Notifies only after both wheels are updated, so the listener sees the new pair.
        notifyCurrencyChanged();
    }

    public interface CurrencyChangeListener {
        public void onCurrencyChanged(String srcCode, String destCode);
    }

    private void initViews() {
        // Inflating into this view attaches the layout as its child, and the returned view is this
        // view itself.
        if (rootView == null) {
            rootView = LayoutInflater.from(getContext()).inflate(R.layout.common_currency_convert_wheel_view,
                    this);
        }

        rootView.setMinimumWidth(CalcTalentApp.getScreenWidth());

        srcWheel = (WheelView) findViewById(R.id.common_currency_convert_wheel_view_converted_view_converted_currency);
        arrowView = (ImageView) findViewById(R.id.common_currency_convert_wheel_view_arrow_view);
        destWheel = (WheelView) findViewById(R.id.common_currency_convert_wheel_view_currency);
        ImageView bg = (ImageView) findViewById(R.id.common_date_time_wheel_view_bg);

        bg.setOnTouchListener(new CurrencyTouchListener(this));

        setupWheels();
    }

    /**
     * Both wheels start at index 0 from srcIndex and destIndex. The destination adapter receives
     * the same convertedCurrencies list object that later rebuilds clear and refill.
     */
    private void setupWheels() {
        srcScrollListener = new CurrencySrcWheelListener(this);

        currencyAdapter = new CurrencyWheelAdapter(context, srcWheel, currencies, srcIndex);
        srcWheel.setViewAdapter(currencyAdapter);
        srcWheel.setCurrentItem(srcIndex);
        srcWheel.setCyclic(false);
        srcWheel.addChangedListener(srcScrollListener);

        convertedAdapter = new ConvertedCurrencyWheelAdapter(context, destWheel, convertedCurrencies, destIndex);
        destWheel.setViewAdapter(convertedAdapter);
        destWheel.setCurrentItem(destIndex);
        destWheel.setCyclic(false);
        destWheel.addChangedListener(destScrollListener);
    }

    /**
     * Reads the destination wheel position before rebuilding, so the user's position is kept while
     * still in range and is otherwise clamped to the last item. During a swap, pendingCurrency
     * overrides it with that currency's index in the new list. The wheel's current item is set
     * after setItems so that the highlight and the selection match.
     */
    void updateDestList(int index) {
        destIndex = destWheel.getCurrentItem();
        setConvertedCurrencyList(index);
        if (destIndex >= convertedCurrencies.size()) {
            destIndex = convertedCurrencies.size() - 1;
        }
        if (pendingCurrency != null) {
            destIndex = convertedCurrencies.indexOf(pendingCurrency);
        }
        convertedAdapter.setItems(convertedCurrencies, destIndex);
        destWheel.setCurrentItem(destIndex);
        destWheel.setCyclic(false);
    }

    /**
     * Reports the getResult values at the wheels' current positions, not the stored srcIndex or
     * destIndex.
     */
    final void notifyCurrencyChanged() {
        if (changeListener != null) {
            changeListener.onCurrencyChanged(
                    currencies.get(srcWheel.getCurrentItem()).getResult(),
                    convertedCurrencies.get(destWheel.getCurrentItem()).getResult());
        }
    }

    /**
     * Drops every currency whose label equals the source's, so duplicates of that label vanish
     * too; e.g. source EUR from [USD, EUR, JPY] gives [USD, JPY]. The existing list object is
     * cleared and refilled rather than replaced, so holders of the reference see the new contents.
     */
    private void setConvertedCurrencyList(int index) {
        SimpleItem src = currencies.get(index);

        List<SimpleItem> tmp = new ArrayList<SimpleItem>();

        for (SimpleItem si : currencies) {
            if (!src.getLabel().equals(si.getLabel())) {
                tmp.add(si);
            }
        }

        if (convertedCurrencies == null) {
            convertedCurrencies = new ArrayList<SimpleItem>();
        }

        convertedCurrencies.clear();
        convertedCurrencies.addAll(tmp);
    }

    class CurrencyWheelAdapter extends AbstractWheelAdapter {

        int selectedPosition;
        int itemPosition;

        WheelView wheel;
        List<SimpleItem> items;

        public CurrencyWheelAdapter(Context context, WheelView wheel, List<SimpleItem> items,
                                    int selectedPosition) {
            super(context);
            this.selectedPosition = selectedPosition;
            this.wheel = wheel;
            this.items = items;
        }

        public void setItems(List<SimpleItem> items, int selectedPosition) {
            this.selectedPosition = selectedPosition;
            this.items = items;
            notifyDataChanged();
        }

        @Override
        protected void configureTextView(TextView textView) {
            super.configureTextView(textView);
            // Highlights selectedPosition, the index given by the last setItems, in blue at
            // selectedTextSize (27). All other rows are light gray at normalTextSize (18). Source
            // text is right-aligned.
            if (itemPosition == selectedPosition) {
                textView.setTextColor(CurrencyConvertWheelView.this.getResources().getColor(
                        R.color.blue));
                textView.setTextSize(selectedTextSize);
            } else {
                textView.setTextColor(CalcTalentApp.getResColor(R.color.light_gray));
                textView.setTextSize(normalTextSize);
            }
            textView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        }

        @Override
        public CharSequence getItemText(int index) {
            SimpleItem item = items.get(index);
            return item.getResult();
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            // Records which row is being built just before the base class builds it, so that
            // configureTextView compares that row with selectedPosition.
            itemPosition = index;
            return super.getItem(index, cachedView, parent);
        }

        @Override
        public int getItemsCount() {
            return items == null ? 0 : items.size();
        }
    }

    class ConvertedCurrencyWheelAdapter extends AbstractWheelAdapter {

        int selectedPosition;
        int itemPosition;

        WheelView wheel;
        List<SimpleItem> items;

        public ConvertedCurrencyWheelAdapter(Context context, WheelView wheel,
                                             List<SimpleItem> items, int selectedPosition) {
            super(context);
            this.selectedPosition = selectedPosition;
            this.wheel = wheel;
            this.items = items;
        }

        public void setItems(List<SimpleItem> items, int selectedPosition) {
            this.selectedPosition = selectedPosition;
            this.items = items;
            notifyDataChanged();
        }

        @Override
        protected void configureTextView(TextView textView) {
            super.configureTextView(textView);
            if (itemPosition == selectedPosition) {
                textView.setTextColor(CurrencyConvertWheelView.this.getResources().getColor(
                        R.color.blue));
                textView.setTextSize(selectedTextSize);
            } else {
                textView.setTextColor(CalcTalentApp.getResColor(R.color.light_gray));
                textView.setTextSize(normalTextSize);
            }
            // Destination text is left-aligned, opposite to the right-aligned source wheel.
            textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        }

        @Override
        public CharSequence getItemText(int index) {
            SimpleItem item = items.get(index);
            return item.getResult();
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            itemPosition = index;
            return super.getItem(index, cachedView, parent);
        }

        @Override
        public int getItemsCount() {
            return items == null ? 0 : items.size();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // On a drag, asks the parent not to intercept further touches, so an enclosing scroll
        // container does not take the gesture. Returning true consumes every event that reaches
        // this view.
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            default:
                break;
        }
        return true;
    }
}
