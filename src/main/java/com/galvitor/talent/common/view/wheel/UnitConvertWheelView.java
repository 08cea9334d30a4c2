/*
 * Shows three non-cyclic wheels for picking a unit category, a source unit within it, and a target
 * unit. The target list is the source unit's children when it has any; otherwise it is every unit
 * in the category whose label differs from the source's. Category changes go through
 * updateForCategory and source changes through setUnits or swapUnits. Each of these rebuilds the
 * target list in place and clamps stored positions to the new sizes. The selected pair is read
 * back from the wheels' current positions to build the sign, the rate and the text from
 * getConvertString.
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
import com.galvitor.talent.calc.touch.model.ItemGroup;
import com.galvitor.talent.calc.touch.model.TreeItem;
import com.galvitor.talent.common.view.wheel.wheeladapter.AbstractWheelAdapter;
import com.puntek.calculator.R;

import java.util.ArrayList;
import java.util.List;

public class UnitConvertWheelView extends LinearLayout {

    public static final String TAG = "DateTimeWheelView";

    private Context context;
    ConvertCallback callback;

    private View rootView;
    private WheelView unitTypeWheel;
    private WheelView unitWheel;
    private WheelView convertedUnitWheel;

    UnitTypeWheelAdapter unitTypeAdapter;
    UnitWheelAdapter unitAdapter;
    ConvertedUnitWheelAdapter convertedUnitAdapter;
    private OnWheelChangedListener unitScrollListener;

    /**
     * Selected sizes are derived once, at construction: 14 + 7 = 21 for both units and categories,
     * so later changes to textSize or textSizeChange do not update selectedTextSize.
     */
    public int textSize = 14;
    public int textSizeChange = 7;
    public int selectedTextSize = textSize + textSizeChange;
    public int categoryTextSize = textSize;
    public int categoryTextSizeChange = textSizeChange;
    public int categorySelectedTextSize = categoryTextSize + categoryTextSizeChange;

    private int typeIndex = 0;
    private int unitIndex = 0;
    private int convertedIndex = 0;

    List<TreeItem> units;
    List<TreeItem> convertedUnits;
    List<ItemGroup> categories;

    private TreeItem pendingUnit;

    private UnitChangeListener changeListener;
    /**
     * These two listeners are created by the field initializers, before the constructor body runs;
     * unitScrollListener is created in setupWheels.
     */
    private OnWheelChangedListener typeScrollListener = new UnitTypeWheelListener(this);
    private OnWheelChangedListener convertedScrollListener = new ConvertedUnitWheelListener(this);

    /**
     * Units and targets for category 0 are built before initViews, while unitWheel is still null,
     * so unit position 0 is used. The first category must hold at least one unit.
     */
    public UnitConvertWheelView(Context context, List<ItemGroup> categories, ConvertCallback callback) {
        super(context);
        this.context = context;
        this.categories = categories;
        setConvertCatList(0);
        this.callback = callback;
        initViews();
    }

    /**
     * Trace with units [m, cm, mm], none with children, source m and target mm (position 1 of [cm,
     * mm]): newUnitIndex is 2 and pendingUnit is m. The unit wheel moves to 2, and updateConverted
     * rebuilds [m, cm] and selects m at 0.
     */
    public void swapUnits() {
        int pos = convertedUnitWheel.getCurrentItem();
        TreeItem dest = convertedUnits.get(pos);
        int newUnitIndex = units.indexOf(dest);
        // the old source becomes the selected destination after the lists are rebuilt
        pendingUnit = units.get(unitWheel.getCurrentItem());
        unitWheel.setCurrentItem(newUnitIndex);
        setUnits(units);

        // Cleared so that later rebuilds keep the target position instead.
        pendingUnit = null;
    }

    public String getConvertSign(){
        TreeItem src = units.get(unitWheel.getCurrentItem());
        TreeItem dest = convertedUnits.get(convertedUnitWheel.getCurrentItem());
        return src.getResult() + ">" + dest.getResult();
    }

    public double getConvertRate(){
        TreeItem src = units.get(unitWheel.getCurrentItem());
        TreeItem dest = convertedUnits.get(convertedUnitWheel.getCurrentItem());
        // Passes the target value first and the source value second to CalcUtils.divideForDisplay,
        // the reverse of the order used by getCurrencyRoe in the currency wheel.
        return CalcUtils.divideForDisplay(dest.getValue(), src.getValue());
    }

    public String getConvertString(){
        StringBuffer sb = new StringBuffer();
        TreeItem src = getSrcUnitConvert();
        TreeItem dest = getDestUnitConvert();
        // Sources of type 2 show the target's result and name; any other type shows the rate
        // between the pair. For example, source "m", target "cm" and a rate printed as 100 give "m
        // = 100cm", with no space before the target sign.
        if(src.getType() == 2){
            sb.append(dest.getResult()).append(" = ").append(dest.getName());
        }else{
            sb.append(src.getResult()).append(" = ").append(CalcUtils.toPlainString(getConvertRate())).append(dest.getResult());
        }
        return sb.toString();
    }

    public TreeItem getSrcUnitConvert() {
        return units.get(unitWheel.getCurrentItem());
    }

    public TreeItem getDestUnitConvert() {
        return convertedUnits.get(convertedUnitWheel.getCurrentItem());
    }

    public void setOnUnitChangeListener(UnitChangeListener srcUnitChangeListener) {
        changeListener = srcUnitChangeListener;
    }

    /**
     * Must run after initViews because it reads the unit wheel's position, which is clamped to the
     * last item when the new list is shorter. Unlike setCurrencies, it does not call
     * notifyUnitChanged.
     */
    public void setUnits(List<TreeItem> list) {
        unitIndex = unitWheel.getCurrentItem();
        units = list;
        if (unitIndex >= units.size()) {
            unitIndex = units.size() - 1;
        }
        unitAdapter.setItems(units, unitIndex);
        updateConverted(unitIndex);
    }

    public interface UnitChangeListener {
        public void onUnitChanged(String srcUnitSign, String destUnitSign);
    }

    private void initViews() {
        if (rootView == null) {
            rootView = LayoutInflater.from(this.getContext()).inflate(R.layout.common_unit_convert_wheel_view, this);
        }

        rootView.setMinimumWidth(CalcTalentApp.getScreenWidth());

        unitTypeWheel = (WheelView) findViewById(R.id.common_unit_convert_wheel_view_unit_type);
        unitWheel = (WheelView) findViewById(R.id.common_unit_convert_wheel_view_unit);
        convertedUnitWheel = (WheelView) findViewById(R.id.common_unit_convert_wheel_view_converted_unit);
        ImageView bg = (ImageView) findViewById(R.id.common_date_time_wheel_view_bg);

        bg.setOnTouchListener(new UnitTouchListener(this));

        setupWheels();
    }

    /**
     * Wheels are configured in the order category, unit, target, and all start at index 0. The
     * target adapter gets the same convertedUnits list object that later rebuilds clear and
     * refill.
     */
    private void setupWheels() {
        unitScrollListener = new UnitWheelListener(this);

        unitTypeAdapter = new UnitTypeWheelAdapter(context, unitTypeWheel, categories, typeIndex);
        unitTypeWheel.setViewAdapter(unitTypeAdapter);
        unitTypeWheel.setCurrentItem(typeIndex);
        unitTypeWheel.setCyclic(false);
        unitTypeWheel.addChangedListener(typeScrollListener);

        unitAdapter = new UnitWheelAdapter(context, unitWheel, units, unitIndex);
        unitWheel.setViewAdapter(unitAdapter);
        unitWheel.setCurrentItem(unitIndex);
        unitWheel.setCyclic(false);
        unitWheel.addChangedListener(unitScrollListener);

        convertedUnitAdapter = new ConvertedUnitWheelAdapter(context, convertedUnitWheel, convertedUnits, convertedIndex);
        convertedUnitWheel.setViewAdapter(convertedUnitAdapter);
        convertedUnitWheel.setCurrentItem(convertedIndex);
        convertedUnitWheel.setCyclic(false);
        convertedUnitWheel.addChangedListener(convertedScrollListener);
    }

    /**
     * Keeps the target wheel's position while still in range and otherwise clamps it to the last
     * item. During a swap, pendingUnit replaces it with that unit's index in the new list. The
     * wheel's current item is set after setItems so that the highlight and the selection agree.
     */
    void updateConverted(int index) {
        convertedIndex = convertedUnitWheel.getCurrentItem();
        setConvertedList(index);
        if (convertedIndex >= convertedUnits.size()) {
            convertedIndex = convertedUnits.size() - 1;
        }
        if (pendingUnit != null) {
            convertedIndex = convertedUnits.indexOf(pendingUnit);
        }
        convertedUnitAdapter.setItems(convertedUnits, convertedIndex);
        convertedUnitWheel.setCurrentItem(convertedIndex);
        convertedUnitWheel.setCyclic(false);
    }

    /**
     * Both wheel positions are read before setConvertCatList replaces units and convertedUnits, so
     * each wheel keeps its position in the new category where it fits. Example: unit wheel at 5
     * and a 3-unit category give unitIndex 2, and the target list is built from that clamped unit.
     * pendingUnit is not consulted and no listener is notified here.
     */
    final void updateForCategory(int catIndex) {
        unitIndex = unitWheel.getCurrentItem();
        convertedIndex = convertedUnitWheel.getCurrentItem();
        setConvertCatList(catIndex);
        if (unitIndex >= units.size()) {
            unitIndex = units.size() - 1;
        }
        unitAdapter.setItems(units, unitIndex);
        unitWheel.setCurrentItem(unitIndex);
        unitWheel.setCyclic(false);

        if (convertedIndex >= convertedUnits.size()) {
            convertedIndex = convertedUnits.size() - 1;
        }
        convertedUnitAdapter.setItems(convertedUnits, convertedIndex);
        convertedUnitWheel.setCurrentItem(convertedIndex);
        convertedUnitWheel.setCyclic(false);
    }

    /**
     * Reports the getResult values at the wheels' current positions, not the stored indexes.
     */
    final void notifyUnitChanged() {
        if (changeListener != null) {
            changeListener.onUnitChanged(units.get(unitWheel.getCurrentItem()).getResult(),
                    convertedUnits.get(convertedUnitWheel.getCurrentItem()).getResult());
        }
    }

    /**
     * Reads the unit wheel's position when the wheel exists, clamps it to the new category's size
     * and builds targets from that unit; categories must not be empty.
     */
    private void setConvertCatList(int categoryIndex) {
        ItemGroup cat = categories.get(categoryIndex);

        int unitPos = 0;
        if (unitWheel != null) {
            unitPos = unitWheel.getCurrentItem();
        }
        units = cat.getItems();
        unitPos = unitPos >= units.size() ? units.size() - 1 : unitPos;
        setConvertedList(unitPos);
    }

    private void setConvertedList(int unitPos) {
        TreeItem src = units.get(unitPos);

        List<TreeItem> tmp = new ArrayList<TreeItem>();
        // A source with children offers exactly those children as targets; otherwise the targets
        // are every unit whose label differs from the source's, so all same-label entries are
        // dropped.
        if (src.getChildren() == null || src.getChildren().isEmpty()) {
            for (TreeItem si : units) {
                if (!src.getLabel().equals(si.getLabel())) {
                    tmp.add(si);
                }
            }
        } else {
            tmp.addAll(src.getChildren());
        }

        if (convertedUnits == null) {
            convertedUnits = new ArrayList<TreeItem>();
        }

        // The same list object is cleared and refilled, so the target adapter's reference stays
        // current.
        convertedUnits.clear();
        convertedUnits.addAll(tmp);
    }

    class UnitTypeWheelAdapter extends AbstractWheelAdapter {

        int selectedPosition;
        int itemPosition;

        WheelView wheel;
        List<ItemGroup> items;

        public UnitTypeWheelAdapter(Context context, WheelView wheel, List<ItemGroup> items,
                                    int selectedPosition) {
            super(context);
            // Sets the wheel's base text size and size change, plus the adapter's default text
            // size and color, before storing the fields. configureTextView then overrides color
            // and size for each row.
            wheel.setTextSize(categoryTextSize);
            wheel.setTextSizeChange(categoryTextSizeChange);
            setTextSize(categoryTextSize);
            setTextColor(UnitConvertWheelView.this.getResources().getColor(R.color.blue));
            this.selectedPosition = selectedPosition;
            this.wheel = wheel;
            this.items = items;
        }

        public void setItems(List<ItemGroup> items, int selectedPosition) {
            this.selectedPosition = selectedPosition;
            this.items = items;
            notifyDataChanged();
        }

        @Override
        protected void configureTextView(TextView textView) {
            super.configureTextView(textView);
            // Highlights selectedPosition, the index given by the last setItems, in blue at
            // selectedTextSize (21); other rows are light gray at textSize (14). Category names
            // are centered.
            if (itemPosition == selectedPosition) {
                textView.setTextColor(UnitConvertWheelView.this.getResources().getColor(
                        R.color.blue));
                textView.setTextSize(selectedTextSize);
            } else {
                textView.setTextColor(CalcTalentApp.getResColor(R.color.light_gray));
                textView.setTextSize(textSize);
            }
            textView.setGravity(Gravity.CENTER);
        }

        @Override
        public CharSequence getItemText(int index) {
            ItemGroup item = items.get(index);
            return item.getTitle();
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

    class UnitWheelAdapter extends AbstractWheelAdapter {

        int selectedPosition;
        int itemPosition;

        WheelView wheel;
        List<TreeItem> items;

        public UnitWheelAdapter(Context context, WheelView wheel, List<TreeItem> items,
                                int selectedPosition) {
            super(context);
            wheel.setTextSize(textSize);
            wheel.setTextSizeChange(textSizeChange);
            setTextSize(textSize);
            setTextColor(UnitConvertWheelView.this.getResources().getColor(R.color.blue));
            this.selectedPosition = selectedPosition;
            this.wheel = wheel;
            this.items = items;

        }

        public void setItems(List<TreeItem> items, int selectedPosition) {
            this.selectedPosition = selectedPosition;
            this.items = items;
            notifyDataChanged();
        }

        @Override
        protected void configureTextView(TextView textView) {
            super.configureTextView(textView);
            if (itemPosition == selectedPosition) {
                textView.setTextColor(UnitConvertWheelView.this.getResources().getColor(
                        R.color.blue));
                textView.setTextSize(selectedTextSize);
            } else {
                textView.setTextColor(CalcTalentApp.getResColor(R.color.light_gray));
                textView.setTextSize(textSize);
            }
            // Source units are right-aligned and target units left-aligned.
            textView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        }

        @Override
        public CharSequence getItemText(int index) {
            TreeItem item = items.get(index);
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

    class ConvertedUnitWheelAdapter extends AbstractWheelAdapter {

        int selectedPosition;
        int itemPosition;

        WheelView wheel;
        List<TreeItem> items;

        public ConvertedUnitWheelAdapter(Context context, WheelView wheel, List<TreeItem> items,
                                         int selectedPosition) {
            super(context);
            wheel.setTextSize(textSize);
            wheel.setTextSizeChange(textSizeChange);
            setTextSize(textSize);
            setTextColor(UnitConvertWheelView.this.getResources().getColor(R.color.blue));
            this.selectedPosition = selectedPosition;
            this.wheel = wheel;
            this.items = items;
        }

        public void setItems(List<TreeItem> items, int selectedPosition) {
            this.selectedPosition = selectedPosition;
            this.items = items;
            notifyDataChanged();
        }

        @Override
        protected void configureTextView(TextView textView) {
            super.configureTextView(textView);
            if (itemPosition == selectedPosition) {
                textView.setTextColor(UnitConvertWheelView.this.getResources().getColor(
                        R.color.blue));
                textView.setTextSize(selectedTextSize);
            } else {
                textView.setTextColor(CalcTalentApp.getResColor(R.color.light_gray));
                textView.setTextSize(textSize);
            }
            textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        }

        @Override
        public CharSequence getItemText(int index) {
            TreeItem item = items.get(index);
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
        // container stays out of the gesture. Returning true consumes every event that reaches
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
