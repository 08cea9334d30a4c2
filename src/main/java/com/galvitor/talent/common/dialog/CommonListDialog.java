/*
 * Dialog fragment that shows a title and a list of strings and reports the tapped position to a
 * listener. configure must run before the view is created, because initViews reads title and items
 * to fill the header and the DialogListAdapter. Taps go through ListItemClickListener to
 * notifySelected.
 */
package com.galvitor.talent.common.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.galvitor.talent.common.dialog.adapter.DialogListAdapter;
import com.puntek.calculator.R;

import java.util.List;

public class CommonListDialog extends DialogFragment {

    private String title;
    /**
     * Held only in fields and never written to saved state, so a dialog the system recreates comes
     * back without its title, items or listener.
     */
    private List<String> items;

    private View view;
    private TextView titleView;
    private ListView listView;

    private DialogListAdapter adapter;

    private OnListItemSelectedListener listener;

    public void configure(String title, List<String> items, OnListItemSelectedListener listener) {
        this.title = title;
        this.items = items;

        setListener(listener);
    }

    public void setListener(OnListItemSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.common_dialog_style);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.common_list_dialog_layout, container);

        initViews(inflater);

        return view;
    }

    private void initViews(LayoutInflater inflater) {
        titleView = (TextView)view.findViewById(R.id.common_list_dialog_title);
        titleView.setText(title);

        listView = (ListView)view.findViewById(R.id.common_list_dialog_list_view);
        adapter = new DialogListAdapter(getActivity(), items);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new ListItemClickListener(this));
    }

    /**
     * which is the tapped list position, so it indexes items. The dialog stays open unless the
     * listener dismisses it.
     */
    void notifySelected(int which) {
        if (listener != null) {
            listener.onItemSelected(this, which);
        }
    }

    public static interface OnListItemSelectedListener {

        public void onItemSelected(DialogFragment dialog, int which);
    }
}
