/*
 * Shows the worksheets read from the equation group table in a list and narrows that list as the
 * user types a search keyword. On the first onShow, loadAllCalcs fills allCalcs and the displayed
 * list. After that, each text change goes through SearchTextWatcher, which posts a MSG_SEARCH
 * message holding the edit text to SearchHandler; the handler then calls filterCalcs. The adapter
 * holds the shownCalcs list itself, so each load or filter rebuilds that list in place and then
 * calls notifyDataSetChanged.
 */
package com.galvitor.talent.application.equation.view;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;

import com.galvitor.talent.application.equation.view.adapter.EquationAddAdapter;
import com.galvitor.talent.util.StringUtils;
import com.galvitor.talent.calc.editor.Worksheet;
import com.galvitor.talent.common.activity.slide.SlideFragment;
import com.galvitor.talent.common.database.EquationGroupTable;
import com.galvitor.talent.common.util.PinyinUtil;
import com.puntek.calculator.R;

import java.util.ArrayList;
import java.util.List;

public class EquationAddCalcFragment extends SlideFragment {
  /**
   * Message code that SearchTextWatcher sets and SearchHandler switches on.
   */
  static final int MSG_SEARCH = 1;
  /**
   * SearchTextWatcher and SearchHandler write this same bundle key as a literal string, so all
   * three spellings must stay identical.
   */
  private static final String KEY_WORD =
      "com.galvitor.talent.application.equation.view.EquationAddCalcFragment.KEY_WORD";
  private ListView listView;
  private EquationAddAdapter adapter;
  /**
   * Lets loadAllCalcs run once, so later onShow calls do not append the library to allCalcs a
   * second time.
   */
  private boolean firstLoad = true;
  private ImageButton searchButton;
  EditText searchEdit;
  Handler handler = new SearchHandler(this);
  private TextWatcher textWatcher = new SearchTextWatcher(this);
  /**
   * The list the adapter displays; it is cleared and refilled in place, never reassigned, so the
   * adapter keeps seeing its current contents.
   */
  private List<Worksheet> shownCalcs = new ArrayList<Worksheet>();
  /**
   * Full result of the first load, and the source for every filter pass. It is package-visible so
   * SearchTextWatcher can skip searching while it is empty.
   */
  List<Worksheet> allCalcs = new ArrayList<Worksheet>();

  /*
   * (non-Javadoc)
   * 
   * @see android.support.v4.app.Fragment#onCreateView(android.view.LayoutInflater,
   * android.view.ViewGroup, android.os.Bundle)
   */
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.equation_add_calc_fragment, null);
    listView = (ListView) view.findViewById(R.id.equation_add_calc_list_view);
    searchButton =
        (ImageButton) view.findViewById(R.id.equation_add_calc_search_button);
    searchEdit =
        (EditText) view.findViewById(R.id.equation_add_calc_search_edit_text);

    // The adapter is handed shownCalcs before any data exists, so the list stays empty until
    // onShow loads it.
    adapter = new EquationAddAdapter(getActivity(), shownCalcs);
    listView.setAdapter(adapter);
    searchButton.setOnClickListener(new SearchButtonListener(this));
    searchEdit.addTextChangedListener(textWatcher);

    return view;
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.galvitor.talent.common.activity.slide.SlideFragment#onShow()
   */
  @Override
  public void onShow() {
    super.onShow();
    loadAllCalcs();
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.galvitor.talent.common.activity.slide.SlideFragment#onHide()
   */
  @Override
  public void onHide() {
    super.onHide();
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.galvitor.talent.common.activity.slide.SlideFragment#onPageSelected(int)
   */
  @Override
  public void onPageSelected(int index) {
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.galvitor.talent.common.activity.slide.SlideFragment#getTitles()
   */
  @Override
  public String[] getTitles() {
    return null;
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.galvitor.talent.common.activity.slide.SlideFragment#onRestore(android.os.Bundle)
   */
  @Override
  public void onRestore(Bundle savedInstanceState) {
    super.onRestore(savedInstanceState);
  }

  /**
   * Load all the calcs from calc library
   */
  private void loadAllCalcs() {
    if (firstLoad) {
      shownCalcs.clear();
      // Asks the table for the worksheets of the single source code 0 and appends them to
      // allCalcs.
      allCalcs.addAll(EquationGroupTable.getInstance().getEquationsBySource(
          new int[] { 0 }));
      shownCalcs.addAll(allCalcs);
      adapter.notifyDataSetChanged();
      firstLoad = false;
    }

  }

  /**
   * Show only the calcs whose note (or its pinyin) contains the characters of the keyword
   * 
   * @param keyword
   *          The search keyword; shows all calcs when empty
   */
  void filterCalcs(String keyword) {
    shownCalcs.clear();
    // An empty keyword restores the full list without running the match loop.
    if (StringUtils.isEmpty(keyword)) {
      shownCalcs.addAll(allCalcs);
      adapter.notifyDataSetChanged();
    } else {
      // Splitting on the empty pattern gives one string per character; some Java versions also
      // produce a leading empty string, which the isEmpty checks below skip.
      String[] keyChars = keyword.split("");
      for (Worksheet calc : allCalcs) {
        // Punctuation is stripped from the note before matching, so it never has to appear in the
        // keyword.
        String note = StringUtils.stripPunctuation(calc.getNote());
        // For a keyword with no Chinese characters, the note is replaced by the joined pinyin of
        // its characters so Latin letters can match it. For example, if toPinyinArray returns
        // {"ab","cd"}, note becomes "abcd".
        if (!StringUtils.containsChinese(keyword)) {
          StringBuffer pinyinBuf = new StringBuffer();
          String[] pinyin = PinyinUtil.toPinyinArray(note);
          String[] pyChars;
          for (int i = 0; i < pinyin.length; i++) {
            pyChars = pinyin[i].split("");
            for (int j = 0; j < pyChars.length; j++) {
              if (!StringUtils.isEmpty(pyChars[j])) {
                pinyinBuf.append(pyChars[j]);
              }
            }
          }
          note = pinyinBuf.toString();
        }
        boolean isValid = false;
        int index = 0;
        int prevIndex = -1;
        // Each character is searched for starting just after where the previous one was found,
        // ignoring case. A note matches only if every character is found in order. For example,
        // "ab" matches "xaxb" but not "ba".
        for (int i = 0; i < keyChars.length; i++) {
          if (!StringUtils.isEmpty(keyChars[i])) {
            // Both strings are upper-cased on every pass, so matching ignores case; for the first
            // character, prevIndex + 1 is 0.
            index = note.toUpperCase().indexOf(keyChars[i].toUpperCase(), prevIndex + 1);
            // A single missing character rejects the note at once, even if earlier characters
            // matched.
            if (index == -1) {
              isValid = false;
              break;
            } else if (index >= prevIndex) {
              isValid = true;
              prevIndex = index;
            }
          }
        }
        if (isValid) {
          shownCalcs.add(calc);
        }
      }
      adapter.notifyDataSetChanged();
    }
  }
}
