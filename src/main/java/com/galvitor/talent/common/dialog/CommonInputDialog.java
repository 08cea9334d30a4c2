/*
 * Dialog fragment that either takes one line of text or shows a confirmation message, depending on
 * mode, with a title, a close icon and two labelled buttons. Callers call one of the configure
 * methods before showing it, and onCreateView reads those fields to fill the views. The three
 * click listeners read mode and inputEdit and report through notifyResult to the OnInputListener.
 * They pass the typed text in input mode and an empty string in content mode. Every configured
 * value except the listener is written to saved state and read back in onCreate, so a recreated
 * dialog rebuilds the same views.
 */
package com.galvitor.talent.common.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.puntek.calculator.R;

/**
 * 通用输入提示对话框
 */
public class CommonInputDialog extends DialogFragment{

    public static final int MODE_INPUT = 1;
    public static final int MODE_CONTENT = 2;
    /**
     *关闭按钮点击结果
     */
    public static final int RESULT_POSITIVE = 1;
    /**
     *左按钮点击结果
     */
    public static final int RESULT_NEGATIVE = 2;
    /**
     *右按钮点击结果
     */
    public static final int RESULT_NEUTRAL = 3;

    /**
     * Package-visible because the click listeners switch on it. A value other than MODE_INPUT or
     * MODE_CONTENT fills neither layout and makes every button report nothing.
     */
    int mode = MODE_INPUT;
    /**
     * 输入文字的最大长度
     */
    private int maxLength = 0;

    /**
     * 标题的ResId
     */
    private int titleResId;
    /**
     * 输入框的提示信息ResId
     */
    private int hintResId;
    /**
     * Index 0 labels the left button and index 1 the right; onCreateView reads both, so the array
     * needs at least two entries.
     */
    private int[] buttonTextResIds;
    /**
     * Initial contents of the input box in input mode, or the message shown in content mode.
     */
    private String text;

    private TextView titleView;

    /**
     * 按钮
     */
    private Button leftButton;
    private Button rightButton;

    /**
     * 取消按钮
     */
    private ImageButton closeButton;

    /**
     * 提示输入内容
     */
    EditText inputEdit;
    /**
     * 提示输入的信息
     */
    private TextView inputHintView;
    /**
     *确认的信息
     */
    private LinearLayout confirmContentLayout;
    /**
     * 输入的布局文件
     */
    private LinearLayout inputLayout;
    /**
     * 显示确认的信息
     */
    private TextView contentView;

    private OnInputListener listener;

    /**
     * Must run before the dialog is shown, since onCreateView reads these fields. maxLength and
     * mode keep their current values, which are 0 and MODE_INPUT unless set.
     */
    public void configure(int titleResId, String text, int hintResId,
                                                       int[] buttonTextResIds, OnInputListener listener){
        this.titleResId = titleResId;
        this.hintResId = hintResId;
        this.buttonTextResIds = buttonTextResIds;
        this.text = text;
        this.listener = listener;
    }

    public void configureWithMaxLength(int titleResId, String text, int hintResId, int[] buttonTextResIds, OnInputListener listener, int maxLength){
        configure(titleResId, text, hintResId, buttonTextResIds, listener);
        this.maxLength = maxLength;
    }

    /**
     * 添加模式配置
     */
    public void configureWithMode(int titleResId, String text, int hintResId,
                              int[] buttonTextResIds, OnInputListener listener, int maxLength,int mode){

        configureWithMaxLength(titleResId, text, hintResId, buttonTextResIds, listener, maxLength);
        this.mode = mode;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.common_input_dialog_layout, container);

        titleView = (TextView)rootView.findViewById(R.id.common_dialog_title);

        closeButton = (ImageButton)rootView.findViewById(R.id.common_dialog_close);

        confirmContentLayout = (LinearLayout)rootView.findViewById(R.id.common_dialog_confirm_content_layout);
        inputLayout = (LinearLayout)rootView.findViewById(R.id.common_dialog_input_layout);
        switch(mode){
            case MODE_INPUT: //创建输入模式
                // inputEdit is looked up only in this mode, and the click listeners read it only
                // in this mode.
                inputEdit = (EditText)rootView.findViewById(R.id.common_dialog_input_edit_text);
                inputHintView = (TextView)rootView.findViewById(R.id.common_dialog_input_edit_text_hint_textview);
                inputEdit.setText(text);
                inputLayout.setVisibility(View.VISIBLE);
                confirmContentLayout.setVisibility(View.GONE);
                // A maxLength of 0 or less leaves the box unlimited; a value of 10, for example,
                // caps typed or pasted text at 10 characters.
                if(maxLength > 0){
                    inputEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
                }
                // The hint goes into a separate TextView, not into the EditText's own hint.
                inputHintView.setText(hintResId);
                break;
            case MODE_CONTENT: //创建确认模式
                contentView = (TextView)rootView.findViewById(R.id.common_dialog_content_textview);
                contentView.setText(text);
                inputLayout.setVisibility(View.GONE);
                confirmContentLayout.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        leftButton = (Button)rootView.findViewById(R.id.common_dialog_left_button);
        rightButton = (Button)rootView.findViewById(R.id.common_dialog_right_button);

        // titleResId and both button ids are passed straight to setText, so they must be valid
        // string resources.
        titleView.setText(titleResId);

        closeButton.setOnClickListener(new PositiveClickListener(this));

        leftButton.setText(buttonTextResIds[0]);
        leftButton.setOnClickListener(new NegativeClickListener(this));

        rightButton.setText(buttonTextResIds[1]);
        rightButton.setOnClickListener(new NeutralClickListener(this));

        return rootView;
    }

    /**
     * Does not dismiss the dialog; the listener receives the dialog so it can dismiss it itself.
     * Without a listener, as after recreation, clicks have no effect.
     */
    void notifyResult(String text, int result){
        if(listener != null){
            listener.onResult(this, text, result);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No window title, together with the shared dialog theme.
        setStyle(STYLE_NO_TITLE,R.style.common_dialog_style);
        // A dialog recreated by the system (after a rotation) gets back what configure set; the
        // listener is not kept.
        if (savedInstanceState != null) {
            titleResId = savedInstanceState.getInt("titleResId");
            text = savedInstanceState.getString("text");
            hintResId = savedInstanceState.getInt("hintResId");
            buttonTextResIds = savedInstanceState.getIntArray("buttonTextResIds");
            maxLength = savedInstanceState.getInt("maxLength");
            mode = savedInstanceState.getInt("mode");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("titleResId", titleResId);
        outState.putString("text", text);
        outState.putInt("hintResId", hintResId);
        // These keys must match the ones read in onCreate, or restoring silently yields defaults.
        outState.putIntArray("buttonTextResIds", buttonTextResIds);
        outState.putInt("maxLength", maxLength);
        outState.putInt("mode", mode);
    }

    /**
     * 输入监听接口
     */
    public static interface OnInputListener{

        /**
         * 对输入结果进行回调
         */
        public void onResult(DialogFragment dialog, String text, int result);
    }

}
