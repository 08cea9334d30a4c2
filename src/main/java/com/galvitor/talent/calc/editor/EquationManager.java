/*
 * Shares one manager that loads a worksheet with its formulas and variables from three tables,
 * caches it by name and tracks the current one, so edits and recalculations act on that object.
 * Writes reach the tables first, then the dashboard manager, and cache entries are dropped or
 * replaced so later loads see stored rows. loadAllAssets seeds eleven built-in worksheets in code,
 * then parses JSON files under three asset folders. A preference flag set after the first full
 * load limits dashboard adding to that run, and a preference counter numbers default names.
 */
package com.galvitor.talent.calc.editor;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.galvitor.talent.CalcTalentApp;
import com.galvitor.talent.application.dashboard.DashBoardManager;
import com.galvitor.talent.util.JsonBinder;
import com.galvitor.talent.util.StringUtils;
import com.galvitor.talent.common.database.EquationCategoryTable;
import com.galvitor.talent.common.database.EquationGroupTable;
import com.galvitor.talent.common.database.EquationTable;
import com.galvitor.talent.common.database.EquationUnitTable;
import com.galvitor.talent.common.database.EquationVariableDao;
import com.galvitor.talent.datetime.CalendarDate;
import com.galvitor.talent.common.config.CategoryConfig;
import com.galvitor.talent.common.config.CategoryRecord;
import com.galvitor.talent.common.config.EquationConfig;
import com.galvitor.talent.common.config.GroupConfig;
import com.galvitor.talent.common.config.UnitConfig;
import com.galvitor.talent.common.config.UnitListConfig;
import com.galvitor.talent.common.config.VariableConfig;
import com.puntek.calculator.R;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * The equation manager for add/remove/parse equation.
 */
public class EquationManager {

    private static final String TAG = EquationManager.class.getSimpleName();

    /**
     * Private preference file holding both the default-name counter and the first-parse flag.
     * Clearing it restarts default names at 1. It also makes the next loadAllAssets treat the run
     * as a first parse again, so asset groups flagged as needing adding are passed to
     * recomputeEquation once more.
     */
    private static final String PREFS_NAME = "com.galvitor.talent.calc.equation.EquationManager.DATA";
    private static final String NAME_NUMBER_KEY = "com.galvitor.talent.common.util.EquationManager.EQUATION_NAME_NUMBER";
    private static final String FIRST_PARSE_KEY = "com.galvitor.talent.common.util.EquationManager.EQUATION_IS_FIRST_PARSE";

    /**
     * Created on the first getInstance call and kept for the life of the process. The current
     * worksheet and the cache below live on this one object, so every caller sees the same state.
     */
    private static EquationManager instance = null;

    /**
     * Folder names inside the app assets, one per loader method. Each file in a folder is read
     * whole and parsed as a single JSON object, so one file holds one category, one variable
     * record or one unit list.
     */
    private static final String ASSET_CALC_DIR = "calc";
    private static final String ASSET_VARIABLE_DIR = "variable";
    private static final String ASSET_UNIT_DIR = "unit";

    /**
     * The worksheet most recently loaded or set. It is null until the first load, after a load
     * whose group lookup returns null, and after evictFromCache clears it. loadEquation and
     * setCurrentEquation put this same object into equationCache, so changes made through either
     * reference show up in both.
     */
    private Worksheet currentEquation;

    /**
     * Worksheets keyed by the name passed to loadEquation, or by title when setCurrentEquation
     * stores one. Being a Hashtable, it never holds null keys or values. Entries stay until
     * removeFromCache or evictFromCache drops them, and updateEquation replaces an entry only for
     * the current worksheet.
     */
    private Map<String, Worksheet> equationCache = new Hashtable<String, Worksheet>();

    private EquationManager() {
    }

    /**
     * Returns the shared manager and builds it on the first call. The constructor is private, so
     * this is the only way to get an instance.
     */
    public static EquationManager getInstance() {
        if (instance == null) {
            instance = new EquationManager();
        }

        return instance;
    }

    /**
     * Makes the named worksheet current in three tiers. It does nothing if the worksheet is
     * already current, uses the cached object if one is stored under the name, and otherwise reads
     * the tables. A read fetches the group row, then its formulas and variables by the row's
     * title, substitutes values and caches the result under the requested name. If the group
     * lookup returns null, nothing is cached and no worksheet stays current.
     */
    public void loadEquation(String name) {
        // The early return compares titles only, so a current worksheet whose stored rows have
        // changed is not read again here. Callers that need fresh rows must first clear
        // currentEquation, as removeFromCache does.
        if (isCurrentEquation(name)) {
            return;
        }

        // Retrieve data from cache.
        if (equationCache.containsKey(name)) {
            currentEquation = equationCache.get(name);
            return;
        }

        EquationGroupTable equationGroupTable = EquationGroupTable.getInstance();
        // The assignment replaces currentEquation before the null check below. A failed lookup
        // therefore clears the previous current worksheet instead of keeping it.
        currentEquation = equationGroupTable.getEquation(name, ExpressionUtil.getDefaultModes());

        if (currentEquation != null) {
            EquationTable equationTable = EquationTable.getInstance();
            // Children are fetched by the stored title rather than by the requested name. The
            // variable read below uses the same key, so a worksheet's formulas and variables must
            // carry its title as group name to be attached.
            List<Formula> formulas = equationTable.getEquations(currentEquation.getTitle(),
                    ExpressionUtil.getDefaultModes());
            currentEquation.setFormulas(formulas);

            EquationVariableDao equationVariableDao = EquationVariableDao.getInstance();
            List<Variable> variables = equationVariableDao.getEquationVariables(
                    currentEquation.getTitle(), ExpressionUtil.getDefaultModes());
            currentEquation.setVariables(variables);

            // Called only after both the formula and the variable lists are attached, so it works
            // on the complete worksheet before the worksheet is cached.
            currentEquation.substituteValues();

            // Cache the data.
            equationCache.put(name, currentEquation);
        }
    }

    /**
     * Recalculates the current worksheet if there is one; nothing is cleared.
     */
    public void recalculateCurrent() {
        if (currentEquation != null) {
            currentEquation.recalculate();
        }
    }

    /**
     * Unlike recalculateCurrent, it first substitutes values into the current worksheet and then
     * recalculates, so results are worked from freshly substituted values. The order matters:
     * recalculating first would use the old values. With no current worksheet it does nothing.
     */
    public void reloadCurrent() {
        if (currentEquation != null) {
            currentEquation.substituteValues();
            currentEquation.recalculate();
        }
    }

    public Worksheet getCurrentEquation() {
        return currentEquation;
    }

    /**
     * Returns false for a null or empty name or when nothing is current. Otherwise it does an
     * exact, case-sensitive match against the current title. The ternary binds after both &&
     * tests, so the equals call runs only when the name is non-empty and a worksheet is current.
     */
    public boolean isCurrentEquation(String name) {
        return !StringUtils.isEmpty(name) && currentEquation != null
                ? name.equals(currentEquation.getTitle()) : false;
    }

    /**
     * Puts a worksheet on the dashboard. recomputeEquation marks it selected and stores its rows
     * again, then the dashboard manager gets a calc item for it. A null argument returns before
     * any write, so neither the tables nor the dashboard change.
     */
    public void addEquation(Worksheet equation) {
        if (equation == null) {
            return;
        }

        recomputeEquation(equation);

        // Runs after recomputeEquation, so the dashboard item is added only once the worksheet has
        // been written as selected. An exception in the table writes would skip it.
        DashBoardManager.getInstance().addCalcItem(equation);
    }

    /**
     * Saves the worksheet row and pushes its title and note to the dashboard entry. If the
     * worksheet has the current title, this object becomes current and is cached under its title.
     * Formulas and variables are not written here. A cached worksheet that is not current keeps
     * its older object in the cache.
     */
    public void updateEquation(Worksheet equation) {
        if (equation == null) {
            return;
        }

        EquationGroupTable equationGroupTable = EquationGroupTable.getInstance();
        equationGroupTable.save(equation);

        // The dashboard entry is found by title, so a worksheet whose title changed since it was
        // added points at a different entry. Only the note is passed along.
        DashBoardManager.getInstance().updateItem(equation.getTitle(), equation.getNote());

        if (isCurrentEquation(equation.getTitle())) {
            // Swapping in the passed object means later recalculations act on the caller's
            // instance rather than the one loaded earlier.
            setCurrentEquation(equation);
        }
    }

    /**
     * Puts each variable back to the value text held in its title, the same step asset loading
     * uses when variables are first stored, then recalculates. A null or empty variable list still
     * leads to a recalculation. Nothing is written to the tables, so the reset lasts only until
     * the worksheet is read again.
     */
    public void resetEquationValues(Worksheet equation) {
        if (equation == null) {
            return;
        }

        List<Variable> variables = equation.getVariables();
        if (variables != null && !variables.isEmpty()) {
            for (Variable variable : variables) {
                // The title is read as a value string here. The built-in constants store their
                // value both as a double and as title text for this reason, e.g. 6.55 and "6.55".
                variable.setValueFromString(variable.getTitle());
            }
        }

        equation.recalculate();
    }

    /**
     * Rebuilds a worksheet from its {0}-filtered rows. Its default-mode rows are deleted from the
     * group, formula and variable tables. The group row is then read back with the {0} filter and
     * passed to recomputeEquation, which stores its {0} formulas and variables again with status
     * 1. Finally the cache entry is dropped, and reloaded if current, and the dashboard entry
     * takes the note of the row read back.
     */
    public void deleteEquation(String name) {
        if (StringUtils.isEmpty(name)) {
            return;
        }

        EquationGroupTable equationGroupTable = EquationGroupTable.getInstance();
        // The three deletes run in group, formula, variable order with the same default modes.
        // None of them is undone if a later step throws.
        equationGroupTable.deleteEquation(name, ExpressionUtil.getDefaultModes());

        EquationTable equationTable = EquationTable.getInstance();
        equationTable.deleteEquations(name, ExpressionUtil.getDefaultModes());

        EquationVariableDao equationVariableDao = EquationVariableDao.getInstance();
        equationVariableDao.deleteByGroupName(name, ExpressionUtil.getDefaultModes());

        // Read after the deletes with the {0} filter instead of the default modes. This object,
        // not any cached one, is what recomputeEquation stores and what supplies the dashboard
        // note.
        Worksheet equation = equationGroupTable.getEquation(name, new int[]{0});

        recomputeEquation(equation);

        // Must follow recomputeEquation. removeFromCache reloads a current worksheet from the
        // tables, so running it earlier would load the rows before they were stored again.
        removeFromCache(name);

        DashBoardManager.getInstance().updateItem(name, equation.getNote());
    }

    /**
     * Takes a worksheet off the dashboard. It deletes the worksheet's default-mode rows from the
     * three tables, stores the group row unselected, drops it from the cache and removes the
     * dashboard item keyed by its title. Unlike deleteEquation, it stores nothing back and does
     * not reload a current worksheet.
     */
    public void removeEquation(Worksheet equation) {
        if (equation == null) {
            return;
        }

        String name = equation.getTitle();

        EquationGroupTable equationGroupTable = EquationGroupTable.getInstance();
        equationGroupTable.deleteEquation(name, ExpressionUtil.getDefaultModes());

        EquationTable equationTable = EquationTable.getInstance();
        equationTable.deleteEquations(name, ExpressionUtil.getDefaultModes());

        EquationVariableDao equationVariableDao = EquationVariableDao.getInstance();
        equationVariableDao.deleteByGroupName(name, ExpressionUtil.getDefaultModes());

        // The selected flag is cleared on the caller's object and written with update.
        // loadEquationAssets reads this flag: an unselected stored group that is flagged as
        // needing adding is added again on a first parse.
        equation.setSelected(false);
        equationGroupTable.update(equation);

        // Uses evictFromCache rather than removeFromCache, so a current worksheet with this name
        // is left null instead of being reloaded from rows that were just deleted.
        evictFromCache(name);

        // Removes the dashboard item by its key, the title. deleteEquation, by contrast, keeps the
        // item and only updates its note.
        DashBoardManager.getInstance().removeItemByKey(name);
    }

    /**
     * Deletes one formula row by id, then removes the formula from the cached worksheet of its
     * group name if that worksheet is cached. An uncached worksheet picks up the change on its
     * next table read. No recalculation follows, so results already worked from this formula stay
     * until the next recalculate.
     */
    public void deleteFormula(Formula formula) {
        if (formula == null) {
            return;
        }

        EquationTable equationTable = EquationTable.getInstance();
        equationTable.deleteEquationById(formula.getId());

        // The cache is looked up by the formula's group name, the same text loadEquation uses as
        // the cache key when the group name equals the requested name.
        Worksheet equation = equationCache.get(formula.getGroupName());
        if (equation != null) {
            equation.removeFormula(formula);
        }
    }

    /**
     * Same as deleteFormula for variables: delete by id, then remove from the cached worksheet
     * when present.
     */
    public void deleteVariable(Variable variable) {
        if (variable == null) {
            return;
        }

        EquationVariableDao equationVariableDao = EquationVariableDao.getInstance();
        // Deleted by id alone. The in-memory removal below does not recalculate, so values derived
        // from this variable stay until the worksheet is recalculated.
        equationVariableDao.deleteById(variable.getId());

        Worksheet equation = equationCache.get(variable.getGroupName());
        if (equation != null) {
            equation.removeVariable(variable);
        }
    }

    /**
     * Formats the default-name string resource with the stored counter and then advances the
     * counter, so successive calls give names numbered 1, 2, 3 and so on across restarts. An unset
     * counter starts at 1. commit writes synchronously before the name is returned.
     */
    public String generateDefaultName() {
        SharedPreferences settings = CalcTalentApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

        int number = settings.getInt(NAME_NUMBER_KEY, 1);
        String result = CalcTalentApp.getContext().getString(R.string.equation_add_equation_defualt_name,
                String.valueOf(number));

        SharedPreferences.Editor editor = settings.edit();
        // The pre-increment stores the next number, e.g. after returning the name for 1 the file
        // holds 2. The counter is not compared with existing worksheet names.
        editor.putInt(NAME_NUMBER_KEY, ++number);
        editor.commit();

        return result;
    }

    /**
     * True until markFirstParseDone has run once, including on a fresh install where the key does
     * not yet exist.
     */
    private boolean isFirstParse() {
        SharedPreferences settings = CalcTalentApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return settings.getBoolean(FIRST_PARSE_KEY, true);
    }

    /**
     * Stores false under the first-parse key. loadAllAssets calls this only after every seeding
     * and loading step has returned.
     */
    private void markFirstParseDone() {
        SharedPreferences.Editor editor = CalcTalentApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putBoolean(FIRST_PARSE_KEY, false);
        editor.commit();
    }

    /**
     * Drops the cache entry and reloads the worksheet from the tables if it was current. The entry
     * is removed first so the reload cannot be served from the cache. currentEquation is nulled
     * next, because loadEquation returns early when the name is already current.
     */
    private void removeFromCache(String name) {
        equationCache.remove(name);

        if (isCurrentEquation(name)) {
            // Nulling here is what lets loadEquation below reach the tables. If the reload's group
            // lookup returns null, no worksheet stays current.
            currentEquation = null;
            loadEquation(name);
        }
    }

    /**
     * Works like removeFromCache without the reload. A current worksheet with this name is cleared
     * and left null, which removeEquation relies on after deleting its rows.
     */
    private void evictFromCache(String name) {
        equationCache.remove(name);

        if (isCurrentEquation(name)) {
            currentEquation = null;
        }
    }

    /**
     * Makes the object current and caches it under its title, replacing any earlier object so
     * later loads by that name return this one.
     */
    private void setCurrentEquation(Worksheet equation) {
        currentEquation = equation;
        equationCache.put(equation.getTitle(), currentEquation);
    }

    /**
     * Marks the worksheet selected and writes it with update, then passes it to add with height 1
     * while the caller's object keeps its height. Formulas and variables read with the {0} filter
     * are each written again through their add calls with status 1. It is used by addEquation,
     * deleteEquation and for flagged asset groups on a first parse.
     */
    private void recomputeEquation(Worksheet equation) {
        EquationGroupTable equationGroupTable = EquationGroupTable.getInstance();
        // The height is saved so it can be restored after add. The value 1 reaches only the add
        // call: a built-in worksheet of height 0 is added with 1 and still reads 0 once the method
        // returns.
        int height = equation.getHeight();

        // The flag is set before both writes, so the update and the add both carry selected =
        // true. The caller's object also keeps the flag afterwards.
        equation.setSelected(true);
        equationGroupTable.update(equation);

        equation.setHeight(1);
        equationGroupTable.add(equation);
        equation.setHeight(height);

        // Store the formulas again with status 1.
        EquationTable equationTable = EquationTable.getInstance();
        // Formulas are read with the {0} filter. Each returned Formula has its status set to 1
        // before addEquation, and a null or empty list skips the loop.
        List<Formula> formulas = equationTable.getEquations(equation.getTitle(), new int[]{0});
        if (formulas != null && !formulas.isEmpty()) {
            for (Formula formula : formulas) {
                formula.setStatus(1);
                equationTable.addEquation(formula);
            }
        }

        // Store the variables again with status 1.
        EquationVariableDao equationVariableDao = EquationVariableDao.getInstance();
        // Variables take the same path with the same filter. A worksheet with formulas but no
        // matching variables gets only its formulas stored again.
        List<Variable> variables = equationVariableDao.getEquationVariables(equation.getTitle(), new int[]{0});
        if (variables != null && !variables.isEmpty()) {
            for (Variable variable : variables) {
                variable.setStatus(1);
                equationVariableDao.add(variable);
            }
        }
    }

    /**
     * Reads every file in the calc asset folder as one JSON category. The category is saved, then
     * each group is added or updated, saved, and given its variables and formulas in list order.
     * When addToDashboard is true, groups flagged as needing adding that are new or stored
     * unselected also go through recomputeEquation. An exception while parsing one file is logged
     * and the loop continues with the next file.
     */
    private void loadEquationAssets(boolean addToDashboard) {
        try {
            // list returns names relative to the folder, so each open below joins them with the
            // folder prefix.
            String[] files = CalcTalentApp.getContext().getResources().getAssets().list(ASSET_CALC_DIR);
            InputStream buf = null;
            BufferedReader reader = null;
            // A null or empty listing skips the loop and saves nothing.
            if (files != null && files.length > 0) {
                for (String fileName : files) {
                    Log.v(TAG, "FILE Name: " + fileName);

                    try {
                        InputStream fis = CalcTalentApp.getContext().getResources().getAssets()
                                .open(ASSET_CALC_DIR + "/" + fileName);
                        buf = new BufferedInputStream(fis);
                        // Bytes are decoded as UTF-8 regardless of the device default, so asset
                        // files must be stored in that encoding.
                        reader = new BufferedReader(new InputStreamReader(buf, "UTF-8"));

                        StringBuilder text = new StringBuilder();

                        String myjson = null;
                        // Lines are trimmed and joined with no separator, and blank lines are
                        // skipped, so the JSON must not depend on line breaks or edge spaces. For
                        // example, a string value that ends one line with "a" and continues on the
                        // next with " b" becomes "ab".
                        while ((myjson = reader.readLine()) != null) {
                            try {
                                if (!StringUtils.isEmpty(myjson)) {
                                    text.append(myjson.trim());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                Log.e(TAG, "JSON parse exception.", e);
                            }
                        }

                        Log.v(TAG, "JSON Data: " + text.toString());
                        // An empty file yields empty text, and the JSONObject constructor throws
                        // on it as on malformed text. Either way the exception reaches the
                        // per-file catch, and that file is skipped.
                        JSONObject jsonObject = new JSONObject(text.toString());
                        CategoryConfig categoty = new CategoryConfig();
                        // The conversions below read only from this bound config object, not from
                        // jsonObject, so any field the binder does not fill is simply absent.
                        JsonBinder.bind(categoty, jsonObject);

                        // The saved category's input text becomes each group's description and
                        // each formula's category name below, which is how asset worksheets are
                        // tied to their category.
                        HistoryEntry category = categoty.toCalcCategory(null);
                        EquationCategoryTable.getInstance().saveCategory(category);

                        List<GroupConfig> groups = categoty.getGroups();
                        if (groups != null && !groups.isEmpty()) {
                            for (int index = 0; index < groups.size(); index++) {
                                GroupConfig group = groups.get(index);
                                // A group already stored under the same gname, looked up with its
                                // own source as the filter, is updated in place through
                                // toCalcGroup(existing). Otherwise a new worksheet is built and
                                // added. existing is kept for the dashboard check at the end of
                                // the loop.
                                Worksheet existing = EquationGroupTable.getInstance().getEquation(group.getGname(),
                                        new int[]{group.getSource()});

                                Worksheet g;
                                if (existing == null) {
                                    g = group.toCalcGroup(null);
                                    // Both branches set the description to the category's input
                                    // text, so an updated group loses whatever description it had
                                    // stored.
                                    g.setDescription(category.getInput());
                                    EquationGroupTable.getInstance().add(g);
                                } else {
                                    g = group.toCalcGroup(existing);
                                    g.setDescription(category.getInput());
                                    EquationGroupTable.getInstance().update(g);
                                }

                                // save runs after add or update on both branches. The variables
                                // and formulas below take g's title, not the raw gname, as their
                                // group name.
                                EquationGroupTable.getInstance().save(g);

                                List<VariableConfig> variables = group.getVariables();
                                if (variables != null && !variables.isEmpty()) {
                                    for (int i = 0; i < variables.size(); i++) {
                                        VariableConfig v = variables.get(i);

                                        Variable variable = v.toCalcVariable(null);
                                        // Attaching by the stored title keeps these variables
                                        // aligned with what loadEquation reads, since it fetches
                                        // variables by worksheet title.
                                        variable.setGroupName(g.getTitle());
                                        // The sequence is the 0-based position in the asset list,
                                        // whereas the built-in worksheets number from 1. The value
                                        // comes from the variable's own title text, as in
                                        // resetEquationValues.
                                        variable.setSequence(i);
                                        variable.setValueFromString(variable.getTitle());

                                        EquationVariableDao.getInstance().addOrUpdate(variable);
                                    }
                                }

                                List<EquationConfig> equations = group.getEquations();
                                if (equations != null && !equations.isEmpty()) {
                                    for (int i = 0; i < equations.size(); i++) {
                                        EquationConfig eq = equations.get(i);

                                        // Each formula is tied to its category by the category's
                                        // input text and to its worksheet by title, and gets a
                                        // 0-based sequence from its list position.
                                        Formula eqModel = eq.toCalcEquation(null);
                                        eqModel.setCategoryName(category.getInput());
                                        eqModel.setGroupName(g.getTitle());
                                        eqModel.setSequence(i);

                                        EquationTable.getInstance().saveEquation(eqModel);
                                    }
                                }

                                // Runs only when the caller passed true, the group asks to be
                                // added, and the group is either new or stored unselected.
                                // loadAllAssets passes the first-parse flag, so on later runs, or
                                // for a group already selected, no dashboard write happens here.
                                if (addToDashboard && group.getNeedadded()
                                        && (existing == null || !existing.isSelected())) {
                                    recomputeEquation(g);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Catches any exception from opening, reading, parsing or storing this
                        // file. Rows already written for earlier groups of the same file stay in
                        // the tables.
                        Log.e(TAG, "Parse equation exception", e);
                    } finally {
                        // The reader is closed first. Closing it also closes the streams it wraps,
                        // so the second close repeats it on the same buffered stream.
                        if (reader != null) {
                            reader.close();
                        }

                        if (buf != null) {
                            buf.close();
                        }
                    }
                }
            }
        } catch (IOException e) {
            Log.e(TAG, "File read error.", e);
        }
    }

    /**
     * Uses the same read loop as loadEquationAssets for the variable folder, but each file is one
     * category record whose variables belong to the category rather than to a worksheet. Each
     * variable gets the category's input text as category name, a 0-based sequence and its value
     * from its title. No dashboard step follows, and these writes happen on every call.
     */
    private void loadVariableAssets() {
        try {
            String[] files = CalcTalentApp.getContext().getResources().getAssets().list(ASSET_VARIABLE_DIR);
            InputStream buf = null;
            BufferedReader reader = null;
            if (files != null && files.length > 0) {
                for (String fileName : files) {
                    Log.v(TAG, "FILE Name: " + fileName);

                    try {
                        InputStream fis = CalcTalentApp.getContext().getResources().getAssets()
                                .open(ASSET_VARIABLE_DIR + "/" + fileName);
                        buf = new BufferedInputStream(fis);
                        reader = new BufferedReader(new InputStreamReader(buf, "UTF-8"));

                        StringBuilder text = new StringBuilder();

                        String myjson = null;
                        while ((myjson = reader.readLine()) != null) {
                            try {
                                if (!StringUtils.isEmpty(myjson)) {
                                    text.append(myjson.trim());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                Log.e(TAG, "JSON parse exception.", e);
                            }
                        }

                        Log.v(TAG, "JSON Data: " + text.toString());
                        JSONObject jsonObject = new JSONObject(text.toString());
                        CategoryRecord category = new CategoryRecord();
                        JsonBinder.bind(category, jsonObject);

                        HistoryEntry e = category.toCalcCategory(null);
                        // The category is saved before its variables, which point at it only by
                        // its input text.
                        EquationCategoryTable.getInstance().saveCategory(e);

                        List<VariableConfig> variables = category.getVariables();
                        if (variables != null && !variables.isEmpty()) {
                            for (int i = 0; i < variables.size(); i++) {
                                VariableConfig v = variables.get(i);

                                Variable variable = v.toCalcVariable(null);
                                // Category name instead of group name is what separates these
                                // shared constants from worksheet variables, as with the built-in
                                // house-loan rate constants.
                                variable.setCategoryName(e.getInput());
                                variable.setSequence(i);
                                variable.setValueFromString(variable.getTitle());

                                EquationVariableDao.getInstance().addOrUpdate(variable);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e(TAG, "Parse equation exception", e);
                    } finally {
                        if (reader != null) {
                            reader.close();
                        }

                        if (buf != null) {
                            buf.close();
                        }
                    }
                }
            }
        } catch (IOException e) {
            Log.e(TAG, "File read error.", e);
        }
    }

    /**
     * Reads each unit-folder file as a list of unit configs and saves each converted unit in list
     * order. No category is saved here. A null or empty units list saves nothing for that file,
     * and a failing file is logged and skipped.
     */
    private void loadUnitAssets() {
        try {
            String[] files = CalcTalentApp.getContext().getResources().getAssets().list(ASSET_UNIT_DIR);
            InputStream buf = null;
            BufferedReader reader = null;
            if (files != null && files.length > 0) {
                for (String fileName : files) {
                    Log.v(TAG, "FILE Name: " + fileName);

                    try {
                        InputStream fis = CalcTalentApp.getContext().getResources().getAssets()
                                .open(ASSET_UNIT_DIR + "/" + fileName);
                        buf = new BufferedInputStream(fis);
                        reader = new BufferedReader(new InputStreamReader(buf, "UTF-8"));

                        StringBuilder text = new StringBuilder();

                        String myjson = null;
                        while ((myjson = reader.readLine()) != null) {
                            try {
                                if (!StringUtils.isEmpty(myjson)) {
                                    text.append(myjson.trim());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                Log.e(TAG, "JSON parse exception.", e);
                            }
                        }

                        Log.v(TAG, "JSON Data: " + text.toString());
                        JSONObject jsonObject = new JSONObject(text.toString());
                        UnitListConfig category = new UnitListConfig();
                        JsonBinder.bind(category, jsonObject);

                        // Each config converts to a new Unit (null target) and is handed to save
                        // one at a time, so an exception part way through a file keeps the units
                        // saved before it.
                        List<UnitConfig> equationDefinitions = category.getUnits();
                        if (equationDefinitions != null && !equationDefinitions.isEmpty()) {
                            for (UnitConfig definition : equationDefinitions) {
                                Unit unit = definition.toCalcUnit(null);
                                EquationUnitTable.getInstance().save(unit);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e(TAG, "Parse equation exception", e);
                    } finally {
                        if (reader != null) {
                            reader.close();
                        }

                        if (buf != null) {
                            buf.close();
                        }
                    }
                }
            }
        } catch (IOException e) {
            Log.e(TAG, "File read error.", e);
        }
    }

    /**
     * Seeds the eleven built-in worksheets, then the calc, variable and unit folders in that
     * order, and only then marks the first parse done. If an exception escapes before
     * markFirstParseDone, the flag stays true and the next call passes true to the calc loader
     * again.
     */
    public void loadAllAssets() {
        addSalaryTaxEquation();
        addHouseLoanEquation();
        addCarLoanEquation();
        addFuelConsumptionEquation();
        addBmiEquation();
        addWallBrickEquation();
        addFloorEquation();
        addFloorBoardEquation();
        addWallPaperEquation();
        addCoatingEquation();
        addCurtainEquation();
        // The flag is read once here, before any asset is parsed. The variable and unit loaders
        // below do not depend on it and write their rows again on every call.
        loadEquationAssets(isFirstParse());
        loadVariableAssets();
        loadUnitAssets();

        // Reached even when some asset files failed, since per-file errors are caught inside the
        // loaders. Only an exception escaping one of the calls above skips it.
        markFirstParseDone();
    }

    /**
     * Builds the salary tax worksheet: three inputs (a threshold defaulting to 3500, total income
     * and insurances), a tax formula over seven brackets, an after-tax formula and one unit. It
     * runs on every loadAllAssets, so the stored row, variables and formulas are written again
     * each time.
     */
    private void addSalaryTaxEquation() {
        EquationGroupTable equationGroupTable = EquationGroupTable.getInstance();
        // The title comes from a string resource, so it follows the current locale. A title not
        // yet stored under the {0} filter leads to a new, unselected worksheet being added.
        Worksheet item = equationGroupTable.getEquation(CalcTalentApp.getContext().getString(
                R.string.dashboard_back_item_salary_tax_calc), new int[]{0});

        boolean isAdd = false;
        // Only a new worksheet gets setSelected(false). A stored one keeps its selected flag, so
        // refreshing the built-in leaves its dashboard state as it was.
        if (item == null) {
            item = new Worksheet();
            item.setSelected(false);
            isAdd = true;
        }

        // These fields overwrite the stored ones on every run, so stored changes to title, note,
        // description, hint, order, size or image of a built-in do not survive the next
        // loadAllAssets.
        item.setTitle(CalcTalentApp.getContext().getString(R.string.dashboard_back_item_salary_tax_calc));
        item.setNote(CalcTalentApp.getContext().getString(R.string.dashboard_back_item_salary_tax_calc));
        item.setDescription(CalcTalentApp.getContext().getString(R.string.salary_tax_category));
        item.setHint(CalcTalentApp.getContext().getString(R.string.salary_tax_description));
        item.setSortOrder(14213);
        item.setWidth(1);
        item.setHeight(0);
        // The image is stored as the text of a drawable reference, not as a resource id, so
        // whatever reads it has to turn that text into a drawable.
        item.setImage("R.drawable.img_icn_personaltax");
        if (isAdd) {
            // New worksheets are added and stored ones updated, so the group row is written
            // exactly once per run.
            equationGroupTable.add(item);
        } else {
            equationGroupTable.update(item);
        }

        Variable v_one = new Variable();
        String name_one = CalcTalentApp.getContext().getString(
                R.string.salary_tax_income_tax_threshold);
        v_one.setName(name_one);
        v_one.setLabel(name_one);
        // Variables attach to the worksheet by the title set just above, which is also the key
        // loadEquation uses to read them back.
        v_one.setGroupName(item.getTitle());
        // Kind 2, type 2 and status 0 are shared by every built-in worksheet variable. Only the
        // house-loan category constants use kind 1.
        v_one.setKind(2);
        v_one.setType(2);
        v_one.setSequence(1);
        v_one.setStatus(0);
        // Only the threshold gets a default value; income and insurances start with no value set.
        v_one.setValueFromString("3500");
        EquationVariableDao.getInstance().addOrUpdate(v_one);

        Variable v_two = new Variable();
        String name_two = CalcTalentApp.getContext().getString(R.string.salary_tax_total_income);
        v_two.setName(name_two);
        v_two.setLabel(name_two);
        v_two.setGroupName(item.getTitle());
        v_two.setKind(2);
        // The yuan text is used only for the unit saved at the end. v_two itself is given no unit.
        String unit = CalcTalentApp.getContext().getString(R.string.salary_tax_unit_yuan);
        v_two.setType(2);
        v_two.setSequence(2);
        v_two.setStatus(0);
        EquationVariableDao.getInstance().addOrUpdate(v_two);

        Variable v_three = new Variable();
        String name_three = CalcTalentApp.getContext().getString(R.string.salary_tax_insurances);
        v_three.setName(name_three);
        v_three.setLabel(name_three);
        v_three.setGroupName(item.getTitle());
        v_three.setKind(2);
        v_three.setType(2);
        v_three.setSequence(3);
        v_three.setStatus(0);
        EquationVariableDao.getInstance().addOrUpdate(v_three);

        // Income tax calculation.
        Formula one = new Formula();
        one.setGroupName(item.getTitle());

        String taxname = CalcTalentApp.getContext().getString(R.string.salary_tax_total_tax);
        one.setName(taxname);
        one.setLabel(taxname);
        // Tax is charged by the monthly brackets on total income less insurances and the
        // threshold: each bracket start adds its rate step on the part above it, max(0, x) being
        // written (x + sqrt(sqr(x))) / 2, and each product is bracketed as the formula is worked
        // left to right. E.g. 8000 - 1000 - 3500 = 3500 gives 1500 x 0.03 + 2000 x 0.1 = 245;
        // after-tax income is total income less insurances and that tax.
        String taxable = ExpressionUtil.wrapWithDelimiters(ExpressionUtil.joinMinus(
                ExpressionUtil.formatMinus(name_two, name_three), ExpressionUtil.wrapInBraces(name_one)));
        // Bracket starts are offsets on the taxable amount, and rate steps are the rise in
        // marginal rate at each start. Summed in order, the steps give 3%, 10%, 20%, 25%, 30%, 35%
        // and 45%. The two arrays are walked in parallel and must keep the same length.
        String[] bracketStarts = {"0", "1500", "4500", "9000", "35000", "55000", "80000"};
        String[] rateSteps = {"0.03", "0.07", "0.1", "0.05", "0.05", "0.05", "0.1"};
        // Starts from the literal 0 so every bracket term can be joined with plus the same way.
        // With every term 0, for instance when the taxable amount is negative, the tax comes out
        // as 0.
        String equation = "0";
        // Each pass appends rate step × max(0, taxable − start). For example, taxable 10000 gives
        // 10000 × 0.03 + 8500 × 0.07 + 5500 × 0.1 + 1000 × 0.05 = 300 + 595 + 550 + 50 = 1495,
        // with the terms from 35000 up all 0.
        for (int i = 0; i < bracketStarts.length; i++) {
            // taxable is already bracketed, so the start is subtracted from the whole amount.
            // above is bracketed again so it can be squared and added as a single term.
            String above = ExpressionUtil.wrapWithDelimiters(ExpressionUtil.joinMinus(taxable, bracketStarts[i]));
            String positive = ExpressionUtil.wrapWithDelimiters(ExpressionUtil.joinDivide(
                    ExpressionUtil.wrapWithDelimiters(ExpressionUtil.joinPlus(above,
                            "sqrt" + ExpressionUtil.wrapWithDelimiters(ExpressionUtil.formatSqrUnwrapped(above)))),
                    "2"));
            equation = ExpressionUtil.joinPlus(equation,
                    ExpressionUtil.wrapWithDelimiters(ExpressionUtil.joinProduct(rateSteps[i], positive)));
        }
        // The whole chain is one expression string, so a formula engine works all seven terms in
        // one evaluation. The number of terms grows with the bracket arrays.
        one.setExpression(equation);
        one.setType(2);
        one.setSequence(1);
        one.setStatus(0);
        // Saved before the after-tax formula, which refers to it in braces by taxname. The name
        // must therefore stay equal to that string.
        EquationTable.getInstance().saveEquation(one);

        // After tax income computation.
        Formula two = new Formula();
        String afteravailableFunds = CalcTalentApp.getContext().getString(
                R.string.salary_tax_after_tax_income);
        two.setGroupName(item.getTitle());
        two.setName(afteravailableFunds);
        two.setLabel(afteravailableFunds);
        // Refers to the tax formula by name, so both formulas read from the same string resource
        // and stay linked if that resource changes.
        equation = ExpressionUtil.joinMinus(ExpressionUtil.formatMinus(name_two, name_three),
                ExpressionUtil.wrapInBraces(taxname));
        two.setExpression(equation);
        two.setType(2);
        two.setSequence(2);
        two.setStatus(0);
        EquationTable.getInstance().saveEquation(two);

        // Units.
        Unit e = new Unit();
        // Symbol and factor are the same text, and the operator is just that unit in braces with
        // no scaling, unlike the percent units in the loan worksheets, which multiply by 0.01.
        e.setSymbol(unit);
        e.setFactor(unit);
        e.setOperator(ExpressionUtil.wrapInBraces(unit));
        EquationUnitTable.getInstance().save(e);
    }

    /**
     * Builds the house loan worksheet: eight inputs, eleven formulas chained by name from house
     * price to provident and business repayments, four units and a category of shared rate
     * constants. Later formulas refer to earlier formulas and variables by their exact name
     * strings, so renaming one resource changes every expression built from it in the same run.
     */
    private void addHouseLoanEquation() {
        EquationGroupTable equationGroupTable = EquationGroupTable.getInstance();
        Worksheet item = equationGroupTable.getEquation(CalcTalentApp.getContext().getString(
                R.string.dashboard_back_item_house_loan_calc), new int[]{0});

        boolean isAdd = false;
        if (item == null) {
            isAdd = true;
            item = new Worksheet();
            item.setSelected(false);
        }

        item.setTitle(CalcTalentApp.getContext().getString(
                R.string.dashboard_back_item_house_loan_calc));
        item.setNote(CalcTalentApp.getContext().getString(R.string.dashboard_back_item_house_loan_calc));
        item.setDescription(CalcTalentApp.getContext().getString(R.string.house_house_category));
        item.setHint(CalcTalentApp.getContext().getString(R.string.house_house_description));
        item.setSortOrder(14213);
        item.setWidth(2);
        item.setHeight(0);
        item.setImage("R.drawable.img_icn_house");
        if (isAdd) {
            equationGroupTable.add(item);
        } else {
            equationGroupTable.update(item);
        }

        Variable v_one = new Variable();
        String name_one = CalcTalentApp
                .getContext().getString(R.string.house_house_unit_price);
        // Name and label are the same bare resource text here, as in the salary and car
        // worksheets. The fuel and later worksheets prefix the title to the name instead.
        v_one.setName(name_one);
        v_one.setLabel(name_one);
        v_one.setGroupName(item.getTitle());
        v_one.setKind(2);
        v_one.setType(2);
        v_one.setSequence(1);
        v_one.setStatus(0);
        EquationVariableDao.getInstance().addOrUpdate(v_one);

        Variable v_two = new Variable();
        String name_two = CalcTalentApp.getContext().getString(R.string.house_house_area);
        v_two.setName(name_two);
        v_two.setLabel(name_two);
        v_two.setGroupName(item.getTitle());
        v_two.setKind(2);
        // The area unit text is saved as a unit at the end but is not set on v_two.
        String unit_two = CalcTalentApp.getContext().getString(R.string.house_house_area_unit);
        v_two.setType(2);
        v_two.setSequence(2);
        v_two.setStatus(0);
        EquationVariableDao.getInstance().addOrUpdate(v_two);

        Variable v_three = new Variable();
        String name_three = CalcTalentApp
                .getContext().getString(R.string.house_house_house_first_pay_pecent);
        v_three.setName(name_three);
        v_three.setLabel(name_three);
        v_three.setGroupName(item.getTitle());
        v_three.setKind(2);
        String unit_three = CalcTalentApp.getContext().getString(R.string.house_house_pecent_unit);
        // Percent variables carry unit_three, whose unit below scales by 0.01.
        v_three.setUnit(unit_three);
        v_three.setType(2);
        v_three.setSequence(3);
        v_three.setStatus(0);
        EquationVariableDao.getInstance().addOrUpdate(v_three);

        // Provident loan.
        String v_fou_name = CalcTalentApp
                .getContext().getString(R.string.house_variable_house_provident_fund_loan_amount);
        Variable v_four = new Variable();
        v_four.setName(v_fou_name);
        v_four.setLabel(v_fou_name);
        v_four.setGroupName(item.getTitle());
        v_four.setKind(2);
        v_four.setType(2);
        v_four.setSequence(4);
        v_four.setStatus(0);
        EquationVariableDao.getInstance().addOrUpdate(v_four);

        String v_fav_name = CalcTalentApp
                .getContext().getString(R.string.house_variable_house_provident_fund_loan_rate);
        Variable v_five = new Variable();
        v_five.setName(v_fav_name);
        v_five.setLabel(v_fav_name);
        v_five.setGroupName(item.getTitle());
        v_five.setKind(2);
        // The rates carry the same percent unit as the down-payment share. Through that unit's
        // 0.01 operator, a rate entered as 6 is meant to reach the repayment formulas as 0.06.
        v_five.setUnit(unit_three);
        v_five.setType(2);
        v_five.setSequence(5);
        v_five.setStatus(0);
        EquationVariableDao.getInstance().addOrUpdate(v_five);

        String v_six_name = CalcTalentApp
                .getContext().getString(R.string.house_variable_house_provident_fund_loan_years);
        Variable v_six = new Variable();
        v_six.setName(v_six_name);
        v_six.setLabel(v_six_name);
        v_six.setGroupName(item.getTitle());
        v_six.setKind(2);
        v_six.setType(2);
        v_six.setSequence(6);
        v_six.setStatus(0);
        EquationVariableDao.getInstance().addOrUpdate(v_six);

        // Business loan.
        String v_sev_name = CalcTalentApp
                .getContext().getString(R.string.house_variable_business_loan_rate);
        Variable v_seven = new Variable();
        v_seven.setName(v_sev_name);
        v_seven.setLabel(v_sev_name);
        v_seven.setGroupName(item.getTitle());
        v_seven.setKind(2);
        v_seven.setUnit(unit_three);
        v_seven.setType(2);
        v_seven.setSequence(7);
        v_seven.setStatus(0);
        EquationVariableDao.getInstance().addOrUpdate(v_seven);

        String v_eig_name = CalcTalentApp
                .getContext().getString(R.string.house_variable_business_loan_years);
        Variable v_eight = new Variable();
        v_eight.setName(v_eig_name);
        v_eight.setLabel(v_eig_name);
        v_eight.setGroupName(item.getTitle());
        v_eight.setKind(2);
        v_eight.setType(2);
        v_eight.setSequence(8);
        v_eight.setStatus(0);
        EquationVariableDao.getInstance().addOrUpdate(v_eight);

        // Reads the same percent resource as unit_three. It is used for the second percent unit
        // and for every rate constant below.
        String v_tent_name = CalcTalentApp.getContext()
                .getString(R.string.house_house_pecent_unit);

        // Calculation one.
        String us_one = CalcTalentApp
                .getContext().getString(R.string.house_house_price);
        Formula f_one = new Formula();
        f_one.setGroupName(item.getTitle());
        f_one.setName(us_one);
        f_one.setLabel(us_one);
        // House price = unit price × area, e.g. 10000 × 100 = 1000000. equation_one_tips holds the
        // price unit text that is saved as a unit at the end, while the display gets a separate
        // tips string.
        String equation = ExpressionUtil.formatProduct(name_one, name_two);
        f_one.setExpression(equation);
        String equation_one_tips = CalcTalentApp.getContext().getString(R.string.house_house_price_unit);
        f_one.setDisplay(CalcTalentApp.getContext().getString(R.string.house_house_price_tips));
        f_one.setType(2);
        f_one.setSequence(1);
        f_one.setStatus(0);
        EquationTable.getInstance().saveEquation(f_one);

        Log.v("Equaption", "Name: " + f_one.getName());
        Log.v("Equaption", "Label: " + f_one.getLabel());
        Log.v("Equaption", "Equaption: " + f_one.getExpression());

        // Calculation two.
        String us_two = CalcTalentApp
                .getContext().getString(R.string.house_house_house_loan_price);
        Formula f_two = new Formula();
        f_two.setGroupName(item.getTitle());
        f_two.setName(us_two);
        f_two.setLabel(us_two);
        // Loan total = price × (1 − down-payment share). The share term is bracketed, so with a
        // share of 0.3 the price 1000000 gives 1000000 × 0.7 = 700000.
        equation = ExpressionUtil.joinProduct(ExpressionUtil.wrapInBraces(us_one),
                ExpressionUtil.wrapWithDelimiters(ExpressionUtil.joinMinus("1",
                        ExpressionUtil.wrapInBraces(name_three))));
        f_two.setExpression(equation);
        String equation_two_tips = CalcTalentApp
                .getContext().getString(R.string.house_house_house_loan_tips);
        f_two.setDisplay(equation_two_tips);
        f_two.setType(2);
        f_two.setSequence(2);
        f_two.setStatus(0);
        EquationTable.getInstance().saveEquation(f_two);

        Log.v("Equaption", "Name: " + f_two.getName());
        Log.v("Equaption", "Label: " + f_two.getLabel());
        Log.v("Equaption", "Equaption: " + f_two.getExpression());

        // Calculation three.
        Formula f_three = new Formula();
        f_three.setGroupName(item.getTitle());
        f_three.setName(CalcTalentApp
                .getContext().getString(R.string.house_house_house_first_pay_price));
        f_three.setLabel(CalcTalentApp
                .getContext().getString(R.string.house_house_house_first_pay_price));
        // Down payment = price × share, e.g. 1000000 × 0.3 = 300000. Together with the loan total
        // above it adds back to the price.
        equation = ExpressionUtil.formatProduct(us_one, name_three);
        f_three.setExpression(equation);
        String equation_three_tips = "";
        f_three.setDisplay(equation_three_tips);
        f_three.setType(2);
        f_three.setSequence(3);
        f_three.setStatus(0);
        EquationTable.getInstance().saveEquation(f_three);

        Log.v("Equaption", "Name: " + f_three.getName());
        Log.v("Equaption", "Label: " + f_three.getLabel());
        Log.v("Equaption", "Equaption: " + f_three.getExpression());

        // Calculation four.
        String us_four = CalcTalentApp
                .getContext().getString(R.string.house_equation_provident_fund_loan_amount);
        Formula f_four = new Formula();
        f_four.setGroupName(item.getTitle());
        f_four.setName(us_four);
        f_four.setLabel(us_four);
        // The provident amount is just the input variable in braces, so later formulas can refer
        // to it under the formula name us_four.
        equation = ExpressionUtil.wrapInBraces(v_fou_name);
        f_four.setExpression(equation);
        String equation_four_tips = "";
        f_four.setDisplay(equation_four_tips);
        f_four.setType(2);
        f_four.setSequence(4);
        f_four.setStatus(0);
        EquationTable.getInstance().saveEquation(f_four);

        Log.v("Equaption", "Name: " + f_four.getName());
        Log.v("Equaption", "Label: " + f_four.getLabel());
        Log.v("Equaption", "Equaption: " + f_four.getExpression());

        // Calculation five.
        String us_five = CalcTalentApp
                .getContext().getString(R.string.house_equation_provident_fund_loan_repayment_months);
        Formula f_five = new Formula();
        f_five.setGroupName(item.getTitle());
        f_five.setName(us_five);
        f_five.setLabel(us_five);
        // Months = years × 12, e.g. 20 years gives 240 payments. This is the exponent in the
        // payment formula below.
        equation = ExpressionUtil.joinProduct(ExpressionUtil.wrapInBraces(v_six_name), "12");
        f_five.setExpression(equation);
        String equation_five_tips = "";
        f_five.setDisplay(equation_five_tips);
        f_five.setType(2);
        f_five.setSequence(5);
        f_five.setStatus(0);
        EquationTable.getInstance().saveEquation(f_five);

        Log.v("Equaption", "Name: " + f_five.getName());
        Log.v("Equaption", "Label: " + f_five.getLabel());
        Log.v("Equaption", "Equaption: " + f_five.getExpression());

        // Calculation six.
        String us_six = CalcTalentApp
                .getContext().getString(R.string.house_equation_provident_fund_loan_repayment_month);
        Formula f_six = new Formula();
        f_six.setGroupName(item.getTitle());
        f_six.setName(us_six);
        f_six.setLabel(us_six);
        // Monthly payment in annuity form, P × r/12 × (1 + r/12)^n, with P the provident amount, r
        // the provident rate and n the months. The division below completes it. The power term is
        // bracketed so it multiplies in whole. For example, P 100000, r 0.06, n 12 gives 500 ×
        // 1.0617 ÷ 0.0617 ≈ 8607.
        equation = ExpressionUtil.joinProduct(ExpressionUtil.joinProduct(
                ExpressionUtil.wrapInBraces(us_four),
                ExpressionUtil.joinDivide(ExpressionUtil.wrapInBraces(v_fav_name), "12")),
                ExpressionUtil.wrapWithDelimiters(ExpressionUtil.joinPower(
                        ExpressionUtil.wrapWithDelimiters(ExpressionUtil.joinPlus(
                                ExpressionUtil.joinDivide(ExpressionUtil.wrapInBraces(v_fav_name), "12"), "1")),
                        ExpressionUtil.wrapInBraces(us_five))));
        // The product so far is divided by the bracketed (1 + r/12)^n − 1. A zero rate makes that
        // divisor 0, so the formula has no finite value at r = 0.
        equation = ExpressionUtil.joinDivide(equation,
                ExpressionUtil.wrapWithDelimiters(ExpressionUtil.joinMinus(
                        ExpressionUtil.joinPower(
                                ExpressionUtil.wrapWithDelimiters(ExpressionUtil.joinPlus(
                                        ExpressionUtil.joinDivide(ExpressionUtil.wrapInBraces(v_fav_name), "12"),
                                        "1")),
                                ExpressionUtil.wrapInBraces(us_five)),
                        "1")));
        f_six.setExpression(equation);
        String equation_six_tips = "";
        f_six.setDisplay(equation_six_tips);
        f_six.setType(2);
        f_six.setSequence(6);
        f_six.setStatus(0);
        EquationTable.getInstance().saveEquation(f_six);

        Log.v("Equaption", "Name: " + f_six.getName());
        Log.v("Equaption", "Label: " + f_six.getLabel());
        Log.v("Equaption", "Equaption: " + f_six.getExpression());

        // Calculation seven.
        String us_seven = CalcTalentApp
                .getContext().getString(R.string.house_equation_provident_fund_loan_repayment_amount);
        Formula f_seven = new Formula();
        f_seven.setGroupName(item.getTitle());
        f_seven.setName(us_seven);
        f_seven.setLabel(us_seven);
        // Total repaid = monthly payment × months, e.g. 8606.64 × 12 ≈ 103280 for the example
        // above.
        equation = ExpressionUtil.formatProduct(us_six, us_five);
        f_seven.setExpression(equation);
        String equation_seven_tips = "";
        f_seven.setDisplay(equation_seven_tips);
        f_seven.setType(2);
        f_seven.setSequence(7);
        f_seven.setStatus(0);
        EquationTable.getInstance().saveEquation(f_seven);

        Log.v("Equaption", "Name: " + f_seven.getName());
        Log.v("Equaption", "Label: " + f_seven.getLabel());
        Log.v("Equaption", "Equaption: " + f_seven.getExpression());

        // Calculation eight.
        String us_eight = CalcTalentApp
                .getContext().getString(R.string.house_equation_business_loan_amount);
        Formula f_eight = new Formula();
        f_eight.setGroupName(item.getTitle());
        f_eight.setName(us_eight);
        f_eight.setLabel(us_eight);
        // Business loan amount = loan total − provident amount, e.g. 700000 − 400000 = 300000.
        // Unlike the provident amount, it is derived rather than entered.
        equation = ExpressionUtil.formatMinus(us_two, us_four);
        f_eight.setExpression(equation);
        String equation_eight_tips = "";
        f_eight.setDisplay(equation_eight_tips);
        f_eight.setType(2);
        f_eight.setSequence(8);
        f_eight.setStatus(0);
        EquationTable.getInstance().saveEquation(f_eight);

        Log.v("Equaption", "Name: " + f_eight.getName());
        Log.v("Equaption", "Label: " + f_eight.getLabel());
        Log.v("Equaption", "Equaption: " + f_eight.getExpression());

        // Calculation nine.
        String us_nine = CalcTalentApp
                .getContext().getString(R.string.house_equation_business_loan_repayment_months);
        Formula f_nine = new Formula();
        f_nine.setGroupName(item.getTitle());
        f_nine.setName(us_nine);
        f_nine.setLabel(us_nine);
        // Business months come from the separate business years, so the two loans can run for
        // different terms.
        equation = ExpressionUtil.joinProduct(ExpressionUtil.wrapInBraces(v_eig_name), "12");
        f_nine.setExpression(equation);
        String equation_nine_tips = "";
        f_nine.setDisplay(equation_nine_tips);
        f_nine.setType(2);
        f_nine.setSequence(9);
        f_nine.setStatus(0);
        EquationTable.getInstance().saveEquation(f_nine);

        Log.v("Equaption", "Name: " + f_nine.getName());
        Log.v("Equaption", "Label: " + f_nine.getLabel());
        Log.v("Equaption", "Equaption: " + f_nine.getExpression());

        // Calculation ten.
        String us_ten = CalcTalentApp
                .getContext().getString(R.string.house_equation_business_loan_repayment_month);
        Formula f_ten = new Formula();
        f_ten.setGroupName(item.getTitle());
        f_ten.setName(us_ten);
        f_ten.setLabel(us_ten);
        // The same annuity form as the provident payment, built from the business amount, business
        // rate and business months. The two expressions are written out separately, so a change to
        // one form must be repeated in the other.
        equation = ExpressionUtil.joinProduct(ExpressionUtil.joinProduct(
                ExpressionUtil.wrapInBraces(us_eight),
                ExpressionUtil.joinDivide(ExpressionUtil.wrapInBraces(v_sev_name), "12")),
                ExpressionUtil.wrapWithDelimiters(ExpressionUtil.joinPower(
                        ExpressionUtil.wrapWithDelimiters(ExpressionUtil.joinPlus(
                                ExpressionUtil.joinDivide(ExpressionUtil.wrapInBraces(v_sev_name), "12"), "1")),
                        ExpressionUtil.wrapInBraces(us_nine))));
        equation = ExpressionUtil.joinDivide(equation,
                ExpressionUtil.wrapWithDelimiters(ExpressionUtil.joinMinus(
                        ExpressionUtil.joinPower(
                                ExpressionUtil.wrapWithDelimiters(ExpressionUtil.joinPlus(
                                        ExpressionUtil.joinDivide(ExpressionUtil.wrapInBraces(v_sev_name), "12"),
                                        "1")),
                                ExpressionUtil.wrapInBraces(us_nine)),
                        "1")));
        f_ten.setExpression(equation);
        String equation_ten_tips = "";
        f_ten.setDisplay(equation_ten_tips);
        f_ten.setType(2);
        f_ten.setSequence(10);
        f_ten.setStatus(0);
        EquationTable.getInstance().saveEquation(f_ten);

        Log.v("Equaption", "Name: " + f_ten.getName());
        Log.v("Equaption", "Label: " + f_ten.getLabel());
        Log.v("Equaption", "Equaption: " + f_ten.getExpression());

        // Calculation eleven.
        String us_ele = CalcTalentApp
                .getContext().getString(R.string.house_equation_business_loan_repayment_amount);
        Formula f_ele = new Formula();
        f_ele.setGroupName(item.getTitle());
        f_ele.setName(us_ele);
        f_ele.setLabel(us_ele);
        // Business total repaid = business monthly payment × business months, mirroring the
        // provident total.
        equation = ExpressionUtil.formatProduct(us_ten, us_nine);
        f_ele.setExpression(equation);
        String equation_ele_tips = "";
        f_ele.setDisplay(equation_ele_tips);
        f_ele.setType(2);
        f_ele.setSequence(11);
        f_ele.setStatus(0);
        EquationTable.getInstance().saveEquation(f_ele);

        Log.v("Equaption", "Name: " + f_ele.getName());
        Log.v("Equaption", "Label: " + f_ele.getLabel());
        Log.v("Equaption", "Equaption: " + f_ele.getExpression());

        // Units.
        Unit e_one = new Unit();
        // Price and area units are identities: the operator is only the unit in braces, so values
        // in these units are used as entered.
        e_one.setSymbol(equation_one_tips);
        e_one.setFactor(equation_one_tips);
        e_one.setOperator(ExpressionUtil.wrapInBraces(equation_one_tips));
        EquationUnitTable.getInstance().save(e_one);

        Unit e_two = new Unit();
        e_two.setSymbol(unit_two);
        e_two.setFactor(unit_two);
        e_two.setOperator(ExpressionUtil.wrapInBraces(unit_two));
        EquationUnitTable.getInstance().save(e_two);

        Unit e_three = new Unit();
        e_three.setSymbol(unit_three);
        e_three.setFactor(unit_three);
        // Percent entries are divided by 100, as in the unit below for the same symbol.
        e_three.setOperator(ExpressionUtil.joinProduct(ExpressionUtil.wrapInBraces(unit_three),
                "0.01"));
        EquationUnitTable.getInstance().save(e_three);

        // v_tent_name reads the same resource as unit_three, so this saves a unit with the same
        // symbol, factor and operator a second time.
        Unit e_four = new Unit();
        e_four.setSymbol(v_tent_name);
        e_four.setFactor(v_tent_name);
        e_four.setOperator(ExpressionUtil.joinProduct(ExpressionUtil.wrapInBraces(v_tent_name),
                "0.01"));
        EquationUnitTable.getInstance().save(e_four);

        // Variables or constants.
        HistoryEntry h_one = new HistoryEntry();
        // The category literal is stored as both input and output. Its input text becomes the
        // category name of every constant below, so the literal and those constants change
        // together.
        String name_h_one = "房地产相关";
        h_one.setInput(name_h_one);
        h_one.setOutput(name_h_one);
        h_one.setStart(1);
        h_one.setEnd(0);
        h_one.setLength(1);
        CalendarDate era = new CalendarDate("2013-10-22", false);
        h_one.setCreateTime(era);
        h_one.setUpdateTime(era);
        EquationCategoryTable.getInstance().saveCategory(h_one);

        Variable v_h_one = new Variable();
        // Each constant's name is the category literal followed by its label. This keeps constant
        // names distinct from worksheet variables that might share a label.
        v_h_one.setName("房地产相关契税");
        v_h_one.setLabel("契税");
        v_h_one.setCategoryName(h_one.getInput());
        v_h_one.setKind(1);
        v_h_one.setUnit(v_tent_name);
        // Each constant holds its value both as a double and as title text. resetEquationValues
        // and asset loading read values from the title, so the two must agree.
        v_h_one.setDouble(1.0);
        v_h_one.setTitle("1");
        v_h_one.setType(2);
        v_h_one.setSequence(1);
        v_h_one.setStatus(0);
        EquationVariableDao.getInstance().addOrUpdate(v_h_one);

        Variable v_h_two = new Variable();
        v_h_two.setName("房地产相关个人所得税");
        v_h_two.setLabel("个人所得税");
        v_h_two.setCategoryName(h_one.getInput());
        v_h_two.setKind(1);
        v_h_two.setUnit(v_tent_name);
        v_h_two.setDouble(1.0);
        v_h_two.setTitle("1");
        v_h_two.setType(2);
        v_h_two.setSequence(2);
        v_h_two.setStatus(0);
        EquationVariableDao.getInstance().addOrUpdate(v_h_two);

        Variable v_h_six = new Variable();
        v_h_six.setName("房地产相关1.2倍商业贷款利率");
        v_h_six.setLabel("1.2倍商业贷款利率");
        v_h_six.setCategoryName(h_one.getInput());
        v_h_six.setKind(1);
        v_h_six.setUnit(v_tent_name);
        // The business-rate constants are the 6.55 base scaled and rounded to two places: 7.86 =
        // 6.55 × 1.2, 7.20 ≈ 6.55 × 1.1, 5.90 ≈ 6.55 × 0.9, 5.57 ≈ 6.55 × 0.85 and 5.24 = 6.55 ×
        // 0.8. Changing the base means changing each of them by hand.
        v_h_six.setDouble(7.86);
        v_h_six.setTitle("7.86");
        v_h_six.setType(2);
        v_h_six.setSequence(2);
        v_h_six.setStatus(0);
        EquationVariableDao.getInstance().addOrUpdate(v_h_six);

        Variable v_h_five = new Variable();
        v_h_five.setName("房地产相关1.1倍商业贷款利率");
        v_h_five.setLabel("1.1倍商业贷款利率");
        v_h_five.setCategoryName(h_one.getInput());
        v_h_five.setKind(1);
        v_h_five.setUnit(v_tent_name);
        v_h_five.setDouble(7.2);
        v_h_five.setTitle("7.20");
        v_h_five.setType(2);
        v_h_five.setSequence(2);
        v_h_five.setStatus(0);
        EquationVariableDao.getInstance().addOrUpdate(v_h_five);

        Variable v_h_four = new Variable();
        v_h_four.setName("房地产相关基准商业贷款利率");
        v_h_four.setLabel("基准商业贷款利率");
        v_h_four.setCategoryName(h_one.getInput());
        v_h_four.setKind(1);
        v_h_four.setUnit(v_tent_name);
        v_h_four.setDouble(6.55);
        v_h_four.setTitle("6.55");
        v_h_four.setType(2);
        v_h_four.setSequence(2);
        v_h_four.setStatus(0);
        EquationVariableDao.getInstance().addOrUpdate(v_h_four);

        Variable v_h_three = new Variable();
        v_h_three.setName("房地产相关9折商业贷款利率");
        v_h_three.setLabel("9折商业贷款利率");
        v_h_three.setCategoryName(h_one.getInput());
        v_h_three.setKind(1);
        v_h_three.setUnit(v_tent_name);
        v_h_three.setDouble(5.9);
        v_h_three.setTitle("5.90");
        v_h_three.setType(2);
        v_h_three.setSequence(2);
        v_h_three.setStatus(0);
        EquationVariableDao.getInstance().addOrUpdate(v_h_three);

        Variable v_h_two_n = new Variable();
        v_h_two_n.setName("房地产相关85折商业贷款利率");
        v_h_two_n.setLabel("85折商业贷款利率");
        v_h_two_n.setCategoryName(h_one.getInput());
        v_h_two_n.setKind(1);
        v_h_two_n.setUnit(v_tent_name);
        v_h_two_n.setDouble(5.57);
        v_h_two_n.setTitle("5.57");
        v_h_two_n.setType(2);
        v_h_two_n.setSequence(2);
        v_h_two_n.setStatus(0);
        EquationVariableDao.getInstance().addOrUpdate(v_h_two_n);

        Variable v_h_one_n = new Variable();
        v_h_one_n.setName("房地产相关8折商业贷款利率");
        v_h_one_n.setLabel("8折商业贷款利率");
        v_h_one_n.setCategoryName(h_one.getInput());
        v_h_one_n.setKind(1);
        v_h_one_n.setUnit(v_tent_name);
        v_h_one_n.setDouble(5.24);
        v_h_one_n.setTitle("5.24");
        v_h_one_n.setType(2);
        v_h_one_n.setSequence(2);
        v_h_one_n.setStatus(0);
        EquationVariableDao.getInstance().addOrUpdate(v_h_one_n);
    }

    /**
     * Builds the car loan worksheet: eight inputs (price, down-payment share, years, rate and four
     * fees), eight formulas running from down payment to total and extra cost, and two units. Only
     * the monthly payment formula has a title-prefixed name; the rest use the bare resource text.
     */
    private void addCarLoanEquation() {
        EquationGroupTable equationGroupTable = EquationGroupTable.getInstance();
        Worksheet item = equationGroupTable.getEquation(CalcTalentApp.getContext().getString(
                R.string.dashboard_back_item_car_loan_calc), new int[]{0});

        boolean isAdd = false;
        if (item == null) {
            isAdd = true;
            item = new Worksheet();
            item.setSelected(false);
        }

        item.setTitle(CalcTalentApp.getContext().getString(
                R.string.dashboard_back_item_car_loan_calc));
        item.setNote(CalcTalentApp.getContext().getString(R.string.dashboard_back_item_car_loan_calc));
        item.setDescription(CalcTalentApp.getContext().getString(R.string.car_loan_category));
        item.setHint(CalcTalentApp.getContext().getString(R.string.car_loan_description));
        item.setSortOrder(12313);
        item.setWidth(3);
        item.setHeight(0);
        item.setImage("R.drawable.img_icn_car");
        if (isAdd) {
            equationGroupTable.add(item);
        } else {
            equationGroupTable.update(item);
        }

        Variable v_one = new Variable();
        String name_one = CalcTalentApp
                .getContext().getString(R.string.car_loan_car_price);
        v_one.setName(name_one);
        v_one.setLabel(name_one);
        v_one.setGroupName(item.getTitle());
        v_one.setKind(2);
        v_one.setType(2);
        v_one.setSequence(1);
        v_one.setStatus(0);
        Log.v("Equaption", "Name: " + v_one.getName());
        Log.v("Equaption", "Label: " + v_one.getLabel());
        EquationVariableDao.getInstance().addOrUpdate(v_one);

        Variable v_two = new Variable();
        String name_two = CalcTalentApp
                .getContext().getString(R.string.car_loan_first_pay_pecent);
        v_two.setName(name_two);
        v_two.setLabel(name_two);
        v_two.setGroupName(item.getTitle());
        v_two.setKind(2);
        // Reuses the house percent resource, so car and house shares and rates go through the same
        // 0.01 unit.
        String unit_two = CalcTalentApp.getContext().getString(R.string.house_house_pecent_unit);
        v_two.setUnit(unit_two);
        v_two.setType(2);
        v_two.setSequence(2);
        v_two.setStatus(0);
        Log.v("Equaption", "Name: " + v_two.getName());
        Log.v("Equaption", "Label: " + v_two.getLabel());
        EquationVariableDao.getInstance().addOrUpdate(v_two);

        // The loan term in years. The months formula multiplies it by 12.
        String v_thr_name = CalcTalentApp.getContext()
                .getString(R.string.car_loan_provident_fund_loan_years);
        Variable v_three = new Variable();
        v_three.setName(v_thr_name);
        v_three.setLabel(v_thr_name);
        v_three.setGroupName(item.getTitle());
        v_three.setKind(2);
        v_three.setType(2);
        v_three.setSequence(3);
        v_three.setStatus(0);
        Log.v("Equaption", "Name: " + v_three.getName());
        Log.v("Equaption", "Label: " + v_three.getLabel());
        EquationVariableDao.getInstance().addOrUpdate(v_three);

        String v_four_name = CalcTalentApp
                .getContext().getString(R.string.car_loan_provident_business_loan_rate);
        Variable v_four = new Variable();
        v_four.setName(v_four_name);
        v_four.setLabel(v_four_name);
        v_four.setGroupName(item.getTitle());
        v_four.setKind(2);
        v_four.setUnit(unit_two);
        v_four.setType(2);
        v_four.setSequence(4);
        v_four.setStatus(0);
        Log.v("Equaption", "Name: " + v_four.getName());
        Log.v("Equaption", "Label: " + v_four.getLabel());
        EquationVariableDao.getInstance().addOrUpdate(v_four);

        String name_five = CalcTalentApp
                .getContext().getString(R.string.car_loan_licence_plate_cost);
        Variable v_five = new Variable();
        v_five.setName(name_five);
        v_five.setLabel(name_five);
        v_five.setGroupName(item.getTitle());
        v_five.setKind(2);
        v_five.setType(2);
        v_five.setSequence(5);
        v_five.setStatus(0);
        Log.v("Equaption", "Name: " + v_five.getName());
        Log.v("Equaption", "Label: " + v_five.getLabel());
        EquationVariableDao.getInstance().addOrUpdate(v_five);

        String name_six = CalcTalentApp
                .getContext().getString(R.string.car_loan_vehicle_use_tax);
        Variable v_six = new Variable();
        v_six.setName(name_six);
        v_six.setLabel(name_six);
        v_six.setGroupName(item.getTitle());
        v_six.setKind(2);
        v_six.setType(2);
        v_six.setSequence(6);
        v_six.setStatus(0);
        Log.v("Equaption", "Name: " + v_six.getName());
        Log.v("Equaption", "Label: " + v_six.getLabel());
        EquationVariableDao.getInstance().addOrUpdate(v_six);

        Variable v_seven = new Variable();
        String name_seven = CalcTalentApp
                .getContext().getString(R.string.car_loan_accident_liability_insurance);
        v_seven.setName(name_seven);
        v_seven.setLabel(name_seven);
        v_seven.setGroupName(item.getTitle());
        v_seven.setKind(2);
        v_seven.setType(2);
        v_seven.setSequence(7);
        v_seven.setStatus(0);
        Log.v("Equaption", "Name: " + v_seven.getName());
        Log.v("Equaption", "Label: " + v_seven.getLabel());
        EquationVariableDao.getInstance().addOrUpdate(v_seven);

        Variable v_eight = new Variable();
        String name_eight = CalcTalentApp
                .getContext().getString(R.string.car_loan_commerial_insurance);
        v_eight.setName(name_eight);
        v_eight.setLabel(name_eight);
        v_eight.setGroupName(item.getTitle());
        v_eight.setKind(2);
        v_eight.setType(2);
        v_eight.setSequence(8);
        v_eight.setStatus(0);
        Log.v("Equaption", "Name: " + v_eight.getName());
        Log.v("Equaption", "Label: " + v_eight.getLabel());
        EquationVariableDao.getInstance().addOrUpdate(v_eight);

        // Calculation one.
        String equation = null;
        Formula f_one = new Formula();
        f_one.setGroupName(item.getTitle());
        String us_one = CalcTalentApp
                .getContext().getString(R.string.car_loan_first_pay_price);
        f_one.setName(us_one);
        f_one.setLabel(us_one);
        // Down payment = price × share, e.g. 100000 × 0.3 = 30000.
        equation = ExpressionUtil.formatProduct(name_one, name_two);
        f_one.setExpression(equation);
        String tips_one = "";
        f_one.setDisplay(tips_one);
        f_one.setType(2);
        f_one.setSequence(1);
        f_one.setStatus(0);
        EquationTable.getInstance().saveEquation(f_one);

        Log.v("Equaption", "Name: " + f_one.getName());
        Log.v("Equaption", "Label: " + f_one.getLabel());
        Log.v("Equaption", "Equaption: " + f_one.getExpression());

        // Calculation two.
        Formula f_two = new Formula();
        f_two.setGroupName(item.getTitle());
        String us_two = CalcTalentApp
                .getContext().getString(R.string.car_loan_purchase_tax);
        f_two.setName(us_two);
        f_two.setLabel(us_two);
        // Built as price / (1 + 0.17) * 0.1 with no bracket around the product. Worked left to
        // right, a price of 117000 gives 117000 ÷ 1.17 = 100000, then × 0.1 = 10000.
        equation = ExpressionUtil.joinDivide(ExpressionUtil.wrapInBraces(name_one),
                ExpressionUtil.joinProduct(
                        ExpressionUtil.wrapWithDelimiters(ExpressionUtil.joinPlus("1", "0.17")),
                        "0.1"));
        f_two.setExpression(equation);
        // tips_two holds the price unit text and is saved as a unit below. This formula is given
        // no display, whereas most of the others set an empty one.
        String tips_two = CalcTalentApp.getContext().getString(R.string.house_house_price_unit);
        f_two.setType(2);
        f_two.setSequence(2);
        f_two.setStatus(0);
        EquationTable.getInstance().saveEquation(f_two);

        Log.v("Equaption", "Name: " + f_two.getName());
        Log.v("Equaption", "Label: " + f_two.getLabel());
        Log.v("Equaption", "Equaption: " + f_two.getExpression());

        // Calculation three.
        String us_three = CalcTalentApp
                .getContext().getString(R.string.car_loan_total_first_pay_price);
        Formula f_three = new Formula();
        f_three.setGroupName(item.getTitle());
        f_three.setName(us_three);
        f_three.setLabel(us_three);
        // First-payment total = down payment + purchase tax + plate cost + use tax + liability
        // insurance + commercial insurance, nested as a right-leaning chain of sums. For example
        // 30000 + 10000 + 500 + 480 + 950 + 3000 = 44930.
        equation = ExpressionUtil.joinPlus(ExpressionUtil.wrapInBraces(us_one),
                ExpressionUtil.joinPlus(ExpressionUtil.wrapInBraces(us_two),
                        ExpressionUtil.joinPlus(ExpressionUtil.wrapInBraces(name_five),
                                ExpressionUtil.joinPlus(ExpressionUtil.wrapInBraces(name_six),
                                        ExpressionUtil.joinPlus(
                                                ExpressionUtil.wrapInBraces(name_seven),
                                                ExpressionUtil.wrapInBraces(name_eight))))));
        f_three.setExpression(equation);
        f_three.setType(2);
        f_three.setSequence(3);
        f_three.setStatus(0);
        EquationTable.getInstance().saveEquation(f_three);

        Log.v("Equaption", "Name: " + f_three.getName());
        Log.v("Equaption", "Label: " + f_three.getLabel());
        Log.v("Equaption", "Equaption: " + f_three.getExpression());

        // Calculation four.
        String us_four = CalcTalentApp
                .getContext().getString(R.string.car_loan_total_provident_fund_loan_amount);
        Formula f_four = new Formula();
        f_four.setGroupName(item.getTitle());
        f_four.setName(us_four);
        f_four.setLabel(us_four);
        // Loan amount = price − down payment, e.g. 100000 − 30000 = 70000. This is the principal
        // for the monthly payment below.
        equation = ExpressionUtil.formatMinus(name_one, us_one);
        f_four.setExpression(equation);
        String tips_four = "";
        f_four.setDisplay(tips_four);
        f_four.setType(2);
        f_four.setSequence(4);
        f_four.setStatus(0);
        EquationTable.getInstance().saveEquation(f_four);

        Log.v("Equaption", "Name: " + f_four.getName());
        Log.v("Equaption", "Label: " + f_four.getLabel());
        Log.v("Equaption", "Equaption: " + f_four.getExpression());

        // Calculation five.
        String us_five = CalcTalentApp.getContext().getString(
                R.string.car_loan_total_business_loan_repayment_months);
        Formula f_five = new Formula();
        f_five.setGroupName(item.getTitle());
        f_five.setName(us_five);
        f_five.setLabel(us_five);
        // Months = loan years × 12, e.g. 3 years gives 36.
        equation = ExpressionUtil.joinProduct(ExpressionUtil.wrapInBraces(v_thr_name), "12");
        f_five.setExpression(equation);
        String tips_five = "";
        f_five.setDisplay(tips_five);
        f_five.setType(2);
        f_five.setSequence(5);
        f_five.setStatus(0);
        EquationTable.getInstance().saveEquation(f_five);

        Log.v("Equaption", "Name: " + f_five.getName());
        Log.v("Equaption", "Label: " + f_five.getLabel());
        Log.v("Equaption", "Equaption: " + f_five.getExpression());

        // Calculation six.
        String us_next_six = CalcTalentApp.getContext().getString(
                R.string.car_loan_business_loan_repayment_month);
        // Only this formula name is prefixed with the title, while its label stays bare. The total
        // and extra-cost formulas refer to it through us_six, so the prefixed text is the one they
        // must use.
        String us_six = item.getTitle() + us_next_six;
        Formula f_six = new Formula();
        f_six.setGroupName(item.getTitle());
        f_six.setName(us_six);
        f_six.setLabel(us_next_six);
        // Monthly payment in the same annuity form as the house loan, over the loan amount, the
        // car rate and the months. For example, 70000 at 0.06 over 36 months gives 350 × 1.1967 ÷
        // 0.1967 ≈ 2130.
        equation = ExpressionUtil.joinProduct(ExpressionUtil.joinProduct(
                ExpressionUtil.wrapInBraces(us_four),
                ExpressionUtil.joinDivide(ExpressionUtil.wrapInBraces(v_four_name), "12")),
                ExpressionUtil.wrapWithDelimiters(ExpressionUtil.joinPower(
                        ExpressionUtil.wrapWithDelimiters(ExpressionUtil.joinPlus(
                                ExpressionUtil.joinDivide(ExpressionUtil.wrapInBraces(v_four_name), "12"), "1")),
                        ExpressionUtil.wrapInBraces(us_five))));
        equation = ExpressionUtil.joinDivide(equation,
                ExpressionUtil.wrapWithDelimiters(ExpressionUtil.joinMinus(
                        ExpressionUtil.joinPower(
                                ExpressionUtil.wrapWithDelimiters(ExpressionUtil.joinPlus(
                                        ExpressionUtil.joinDivide(ExpressionUtil.wrapInBraces(v_four_name), "12"),
                                        "1")),
                                ExpressionUtil.wrapInBraces(us_five)),
                        "1")));
        f_six.setExpression(equation);
        f_six.setDisplay("");
        f_six.setType(2);
        f_six.setSequence(6);
        f_six.setStatus(0);
        EquationTable.getInstance().saveEquation(f_six);

        Log.v("Equaption", "Name: " + f_six.getName());
        Log.v("Equaption", "Label: " + f_six.getLabel());
        Log.v("Equaption", "Equaption: " + f_six.getExpression());

        // Calculation seven.
        String us_seven = CalcTalentApp.getContext().getString(
                R.string.car_loan_total_total_cost);
        Formula f_seven = new Formula();
        f_seven.setGroupName(item.getTitle());
        f_seven.setName(us_seven);
        f_seven.setLabel(us_seven);
        // Total cost = monthly payment × months + first-payment total, e.g. 2130 × 36 + 44930 =
        // 121610.
        equation = ExpressionUtil.joinPlus(ExpressionUtil.formatProduct(us_six, us_five),
                ExpressionUtil.wrapInBraces(us_three));
        f_seven.setExpression(equation);
        String tips_seven = "";
        f_seven.setDisplay(tips_seven);
        f_seven.setType(2);
        f_seven.setSequence(7);
        f_seven.setStatus(0);
        EquationTable.getInstance().saveEquation(f_seven);

        Log.v("Equaption", "Name: " + f_seven.getName());
        Log.v("Equaption", "Label: " + f_seven.getLabel());
        Log.v("Equaption", "Equaption: " + f_seven.getExpression());

        // Calculation eight.
        String us_eight = CalcTalentApp.getContext().getString(R.string.car_loan_total_more_cost);
        Formula f_eight = new Formula();
        f_eight.setGroupName(item.getTitle());
        f_eight.setName(us_eight);
        f_eight.setLabel(us_eight);
        // Extra cost = monthly payment × months − loan amount, i.e. the interest paid, e.g. 76680
        // − 70000 = 6680.
        equation = ExpressionUtil.joinWithMinus(ExpressionUtil.formatProduct(us_six, us_five),
                ExpressionUtil.wrapInBraces(us_four));
        f_eight.setExpression(equation);
        String tips_eight = "";
        f_eight.setDisplay(tips_eight);
        f_eight.setType(2);
        f_eight.setSequence(8);
        f_eight.setStatus(0);
        EquationTable.getInstance().saveEquation(f_eight);

        Log.v("Equaption", "Name: " + f_eight.getName());
        Log.v("Equaption", "Label: " + f_eight.getLabel());
        Log.v("Equaption", "Equaption: " + f_eight.getExpression());

        // Units.
        Unit e_one = new Unit();
        e_one.setSymbol(tips_two);
        e_one.setFactor(tips_two);
        e_one.setOperator(ExpressionUtil.wrapInBraces(tips_two));
        EquationUnitTable.getInstance().save(e_one);

        Unit e_two = new Unit();
        e_two.setSymbol(unit_two);
        e_two.setFactor(unit_two);
        // The share unit scales by 0.01 like the house percent units, while the price unit is an
        // identity.
        e_two.setOperator(ExpressionUtil.joinProduct(ExpressionUtil.wrapInBraces(unit_two), "0.01"));
        EquationUnitTable.getInstance().save(e_two);
    }

    /**
     * Builds the fuel worksheet from three inputs (distance, fuel filled, price per liter) and
     * three chained formulas, plus three identity units. From here on every variable and formula
     * name is the title followed by its label, so names stay distinct across worksheets that share
     * label strings.
     */
    private void addFuelConsumptionEquation() {
        EquationGroupTable equationGroupTable = EquationGroupTable.getInstance();
        Worksheet item = equationGroupTable.getEquation(CalcTalentApp.getContext().getString(
                R.string.dashboard_back_item_fuel_consumption_calc), new int[]{0});

        boolean isAdd = false;
        if (item == null) {
            item = new Worksheet();
            item.setSelected(false);
            isAdd = true;
        }

        item.setTitle(CalcTalentApp.getContext().getString(
                R.string.dashboard_back_item_fuel_consumption_calc));
        item.setNote(CalcTalentApp.getContext().getString(
                R.string.dashboard_back_item_fuel_consumption_calc));
        item.setDescription(CalcTalentApp.getContext().getString(
                R.string.fuel_consumption_category));
        item.setHint(CalcTalentApp.getContext().getString(R.string.fuel_consumption_description));
        item.setSortOrder(13613);
        item.setWidth(4);
        item.setHeight(0);
        item.setImage("R.drawable.img_icn_gas");
        if (isAdd) {
            equationGroupTable.add(item);
        } else {
            equationGroupTable.update(item);
        }

        // Unit texts are read up front but attached only to the units saved at the end, not to the
        // variables.
        String unit_one = CalcTalentApp.getContext().getString(R.string.unit_kilometre);

        // Variables and constants.
        Variable v_one = new Variable();
        String name_one = CalcTalentApp.getContext().getString(
                R.string.fuel_consumption_full_fuel_odemeter);
        // The title prefix is part of the stored name, and the formulas below refer to that
        // prefixed text in braces, not to the label.
        String us_one = item.getTitle() + name_one;
        v_one.setName(us_one);
        v_one.setLabel(name_one);
        v_one.setGroupName(item.getTitle());
        v_one.setKind(2);
        v_one.setType(2);
        v_one.setSequence(1);
        v_one.setStatus(0);
        EquationVariableDao.getInstance().addOrUpdate(v_one);
        Log.v("Equaption", "Name: " + v_one.getName());
        Log.v("Equaption", "Label: " + v_one.getLabel());

        String unit_two = CalcTalentApp.getContext().getString(R.string.unit_liter);
        Variable v_two = new Variable();
        String name_two = CalcTalentApp.getContext().getString(
                R.string.fuel_consumption_full_filled_fuel_liter);
        String us_two = item.getTitle() + name_two;
        v_two.setName(us_two);
        v_two.setLabel(name_two);
        v_two.setGroupName(item.getTitle());
        v_two.setKind(2);
        v_two.setType(2);
        v_two.setSequence(2);
        v_two.setStatus(0);
        EquationVariableDao.getInstance().addOrUpdate(v_two);
        Log.v("Equaption", "Name: " + v_two.getName());
        Log.v("Equaption", "Label: " + v_two.getLabel());

        String unit_three = CalcTalentApp.getContext().getString(R.string.unit_yuan_per_liter);
        Variable v_three = new Variable();
        String name_three = CalcTalentApp
                .getContext().getString(R.string.fuel_consumption_every_liter_price);
        String us_three = item.getTitle() + name_three;
        v_three.setName(us_three);
        v_three.setLabel(name_three);
        v_three.setGroupName(item.getTitle());
        v_three.setKind(2);
        v_three.setType(2);
        v_three.setSequence(3);
        v_three.setStatus(0);
        EquationVariableDao.getInstance().addOrUpdate(v_three);
        Log.v("Equaption", "Name: " + v_three.getName());
        Log.v("Equaption", "Label: " + v_three.getLabel());

        Formula f_one = new Formula();
        f_one.setGroupName(item.getTitle());
        String name_four = CalcTalentApp
                .getContext().getString(R.string.fuel_consumption_every_liter_odemeter);
        String us_four = item.getTitle() + name_four;
        f_one.setName(us_four);
        f_one.setLabel(name_four);
        // Distance per liter = distance ÷ liters, e.g. 500 ÷ 40 = 12.5. Zero liters gives no
        // finite value.
        String equation = ExpressionUtil.formatDivide(us_one, us_two);
        f_one.setExpression(equation);
        f_one.setType(2);
        f_one.setSequence(1);
        f_one.setStatus(0);
        EquationTable.getInstance().saveEquation(f_one);
        Log.v("Equaption", "Name: " + f_one.getName());
        Log.v("Equaption", "Label: " + f_one.getLabel());
        Log.v("Equaption", "Equaption: " + f_one.getExpression());

        String us_five = CalcTalentApp
                .getContext().getString(R.string.fuel_consumption_every_odemeter_liter);
        String unit_five = item.getTitle() + us_five;
        Formula f_two = new Formula();
        f_two.setGroupName(item.getTitle());
        f_two.setName(unit_five);
        f_two.setLabel(us_five);
        // Liters per distance = liters ÷ distance, e.g. 40 ÷ 500 = 0.08. The cost formula below
        // builds on this one rather than on its inverse.
        equation = ExpressionUtil.formatDivide(us_two, us_one);
        f_two.setExpression(equation);
        f_two.setType(2);
        f_two.setSequence(2);
        f_two.setStatus(0);
        EquationTable.getInstance().saveEquation(f_two);
        Log.v("Equaption", "Name: " + f_two.getName());
        Log.v("Equaption", "Label: " + f_two.getLabel());
        Log.v("Equaption", "Equaption: " + f_two.getExpression());

        String us_six = CalcTalentApp
                .getContext().getString(R.string.fuel_consumption_every_odemeter_price);
        String unit_six = item.getTitle() + us_six;
        Formula f_three = new Formula();
        f_three.setGroupName(item.getTitle());
        f_three.setName(unit_six);
        f_three.setLabel(us_six);
        // Cost per distance = liters per distance × price, e.g. 0.08 × 7.5 = 0.6. It refers to the
        // previous formula by that formula's prefixed name.
        equation = ExpressionUtil.formatProduct(unit_five, us_three);
        f_three.setExpression(equation);
        f_three.setType(2);
        f_three.setSequence(3);
        f_three.setStatus(0);
        EquationTable.getInstance().saveEquation(f_three);
        Log.v("Equaption", "Name: " + f_three.getName());
        Log.v("Equaption", "Label: " + f_three.getLabel());
        Log.v("Equaption", "Equaption: " + f_three.getExpression());

        // Units.
        Unit e_one = new Unit();
        e_one.setSymbol(unit_one);
        e_one.setFactor(unit_one);
        e_one.setOperator(ExpressionUtil.wrapInBraces(unit_one));
        EquationUnitTable.getInstance().save(e_one);

        Unit e_two = new Unit();
        e_two.setSymbol(unit_two);
        e_two.setFactor(unit_two);
        e_two.setOperator(ExpressionUtil.wrapInBraces(unit_two));
        EquationUnitTable.getInstance().save(e_two);

        Unit e_three = new Unit();
        e_three.setSymbol(unit_three);
        e_three.setFactor(unit_three);
        e_three.setOperator(ExpressionUtil.wrapInBraces(unit_three));
        EquationUnitTable.getInstance().save(e_three);
    }

    /**
     * Builds the BMI worksheet: height and weight inputs, one formula dividing weight by the
     * square of height, and meter and kilogram identity units. For example, 70 and 1.75 give 70 ÷
     * 3.0625 ≈ 22.86.
     */
    private void addBmiEquation() {
        EquationGroupTable equationGroupTable = EquationGroupTable.getInstance();
        Worksheet item = equationGroupTable.getEquation(
                CalcTalentApp.getContext().getString(R.string.dashboard_back_item_bmi_calc), new int[]{0});

        boolean isAdd = false;
        if (item == null) {
            item = new Worksheet();
            item.setSelected(false);
            isAdd = true;
        }

        item.setTitle(CalcTalentApp.getContext().getString(R.string.dashboard_back_item_bmi_calc));
        item.setNote(CalcTalentApp.getContext().getString(R.string.dashboard_back_item_bmi_calc));
        item.setDescription(CalcTalentApp.getContext().getString(R.string.bmi_category));
        item.setHint(CalcTalentApp.getContext().getString(R.string.bmi_description));
        item.setSortOrder(17613);
        item.setWidth(5);
        item.setHeight(0);
        item.setImage("R.drawable.img_icn_stature");
        if (isAdd) {
            equationGroupTable.add(item);
        } else {
            equationGroupTable.update(item);
        }

        String unit_one = CalcTalentApp.getContext()
                .getString(R.string.unit_meter);

        // Variables and constants.
        Variable v_one = new Variable();
        String name_one = CalcTalentApp.getContext().getString(R.string.bmi_height);
        String us_one = item.getTitle() + name_one;
        v_one.setName(us_one);
        v_one.setLabel(name_one);
        v_one.setGroupName(item.getTitle());
        v_one.setKind(2);
        v_one.setType(2);
        v_one.setSequence(1);
        v_one.setStatus(0);
        EquationVariableDao.getInstance().addOrUpdate(v_one);
        Log.v("Equaption", "Name: " + v_one.getName());
        Log.v("Equaption", "Label: " + v_one.getLabel());

        String unit_two = CalcTalentApp.getContext()
                .getString(R.string.unit_kilogram);
        Variable v_two = new Variable();
        String name_two = CalcTalentApp.getContext().getString(R.string.bmi_weight);
        String us_two = item.getTitle() + name_two;

        v_two.setName(us_two);
        v_two.setLabel(name_two);
        v_two.setGroupName(item.getTitle());
        v_two.setKind(2);
        v_two.setType(2);
        v_two.setSequence(2);
        v_two.setStatus(0);
        EquationVariableDao.getInstance().addOrUpdate(v_two);
        Log.v("Equaption", "Name: " + v_two.getName());
        Log.v("Equaption", "Label: " + v_two.getLabel());

        Formula f_one = new Formula();
        f_one.setGroupName(item.getTitle());
        String name_three = CalcTalentApp.getContext().getString(R.string.bmi_bmi_result);
        String us_three = item.getTitle() + name_three;
        f_one.setName(us_three);
        f_one.setLabel(name_three);
        // The weight is braced on its own and formatSqr supplies the squared height as the divisor
        // term. A zero height gives no finite value.
        String equation = ExpressionUtil.joinDivide(ExpressionUtil.wrapInBraces(us_two),
                ExpressionUtil.formatSqr(us_one));
        f_one.setExpression(equation);
        f_one.setType(2);
        f_one.setSequence(1);
        f_one.setStatus(0);
        EquationTable.getInstance().saveEquation(f_one);
        Log.v("Equaption", "Name: " + f_one.getName());
        Log.v("Equaption", "Label: " + f_one.getLabel());
        Log.v("Equaption", "Equaption: " + f_one.getExpression());

        // Units.
        Unit e_one = new Unit();
        e_one.setSymbol(unit_one);
        e_one.setFactor(unit_one);
        e_one.setOperator(ExpressionUtil.wrapInBraces(unit_one));
        EquationUnitTable.getInstance().save(e_one);

        Unit e_two = new Unit();
        e_two.setSymbol(unit_two);
        e_two.setFactor(unit_two);
        e_two.setOperator(ExpressionUtil.wrapInBraces(unit_two));
        EquationUnitTable.getInstance().save(e_two);
    }

    /**
     * Builds the wall brick worksheet: room length, width and height, window and door width,
     * height and count, brick length and width, and brick price, feeding a brick count and a cost.
     * Only the meter unit is saved.
     */
    private void addWallBrickEquation() {
        EquationGroupTable equationGroupTable = EquationGroupTable.getInstance();
        Worksheet item = equationGroupTable.getEquation(CalcTalentApp.getContext().getString(
                R.string.dashboard_back_item_wall_brick_calc), new int[]{0});

        boolean isAdd = false;
        if (item == null) {
            isAdd = true;
            item = new Worksheet();
            item.setSelected(false);
        }

        item.setTitle(CalcTalentApp.getContext().getString(
                R.string.dashboard_back_item_wall_brick_calc));
        item.setNote(CalcTalentApp.getContext().getString(R.string.dashboard_back_item_wall_brick_calc));
        item.setDescription(CalcTalentApp.getContext().getString(R.string.wall_brick_category));
        item.setHint(CalcTalentApp.getContext().getString(R.string.wall_brick_description));
        item.setSortOrder(10613);
        item.setWidth(6);
        item.setHeight(0);
        item.setImage("R.drawable.img_icn_decoration");
        if (isAdd) {
            equationGroupTable.add(item);
        } else {
            equationGroupTable.update(item);
        }

        String unit_one = CalcTalentApp.getContext()
                .getString(R.string.unit_meter);

        // Variables and constants.
        Variable v_one = new Variable();
        String name_one = CalcTalentApp.getContext().getString(R.string.wall_brick_house_length);
        // The title prefix keeps this name apart from the floor, floor board, wallpaper and
        // coating variables that use the same length label resource.
        String us_one = item.getTitle() + name_one;
        v_one.setName(us_one);
        v_one.setLabel(name_one);
        v_one.setGroupName(item.getTitle());
        v_one.setKind(2);
        v_one.setType(2);
        v_one.setSequence(1);
        v_one.setStatus(0);
        EquationVariableDao.getInstance().addOrUpdate(v_one);
        Log.v("Equaption", "Name: " + v_one.getName());
        Log.v("Equaption", "Label: " + v_one.getLabel());

        Variable v_two = new Variable();
        String name_two = CalcTalentApp.getContext().getString(R.string.wall_brick_house_width);
        String us_two = item.getTitle() + name_two;
        v_two.setName(us_two);
        v_two.setLabel(name_two);
        v_two.setGroupName(item.getTitle());
        v_two.setKind(2);
        v_two.setType(2);
        v_two.setSequence(2);
        v_two.setStatus(0);
        EquationVariableDao.getInstance().addOrUpdate(v_two);
        Log.v("Equaption", "Name: " + v_two.getName());
        Log.v("Equaption", "Label: " + v_two.getLabel());

        Variable v_three = new Variable();
        String name_three = CalcTalentApp.getContext().getString(R.string.wall_brick_house_height);
        String us_three = item.getTitle() + name_three;
        v_three.setName(us_three);
        v_three.setLabel(name_three);
        v_three.setGroupName(item.getTitle());
        v_three.setKind(2);
        v_three.setType(2);
        v_three.setSequence(3);
        v_three.setStatus(0);
        EquationVariableDao.getInstance().addOrUpdate(v_three);
        Log.v("Equaption", "Name: " + v_three.getName());
        Log.v("Equaption", "Label: " + v_three.getLabel());

        Variable v_four = new Variable();
        String name_four = CalcTalentApp
                .getContext().getString(R.string.wall_brick_widows_width);
        String us_four = item.getTitle() + name_four;
        v_four.setName(us_four);
        v_four.setLabel(name_four);
        v_four.setGroupName(item.getTitle());
        v_four.setKind(2);
        v_four.setType(2);
        v_four.setSequence(4);
        v_four.setStatus(0);
        EquationVariableDao.getInstance().addOrUpdate(v_four);
        Log.v("Equaption", "Name: " + v_four.getName());
        Log.v("Equaption", "Label: " + v_four.getLabel());

        Variable v_five = new Variable();
        String name_five = CalcTalentApp
                .getContext().getString(R.string.wall_brick_widows_height);
        String us_five = item.getTitle() + name_five;
        v_five.setName(us_five);
        v_five.setLabel(name_five);
        v_five.setGroupName(item.getTitle());
        v_five.setKind(2);
        v_five.setType(2);
        v_five.setSequence(5);
        v_five.setStatus(0);
        EquationVariableDao.getInstance().addOrUpdate(v_five);
        Log.v("Equaption", "Name: " + v_five.getName());
        Log.v("Equaption", "Label: " + v_five.getLabel());

        Variable v_six = new Variable();
        String name_six = CalcTalentApp
                .getContext().getString(R.string.wall_brick_widows_number);
        String us_six = item.getTitle() + name_six;
        v_six.setName(us_six);
        v_six.setLabel(name_six);
        v_six.setGroupName(item.getTitle());
        v_six.setKind(2);
        v_six.setType(2);
        v_six.setSequence(6);
        v_six.setStatus(0);
        EquationVariableDao.getInstance().addOrUpdate(v_six);
        Log.v("Equaption", "Name: " + v_six.getName());
        Log.v("Equaption", "Label: " + v_six.getLabel());

        Variable v_sev = new Variable();
        String name_sev = CalcTalentApp
                .getContext().getString(R.string.wall_brick_door_width);
        String us_sev = item.getTitle() + name_sev;
        v_sev.setName(us_sev);
        v_sev.setLabel(name_sev);
        v_sev.setGroupName(item.getTitle());
        v_sev.setKind(2);
        v_sev.setType(2);
        v_sev.setSequence(7);
        v_sev.setStatus(0);
        EquationVariableDao.getInstance().addOrUpdate(v_sev);
        Log.v("Equaption", "Name: " + v_sev.getName());
        Log.v("Equaption", "Label: " + v_sev.getLabel());

        Variable v_eig = new Variable();
        String name_eig = CalcTalentApp
                .getContext().getString(R.string.wall_brick_door_height);
        String us_eig = item.getTitle() + name_eig;
        v_eig.setName(us_eig);
        v_eig.setLabel(name_eig);
        v_eig.setGroupName(item.getTitle());
        v_eig.setKind(2);
        v_eig.setType(2);
        v_eig.setSequence(8);
        v_eig.setStatus(0);
        EquationVariableDao.getInstance().addOrUpdate(v_eig);
        Log.v("Equaption", "Name: " + v_eig.getName());
        Log.v("Equaption", "Label: " + v_eig.getLabel());

        Variable v_ten = new Variable();
        String name_ten = CalcTalentApp
                .getContext().getString(R.string.wall_brick_door_number);
        String us_ten = item.getTitle() + name_ten;
        v_ten.setName(us_ten);
        v_ten.setLabel(name_ten);
        v_ten.setGroupName(item.getTitle());
        v_ten.setKind(2);
        v_ten.setType(2);
        v_ten.setSequence(9);
        v_ten.setStatus(0);
        EquationVariableDao.getInstance().addOrUpdate(v_ten);
        Log.v("Equaption", "Name: " + v_ten.getName());
        Log.v("Equaption", "Label: " + v_ten.getLabel());

        Variable v_ele = new Variable();
        String name_ele = CalcTalentApp.getContext().getString(
                R.string.wall_brick_wall_brick_length);
        String us_ele = item.getTitle() + name_ele;
        v_ele.setName(us_ele);
        v_ele.setLabel(name_ele);
        v_ele.setGroupName(item.getTitle());
        v_ele.setKind(2);
        v_ele.setType(2);
        v_ele.setSequence(10);
        v_ele.setStatus(0);
        EquationVariableDao.getInstance().addOrUpdate(v_ele);
        Log.v("Equaption", "Name: " + v_ele.getName());
        Log.v("Equaption", "Label: " + v_ele.getLabel());

        Variable v_tv = new Variable();
        String name_tv = CalcTalentApp
                .getContext().getString(R.string.wall_brick_wall_brick_width);
        String us_tv = item.getTitle() + name_tv;
        v_tv.setName(us_tv);
        v_tv.setLabel(name_tv);
        v_tv.setGroupName(item.getTitle());
        v_tv.setKind(2);
        v_tv.setType(2);
        v_tv.setSequence(11);
        v_tv.setStatus(0);
        EquationVariableDao.getInstance().addOrUpdate(v_tv);
        Log.v("Equaption", "Name: " + v_tv.getName());
        Log.v("Equaption", "Label: " + v_tv.getLabel());

        Variable v_twl = new Variable();
        String name_twl = CalcTalentApp.getContext().getString(
                R.string.wall_brick_wall_brick_unit_price);
        String us_twl = item.getTitle() + name_twl;
        v_twl.setName(us_twl);
        v_twl.setLabel(name_twl);
        v_twl.setGroupName(item.getTitle());
        v_twl.setKind(2);
        v_twl.setType(2);
        v_twl.setSequence(12);
        v_twl.setStatus(0);
        EquationVariableDao.getInstance().addOrUpdate(v_twl);
        Log.v("Equaption", "Name: " + v_twl.getName());
        Log.v("Equaption", "Label: " + v_twl.getLabel());

        Formula f_one = new Formula();
        f_one.setGroupName(item.getTitle());
        String name_one_next = CalcTalentApp.getContext().getString(
                R.string.wall_brick_wall_brick_total_number);
        String name_one_last = item.getTitle() + name_one_next;
        f_one.setName(name_one_last);
        f_one.setLabel(name_one_next);
        // Wall area = (length + width) × height × 2, e.g. (5 + 4) × 3 × 2 = 54.
        String equation_part_one = ExpressionUtil.joinProduct(
                ExpressionUtil.joinProduct(
                        ExpressionUtil.wrapWithDelimiters(
                                ExpressionUtil.formatPlus(us_one, us_two)),
                        ExpressionUtil.wrapInBraces(us_three)),
                "2");
        // Window and door openings are each width × height × count and are bracketed, so they
        // subtract as whole terms, e.g. 1.5 × 1.2 × 1 = 1.8 for one window.
        String equation_part_two = ExpressionUtil
                .wrapWithDelimiters(ExpressionUtil.joinProduct(
                        ExpressionUtil.formatProduct(us_four, us_five),
                        ExpressionUtil.wrapInBraces(us_six)));
        String equation_part_three = ExpressionUtil
                .wrapWithDelimiters(ExpressionUtil.joinProduct(
                        ExpressionUtil.formatProduct(us_sev, us_eig),
                        ExpressionUtil.wrapInBraces(us_ten)));
        // The brick sizes are each divided by 1000, so they are entered in a unit 1000 times
        // smaller than the room sizes. For example, 240 and 115 give 0.24 × 0.115 = 0.0276.
        String equation_part_four = ExpressionUtil.wrapWithDelimiters(ExpressionUtil
                .joinProduct(ExpressionUtil.wrapWithDelimiters(
                        ExpressionUtil.joinDivide(ExpressionUtil.wrapInBraces(us_ele), "1000")),
                        ExpressionUtil.wrapWithDelimiters(ExpressionUtil
                                .joinDivide(ExpressionUtil.wrapInBraces(us_tv), "1000"))));
        // Count = (wall area − windows − doors) ÷ brick face × 1.05, e.g. (54 − 1.8 − 1.8) ÷
        // 0.0276 × 1.05 ≈ 1917. The net area is bracketed before the division. The result is not
        // rounded to whole bricks.
        String equation = ExpressionUtil.joinProduct(ExpressionUtil.wrapWithDelimiters(ExpressionUtil.joinDivide(
                ExpressionUtil.wrapWithDelimiters(ExpressionUtil.joinWithMinus(
                        ExpressionUtil.joinWithMinus(equation_part_one, equation_part_two),
                        equation_part_three)), equation_part_four)),
                "1.05");
        f_one.setExpression(equation);
        f_one.setType(2);
        f_one.setSequence(1);
        f_one.setStatus(0);
        EquationTable.getInstance().saveEquation(f_one);
        Log.v("Equaption", "Name: " + f_one.getName());
        Log.v("Equaption", "Label: " + f_one.getLabel());
        Log.v("Equaption", "Equaption: " + f_one.getExpression());

        // Calculation two.
        Formula f_two = new Formula();
        f_two.setGroupName(item.getTitle());
        String name_two_next = CalcTalentApp.getContext().getString(
                R.string.wall_brick_wall_brick_total_cost);
        String name_two_last = item.getTitle() + name_two_next;
        f_two.setName(name_two_last);
        f_two.setLabel(name_two_next);
        // Cost = brick count × price, reading the count formula through its prefixed name.
        equation = ExpressionUtil.formatProduct(name_one_last, us_twl);
        f_two.setExpression(equation);
        f_two.setType(2);
        f_two.setSequence(2);
        f_two.setStatus(0);
        EquationTable.getInstance().saveEquation(f_two);
        Log.v("Equaption", "Name: " + f_two.getName());
        Log.v("Equaption", "Label: " + f_two.getLabel());
        Log.v("Equaption", "Equaption: " + f_two.getExpression());

        // Units.
        Unit e_one = new Unit();
        e_one.setSymbol(unit_one);
        e_one.setFactor(unit_one);
        e_one.setOperator(ExpressionUtil.wrapInBraces(unit_one));
        EquationUnitTable.getInstance().save(e_one);
    }

    /**
     * Builds the floor tile worksheet from room length and width, tile length and width, and tile
     * price: count = room area ÷ tile area × 1.05, cost = count × price. It reuses the wall-brick
     * length and width strings, and the title prefix keeps the names apart.
     */
    private void addFloorEquation() {
        EquationGroupTable equationGroupTable = EquationGroupTable.getInstance();
        Worksheet item = equationGroupTable.getEquation(
                CalcTalentApp.getContext().getString(R.string.dashboard_back_item_floor_calc), new int[]{0});

        boolean isAdd = false;
        if (item == null) {
            item = new Worksheet();
            item.setSelected(false);
            isAdd = true;
        }

        item.setTitle(CalcTalentApp.getContext().getString(R.string.dashboard_back_item_floor_calc));
        item.setNote(CalcTalentApp.getContext().getString(R.string.dashboard_back_item_floor_calc));
        item.setDescription(CalcTalentApp.getContext().getString(R.string.floor_category));
        item.setHint(CalcTalentApp.getContext().getString(R.string.floor_description));
        item.setSortOrder(1513);
        item.setWidth(7);
        item.setHeight(0);
        item.setImage("R.drawable.img_icn_decoration");
        if (isAdd) {
            equationGroupTable.add(item);
        } else {
            equationGroupTable.update(item);
        }

        String unit_one = CalcTalentApp.getContext()
                .getString(R.string.unit_meter);

        // Variables and constants.
        Variable v_one = new Variable();
        String name_one = CalcTalentApp.getContext().getString(R.string.wall_brick_house_length);
        String us_one = item.getTitle() + name_one;
        v_one.setName(us_one);
        v_one.setLabel(name_one);
        v_one.setGroupName(item.getTitle());
        v_one.setKind(2);
        v_one.setType(2);
        v_one.setSequence(1);
        v_one.setStatus(0);
        EquationVariableDao.getInstance().addOrUpdate(v_one);
        Log.v("Equaption", "Name: " + v_one.getName());
        Log.v("Equaption", "Label: " + v_one.getLabel());

        Variable v_two = new Variable();
        String name_two = CalcTalentApp.getContext().getString(R.string.wall_brick_house_width);
        String us_two = item.getTitle() + name_two;
        v_two.setName(us_two);
        v_two.setLabel(name_two);
        v_two.setGroupName(item.getTitle());
        v_two.setKind(2);
        v_two.setType(2);
        v_two.setSequence(2);
        v_two.setStatus(0);
        EquationVariableDao.getInstance().addOrUpdate(v_two);
        Log.v("Equaption", "Name: " + v_two.getName());
        Log.v("Equaption", "Label: " + v_two.getLabel());

        Variable v_three = new Variable();
        String name_three = CalcTalentApp
                .getContext().getString(R.string.floor_floor_length);
        String us_three = item.getTitle() + name_three;
        v_three.setName(us_three);
        v_three.setLabel(name_three);
        v_three.setGroupName(item.getTitle());
        v_three.setKind(2);
        v_three.setType(2);
        v_three.setSequence(3);
        v_three.setStatus(0);
        EquationVariableDao.getInstance().addOrUpdate(v_three);
        Log.v("Equaption", "Name: " + v_three.getName());
        Log.v("Equaption", "Label: " + v_three.getLabel());

        Variable v_four = new Variable();
        String name_four = CalcTalentApp
                .getContext().getString(R.string.floor_floor_width);
        String us_four = item.getTitle() + name_four;
        v_four.setName(us_four);
        v_four.setLabel(name_four);
        v_four.setGroupName(item.getTitle());
        v_four.setKind(2);
        v_four.setType(2);
        v_four.setSequence(4);
        v_four.setStatus(0);
        EquationVariableDao.getInstance().addOrUpdate(v_four);
        Log.v("Equaption", "Name: " + v_four.getName());
        Log.v("Equaption", "Label: " + v_four.getLabel());

        Variable v_five = new Variable();
        String name_five = CalcTalentApp
                .getContext().getString(R.string.floor_floor_unit_price);
        String us_five = item.getTitle() + name_five;
        v_five.setName(us_five);
        v_five.setLabel(name_five);
        v_five.setGroupName(item.getTitle());
        v_five.setKind(2);
        v_five.setType(2);
        v_five.setSequence(5);
        v_five.setStatus(0);
        EquationVariableDao.getInstance().addOrUpdate(v_five);
        Log.v("Equaption", "Name: " + v_five.getName());
        Log.v("Equaption", "Label: " + v_five.getLabel());

        Formula f_one = new Formula();
        f_one.setGroupName(item.getTitle());
        String name_one_next = CalcTalentApp.getContext().getString(
                R.string.floor_floor_total_number);
        String name_one_last = item.getTitle() + name_one_next;
        f_one.setName(name_one_last);
        f_one.setLabel(name_one_next);

        String equation_part_one = ExpressionUtil.formatProduct(us_one, us_two);
        String equation_part_two = ExpressionUtil
                .wrapWithDelimiters(ExpressionUtil.joinProduct(
                        ExpressionUtil.wrapWithDelimiters(ExpressionUtil
                                .joinDivide(ExpressionUtil.wrapInBraces(us_three), "1000")),
                        ExpressionUtil.wrapWithDelimiters(ExpressionUtil
                                .joinDivide(ExpressionUtil.wrapInBraces(us_four), "1000"))));
        // Tile sizes are divided by 1000 like the brick sizes. For example, a 5 × 4 room with 600
        // × 600 tiles gives 20 ÷ 0.36 × 1.05 ≈ 58.3.
        String equation = ExpressionUtil.joinProduct(
                ExpressionUtil.wrapWithDelimiters(
                        ExpressionUtil.joinDivide(equation_part_one, equation_part_two)),
                "1.05");

        f_one.setExpression(equation);
        f_one.setType(2);
        f_one.setSequence(1);
        f_one.setStatus(0);
        EquationTable.getInstance().saveEquation(f_one);
        Log.v("Equaption", "Name: " + f_one.getName());
        Log.v("Equaption", "Label: " + f_one.getLabel());
        Log.v("Equaption", "Equaption: " + f_one.getExpression());

        // Calculation two.
        Formula f_two = new Formula();
        f_two.setGroupName(item.getTitle());
        String name_two_next = CalcTalentApp.getContext().getString(
                R.string.floor_floor_total_cost);
        String name_two_last = item.getTitle() + name_two_next;
        f_two.setName(name_two_last);
        f_two.setLabel(name_two_next);
        // Cost uses the unrounded count, so a fractional tile count is priced as it stands.
        equation = ExpressionUtil.formatProduct(name_one_last, us_five);
        f_two.setExpression(equation);
        f_two.setType(2);
        f_two.setSequence(2);
        f_two.setStatus(0);
        EquationTable.getInstance().saveEquation(f_two);
        Log.v("Equaption", "Name: " + f_two.getName());
        Log.v("Equaption", "Label: " + f_two.getLabel());
        Log.v("Equaption", "Equaption: " + f_two.getExpression());

        // Units.
        Unit e_one = new Unit();
        e_one.setSymbol(unit_one);
        e_one.setFactor(unit_one);
        e_one.setOperator(ExpressionUtil.wrapInBraces(unit_one));
        EquationUnitTable.getInstance().save(e_one);
    }

    /**
     * Same shape as the floor worksheet, with its own strings and a 1.08 allowance in place of
     * 1.05. It also stores the same sort order and width values as the floor worksheet.
     */
    private void addFloorBoardEquation() {
        EquationGroupTable equationGroupTable = EquationGroupTable.getInstance();
        Worksheet item = equationGroupTable.getEquation(CalcTalentApp.getContext().getString(
                R.string.dashboard_back_item_floor_board_calc), new int[]{0});

        boolean isAdd = false;
        if (item == null) {
            item = new Worksheet();
            item.setSelected(false);
            isAdd = true;
        }

        item.setTitle(CalcTalentApp.getContext().getString(
                R.string.dashboard_back_item_floor_board_calc));
        item.setNote(CalcTalentApp.getContext().getString(
                R.string.dashboard_back_item_floor_board_calc));
        item.setDescription(CalcTalentApp.getContext().getString(R.string.floor_board_category));
        item.setHint(CalcTalentApp.getContext().getString(R.string.floor_board_description));
        item.setSortOrder(1513);
        item.setWidth(7);
        item.setHeight(0);
        item.setImage("R.drawable.img_icn_decoration");
        if (isAdd) {
            equationGroupTable.add(item);
        } else {
            equationGroupTable.update(item);
        }

        String unit_one = CalcTalentApp.getContext()
                .getString(R.string.unit_meter);

        // Variables and constants.
        Variable v_one = new Variable();
        String name_one = CalcTalentApp.getContext().getString(R.string.wall_brick_house_length);
        String us_one = item.getTitle() + name_one;
        v_one.setName(us_one);
        v_one.setLabel(name_one);
        v_one.setGroupName(item.getTitle());
        v_one.setKind(2);
        v_one.setType(2);
        v_one.setSequence(1);
        v_one.setStatus(0);
        EquationVariableDao.getInstance().addOrUpdate(v_one);
        Log.v("Equaption", "Name: " + v_one.getName());
        Log.v("Equaption", "Label: " + v_one.getLabel());

        Variable v_two = new Variable();
        String name_two = CalcTalentApp.getContext().getString(R.string.wall_brick_house_width);
        String us_two = item.getTitle() + name_two;
        v_two.setName(us_two);
        v_two.setLabel(name_two);
        v_two.setGroupName(item.getTitle());
        v_two.setKind(2);
        v_two.setType(2);
        v_two.setSequence(2);
        v_two.setStatus(0);
        EquationVariableDao.getInstance().addOrUpdate(v_two);
        Log.v("Equaption", "Name: " + v_two.getName());
        Log.v("Equaption", "Label: " + v_two.getLabel());

        Variable v_three = new Variable();
        String name_three = CalcTalentApp
                .getContext().getString(R.string.floor_board_floor_board_length);
        String us_three = item.getTitle() + name_three;
        v_three.setName(us_three);
        v_three.setLabel(name_three);
        v_three.setGroupName(item.getTitle());
        v_three.setKind(2);
        v_three.setType(2);
        v_three.setSequence(3);
        v_three.setStatus(0);
        EquationVariableDao.getInstance().addOrUpdate(v_three);
        Log.v("Equaption", "Name: " + v_three.getName());
        Log.v("Equaption", "Label: " + v_three.getLabel());

        Variable v_four = new Variable();
        String name_four = CalcTalentApp
                .getContext().getString(R.string.floor_board_floor_board_width);
        String us_four = item.getTitle() + name_four;
        v_four.setName(us_four);
        v_four.setLabel(name_four);
        v_four.setGroupName(item.getTitle());
        v_four.setKind(2);
        v_four.setType(2);
        v_four.setSequence(4);
        v_four.setStatus(0);
        EquationVariableDao.getInstance().addOrUpdate(v_four);
        Log.v("Equaption", "Name: " + v_four.getName());
        Log.v("Equaption", "Label: " + v_four.getLabel());

        Variable v_five = new Variable();
        String name_five = CalcTalentApp
                .getContext().getString(R.string.floor_board_floor_board_unit_price);
        String us_five = item.getTitle() + name_five;
        v_five.setName(us_five);
        v_five.setLabel(name_five);
        v_five.setGroupName(item.getTitle());
        v_five.setKind(2);
        v_five.setType(2);
        v_five.setSequence(5);
        v_five.setStatus(0);
        EquationVariableDao.getInstance().addOrUpdate(v_five);
        Log.v("Equaption", "Name: " + v_five.getName());
        Log.v("Equaption", "Label: " + v_five.getLabel());

        Formula f_one = new Formula();
        f_one.setGroupName(item.getTitle());
        String name_one_next = CalcTalentApp.getContext().getString(
                R.string.floor_board_floor_board_total_number);
        String name_one_last = item.getTitle() + name_one_next;
        f_one.setName(item.getTitle() + name_one_next);
        f_one.setLabel(name_one_next);

        String equation_part_one = ExpressionUtil.formatProduct(us_one, us_two);
        String equation_part_two = ExpressionUtil
                .wrapWithDelimiters(ExpressionUtil.joinProduct(
                        ExpressionUtil.wrapWithDelimiters(ExpressionUtil
                                .joinDivide(ExpressionUtil.wrapInBraces(us_three), "1000")),
                        ExpressionUtil.wrapWithDelimiters(ExpressionUtil
                                .joinDivide(ExpressionUtil.wrapInBraces(us_four), "1000"))));
        // For example, a 5 × 4 room with 900 × 120 boards gives 20 ÷ 0.108 × 1.08 = 200.
        String equation = ExpressionUtil.joinProduct(
                ExpressionUtil.wrapWithDelimiters(
                        ExpressionUtil.joinDivide(equation_part_one, equation_part_two)),
                "1.08");
        f_one.setExpression(equation);
        f_one.setType(2);
        f_one.setSequence(1);
        f_one.setStatus(0);
        EquationTable.getInstance().saveEquation(f_one);
        Log.v("Equaption", "Name: " + f_one.getName());
        Log.v("Equaption", "Label: " + f_one.getLabel());
        Log.v("Equaption", "Equaption: " + f_one.getExpression());

        // Calculation two.
        Formula f_two = new Formula();
        f_two.setGroupName(item.getTitle());
        String name_two_next = CalcTalentApp.getContext().getString(
                R.string.floor_board_floor_board_total_cost);
        f_two.setName(item.getTitle() + name_two_next);
        f_two.setLabel(name_two_next);
        // Cost reads the count through name_one_last, which holds the same text set as f_one's
        // name above.
        equation = ExpressionUtil.formatProduct(name_one_last, us_five);
        f_two.setExpression(equation);
        f_two.setType(2);
        f_two.setSequence(2);
        f_two.setStatus(0);
        EquationTable.getInstance().saveEquation(f_two);
        Log.v("Equaption", "Name: " + f_two.getName());
        Log.v("Equaption", "Label: " + f_two.getLabel());
        Log.v("Equaption", "Equaption: " + f_two.getExpression());

        // Units.
        Unit e_one = new Unit();
        e_one.setSymbol(unit_one);
        e_one.setFactor(unit_one);
        e_one.setOperator(ExpressionUtil.wrapInBraces(unit_one));
        EquationUnitTable.getInstance().save(e_one);
    }

    /**
     * Builds the wallpaper worksheet: room length, width and height, roll size with a default of
     * 5.2, and roll price, feeding a roll count and a cost. Unlike the brick and coating
     * worksheets, windows and doors are not subtracted.
     */
    private void addWallPaperEquation() {
        EquationGroupTable equationGroupTable = EquationGroupTable.getInstance();
        Worksheet item = equationGroupTable.getEquation(CalcTalentApp.getContext().getString(
                R.string.dashboard_back_item_wall_paper_calc), new int[]{0});

        boolean isAdd = false;
        if (item == null) {
            item = new Worksheet();
            item.setSelected(false);
            isAdd = true;
        }

        item.setTitle(CalcTalentApp.getContext().getString(
                R.string.dashboard_back_item_wall_paper_calc));
        item.setNote(CalcTalentApp.getContext().getString(R.string.dashboard_back_item_wall_paper_calc));
        item.setDescription(CalcTalentApp.getContext().getString(R.string.wall_paper_category));
        item.setHint(CalcTalentApp.getContext().getString(R.string.wall_paper_description));
        item.setSortOrder(10613);
        item.setWidth(8);
        item.setHeight(0);
        item.setImage("R.drawable.img_icn_decoration");
        if (isAdd) {
            equationGroupTable.add(item);
        } else {
            equationGroupTable.update(item);
        }

        String unit_one = CalcTalentApp.getContext()
                .getString(R.string.unit_meter);

        // Variables and constants.
        Variable v_one = new Variable();
        String name_one = CalcTalentApp.getContext().getString(R.string.wall_brick_house_length);
        String us_one = item.getTitle() + name_one;
        v_one.setName(us_one);
        v_one.setLabel(name_one);
        v_one.setGroupName(item.getTitle());
        v_one.setKind(2);
        v_one.setType(2);
        v_one.setSequence(1);
        v_one.setStatus(0);
        EquationVariableDao.getInstance().addOrUpdate(v_one);
        Log.v("Equaption", "Name: " + v_one.getName());
        Log.v("Equaption", "Label: " + v_one.getLabel());

        Variable v_two = new Variable();
        String name_two = CalcTalentApp.getContext().getString(R.string.wall_brick_house_width);
        String us_two = item.getTitle() + name_two;
        v_two.setName(us_two);
        v_two.setLabel(name_two);
        v_two.setGroupName(item.getTitle());
        v_two.setKind(2);
        v_two.setType(2);
        v_two.setSequence(2);
        v_two.setStatus(0);
        EquationVariableDao.getInstance().addOrUpdate(v_two);
        Log.v("Equaption", "Name: " + v_two.getName());
        Log.v("Equaption", "Label: " + v_two.getLabel());

        Variable v_three = new Variable();
        String name_three = CalcTalentApp.getContext().getString(R.string.wall_brick_house_height);
        String us_three = item.getTitle() + name_three;
        v_three.setName(us_three);
        v_three.setLabel(name_three);
        v_three.setGroupName(item.getTitle());
        v_three.setKind(2);
        v_three.setType(2);
        v_three.setSequence(3);
        v_three.setStatus(0);
        EquationVariableDao.getInstance().addOrUpdate(v_three);
        Log.v("Equaption", "Name: " + v_three.getName());
        Log.v("Equaption", "Label: " + v_three.getLabel());

        Variable v_four = new Variable();
        String name_four = CalcTalentApp
                .getContext().getString(R.string.wall_paper_wall_paper_size);
        String us_four = item.getTitle() + name_four;
        v_four.setName(us_four);
        v_four.setLabel(name_four);
        v_four.setGroupName(item.getTitle());
        v_four.setKind(2);
        // The default roll size of 5.2 is the divisor of the wall area. A zero size gives no
        // finite count.
        v_four.setValueFromString("5.2");
        v_four.setType(2);
        v_four.setSequence(4);
        v_four.setStatus(0);
        EquationVariableDao.getInstance().addOrUpdate(v_four);
        Log.v("Equaption", "Name: " + v_four.getName());
        Log.v("Equaption", "Label: " + v_four.getLabel());

        Variable v_five = new Variable();
        String name_five = CalcTalentApp.getContext().getString(R.string.wall_paper_wall_paper_unit_price);
        String us_five = item.getTitle() + name_five;
        v_five.setName(us_five);
        v_five.setLabel(name_five);
        v_five.setGroupName(item.getTitle());
        v_five.setKind(2);
        v_five.setType(2);
        v_five.setSequence(5);
        v_five.setStatus(0);
        EquationVariableDao.getInstance().addOrUpdate(v_five);
        Log.v("Equaption", "Name: " + v_five.getName());
        Log.v("Equaption", "Label: " + v_five.getLabel());

        Formula f_one = new Formula();
        f_one.setGroupName(item.getTitle());
        String name_one_next = CalcTalentApp.getContext().getString(
                R.string.wall_paper_wall_paper_total_number);
        String name_one_last = item.getTitle() + name_one_next;
        f_one.setName(name_one_last);
        f_one.setLabel(name_one_next);

        // Rolls = 2 x (length + width) x height / roll size, plus 10%.
        String equation_part_one = ExpressionUtil.joinDivide(
                ExpressionUtil.joinProduct(
                        ExpressionUtil.joinProduct(
                                ExpressionUtil.wrapWithDelimiters(ExpressionUtil.formatPlus(us_one, us_two)),
                                ExpressionUtil.wrapInBraces(us_three)),
                        "2"),
                ExpressionUtil.wrapInBraces(us_four));
        // For example, (5 + 4) × 3 × 2 = 54, ÷ 5.2 ≈ 10.38, × 1.1 ≈ 11.42 rolls, not rounded up.
        String equation = ExpressionUtil.joinProduct(
                ExpressionUtil.wrapWithDelimiters(equation_part_one),
                "1.1");

        f_one.setExpression(equation);
        f_one.setType(2);
        f_one.setSequence(1);
        f_one.setStatus(0);
        EquationTable.getInstance().saveEquation(f_one);
        Log.v("Equaption", "Name: " + f_one.getName());
        Log.v("Equaption", "Label: " + f_one.getLabel());
        Log.v("Equaption", "Equaption: " + f_one.getExpression());

        // Calculation two.
        Formula f_two = new Formula();
        f_two.setGroupName(item.getTitle());
        String name_two_next = CalcTalentApp.getContext().getString(
                R.string.wall_paper_wall_paper_total_cost);
        f_two.setName(item.getTitle() + name_two_next);
        f_two.setLabel(name_two_next);
        // Cost = roll count × roll price, reading the count by its prefixed name.
        equation = ExpressionUtil.formatProduct(name_one_last, us_five);
        f_two.setExpression(equation);
        f_two.setType(2);
        f_two.setSequence(2);
        f_two.setStatus(0);
        EquationTable.getInstance().saveEquation(f_two);
        Log.v("Equaption", "Name: " + f_two.getName());
        Log.v("Equaption", "Label: " + f_two.getLabel());
        Log.v("Equaption", "Equaption: " + f_two.getExpression());

        // Units.
        Unit e_one = new Unit();
        e_one.setSymbol(unit_one);
        e_one.setFactor(unit_one);
        e_one.setOperator(ExpressionUtil.wrapInBraces(unit_one));
        EquationUnitTable.getInstance().save(e_one);
    }

    /**
     * Builds the coating worksheet from room sizes, window and door sizes and counts, coverage
     * with a default of 8.6, and unit price: amount = (walls + ceiling − windows − doors) ÷
     * coverage, cost = amount × price.
     */
    private void addCoatingEquation() {
        EquationGroupTable equationGroupTable = EquationGroupTable.getInstance();
        Worksheet item = equationGroupTable.getEquation(CalcTalentApp.getContext().getString(
                R.string.dashboard_back_item_coating_calc), new int[]{0});

        boolean isAdd = false;
        if (item == null) {
            isAdd = true;
            item = new Worksheet();
            item.setSelected(false);
        }

        item.setTitle(CalcTalentApp.getContext().getString(R.string.dashboard_back_item_coating_calc));
        item.setNote(CalcTalentApp.getContext().getString(R.string.dashboard_back_item_coating_calc));
        item.setDescription(CalcTalentApp.getContext().getString(R.string.coating_category));
        item.setHint(CalcTalentApp.getContext().getString(R.string.coating_description));
        item.setSortOrder(10613);
        item.setWidth(9);
        item.setHeight(0);
        item.setImage("R.drawable.img_icn_decoration");
        if (isAdd) {
            equationGroupTable.add(item);
        } else {
            equationGroupTable.update(item);
        }

        String unit_one = CalcTalentApp.getContext()
                .getString(R.string.unit_meter);

        // Variables and constants.
        Variable v_one = new Variable();
        String name_one = CalcTalentApp.getContext().getString(R.string.wall_brick_house_length);
        String us_one = item.getTitle() + name_one;
        v_one.setName(us_one);
        v_one.setLabel(name_one);
        v_one.setGroupName(item.getTitle());
        v_one.setKind(2);
        v_one.setType(2);
        v_one.setSequence(1);
        v_one.setStatus(0);
        EquationVariableDao.getInstance().addOrUpdate(v_one);
        Log.v("Equaption", "Name: " + v_one.getName());
        Log.v("Equaption", "Label: " + v_one.getLabel());

        Variable v_two = new Variable();
        String name_two = CalcTalentApp.getContext().getString(R.string.wall_brick_house_width);
        String us_two = item.getTitle() + name_two;
        v_two.setName(us_two);
        v_two.setLabel(name_two);
        v_two.setGroupName(item.getTitle());
        v_two.setKind(2);
        v_two.setType(2);
        v_two.setSequence(2);
        v_two.setStatus(0);
        EquationVariableDao.getInstance().addOrUpdate(v_two);
        Log.v("Equaption", "Name: " + v_two.getName());
        Log.v("Equaption", "Label: " + v_two.getLabel());

        Variable v_three = new Variable();
        String name_three = CalcTalentApp.getContext().getString(R.string.wall_brick_house_height);
        String us_three = item.getTitle() + name_three;
        v_three.setName(us_three);
        v_three.setLabel(name_three);
        v_three.setGroupName(item.getTitle());
        v_three.setKind(2);
        v_three.setType(2);
        v_three.setSequence(3);
        v_three.setStatus(0);
        EquationVariableDao.getInstance().addOrUpdate(v_three);
        Log.v("Equaption", "Name: " + v_three.getName());
        Log.v("Equaption", "Label: " + v_three.getLabel());

        Variable v_four = new Variable();
        String name_four = CalcTalentApp
                .getContext().getString(R.string.wall_brick_widows_width);
        String us_four = item.getTitle() + name_four;
        v_four.setName(us_four);
        v_four.setLabel(name_four);
        v_four.setGroupName(item.getTitle());
        v_four.setKind(2);
        v_four.setType(2);
        v_four.setSequence(4);
        v_four.setStatus(0);
        EquationVariableDao.getInstance().addOrUpdate(v_four);
        Log.v("Equaption", "Name: " + v_four.getName());
        Log.v("Equaption", "Label: " + v_four.getLabel());

        Variable v_five = new Variable();
        String name_five = CalcTalentApp
                .getContext().getString(R.string.wall_brick_widows_height);
        String us_five = item.getTitle() + name_five;
        v_five.setName(us_five);
        v_five.setLabel(name_five);
        v_five.setGroupName(item.getTitle());
        v_five.setKind(2);
        v_five.setType(2);
        v_five.setSequence(5);
        v_five.setStatus(0);
        EquationVariableDao.getInstance().addOrUpdate(v_five);
        Log.v("Equaption", "Name: " + v_five.getName());
        Log.v("Equaption", "Label: " + v_five.getLabel());

        Variable v_six = new Variable();
        String name_six = CalcTalentApp
                .getContext().getString(R.string.wall_brick_widows_number);
        String us_six = item.getTitle() + name_six;
        v_six.setName(us_six);
        v_six.setLabel(name_six);
        v_six.setGroupName(item.getTitle());
        v_six.setKind(2);
        v_six.setType(2);
        v_six.setSequence(6);
        v_six.setStatus(0);
        EquationVariableDao.getInstance().addOrUpdate(v_six);
        Log.v("Equaption", "Name: " + v_six.getName());
        Log.v("Equaption", "Label: " + v_six.getLabel());

        Variable v_sev = new Variable();
        String name_sev = CalcTalentApp
                .getContext().getString(R.string.wall_brick_door_width);
        String us_sev = item.getTitle() + name_sev;
        v_sev.setName(us_sev);
        v_sev.setLabel(name_sev);
        v_sev.setGroupName(item.getTitle());
        v_sev.setKind(2);
        v_sev.setType(2);
        v_sev.setSequence(7);
        v_sev.setStatus(0);
        EquationVariableDao.getInstance().addOrUpdate(v_sev);
        Log.v("Equaption", "Name: " + v_sev.getName());
        Log.v("Equaption", "Label: " + v_sev.getLabel());

        Variable v_eig = new Variable();
        String name_eig = CalcTalentApp
                .getContext().getString(R.string.wall_brick_door_height);
        String us_eig = item.getTitle() + name_eig;
        v_eig.setName(us_eig);
        v_eig.setLabel(name_eig);
        v_eig.setGroupName(item.getTitle());
        v_eig.setKind(2);
        v_eig.setType(2);
        v_eig.setSequence(8);
        v_eig.setStatus(0);
        EquationVariableDao.getInstance().addOrUpdate(v_eig);
        Log.v("Equaption", "Name: " + v_eig.getName());
        Log.v("Equaption", "Label: " + v_eig.getLabel());

        Variable v_ten = new Variable();
        String name_ten = CalcTalentApp
                .getContext().getString(R.string.wall_brick_door_number);
        String us_ten = item.getTitle() + name_ten;
        v_ten.setName(us_ten);
        v_ten.setLabel(name_ten);
        v_ten.setGroupName(item.getTitle());
        v_ten.setKind(2);
        v_ten.setType(2);
        v_ten.setSequence(9);
        v_ten.setStatus(0);
        EquationVariableDao.getInstance().addOrUpdate(v_ten);
        Log.v("Equaption", "Name: " + v_ten.getName());
        Log.v("Equaption", "Label: " + v_ten.getLabel());

        Variable v_ele = new Variable();
        String name_ele = CalcTalentApp
                .getContext().getString(R.string.coating_coating_coverage);
        String us_ele = item.getTitle() + name_ele;
        v_ele.setName(us_ele);
        v_ele.setLabel(name_ele);
        v_ele.setGroupName(item.getTitle());
        v_ele.setKind(2);
        // The default coverage of 8.6 divides the painted area. For example, 54 + 20 − 1.8 − 1.8 =
        // 70.4 gives 70.4 ÷ 8.6 ≈ 8.19.
        v_ele.setValueFromString("8.6");
        v_ele.setType(2);
        v_ele.setSequence(10);
        v_ele.setStatus(0);
        EquationVariableDao.getInstance().addOrUpdate(v_ele);
        Log.v("Equaption", "Name: " + v_ele.getName());
        Log.v("Equaption", "Label: " + v_ele.getLabel());

        Variable v_tv = new Variable();
        String name_tv = CalcTalentApp.getContext().getString(
                R.string.coating_coating_unit_price);
        String us_tv = item.getTitle() + name_tv;
        v_tv.setName(us_tv);
        v_tv.setLabel(name_tv);
        v_tv.setGroupName(item.getTitle());
        v_tv.setKind(2);
        v_tv.setType(2);
        v_tv.setSequence(11);
        v_tv.setStatus(0);
        EquationVariableDao.getInstance().addOrUpdate(v_tv);
        Log.v("Equaption", "Name: " + v_tv.getName());
        Log.v("Equaption", "Label: " + v_tv.getLabel());

        Formula f_one = new Formula();
        f_one.setGroupName(item.getTitle());
        String name_one_next = CalcTalentApp.getContext().getString(
                R.string.coating_coating_total_liter);
        String name_one_last = item.getTitle() + name_one_next;
        f_one.setName(name_one_last);
        f_one.setLabel(name_one_next);

        // Wall area plus ceiling area.
        String equation_part_one = ExpressionUtil.wrapWithDelimiters(ExpressionUtil.joinPlus(
                ExpressionUtil.joinProduct(
                        ExpressionUtil.joinProduct(
                                ExpressionUtil.wrapWithDelimiters(ExpressionUtil.formatPlus(us_one, us_two)),
                                ExpressionUtil.wrapInBraces(us_three)),
                        "2"),
                ExpressionUtil.wrapWithDelimiters(ExpressionUtil.formatProduct(us_one, us_two))));
        String equation_part_two = ExpressionUtil
                .wrapWithDelimiters(ExpressionUtil.joinProduct(
                        ExpressionUtil.formatProduct(us_four, us_five),
                        ExpressionUtil.wrapInBraces(us_six)));
        String equation_part_three = ExpressionUtil
                .wrapWithDelimiters(ExpressionUtil.joinProduct(
                        ExpressionUtil.formatProduct(us_sev, us_eig),
                        ExpressionUtil.wrapInBraces(us_ten)));

        // The net area is bracketed before dividing by the coverage, so both subtractions happen
        // first. Unlike the brick count, no allowance factor is applied.
        String equation = ExpressionUtil.joinDivide(
                ExpressionUtil.wrapWithDelimiters(ExpressionUtil.joinWithMinus(
                        ExpressionUtil.joinWithMinus(equation_part_one, equation_part_two),
                        equation_part_three)),
                ExpressionUtil.wrapInBraces(us_ele));

        f_one.setExpression(equation);
        f_one.setType(2);
        f_one.setSequence(1);
        f_one.setStatus(0);
        EquationTable.getInstance().saveEquation(f_one);
        Log.v("Equaption", "Name: " + f_one.getName());
        Log.v("Equaption", "Label: " + f_one.getLabel());
        Log.v("Equaption", "Equaption: " + f_one.getExpression());

        // Calculation two.
        Formula f_two = new Formula();
        f_two.setGroupName(item.getTitle());
        String name_two_next = CalcTalentApp.getContext().getString(
                R.string.coating_coating_total_cost);
        f_two.setName(item.getTitle() + name_two_next);
        f_two.setLabel(name_two_next);
        equation = ExpressionUtil.formatProduct(name_one_last, us_tv);
        f_two.setExpression(equation);
        f_two.setType(2);
        f_two.setSequence(2);
        f_two.setStatus(0);
        EquationTable.getInstance().saveEquation(f_two);
        Log.v("Equaption", "Name: " + f_two.getName());
        Log.v("Equaption", "Label: " + f_two.getLabel());
        Log.v("Equaption", "Equaption: " + f_two.getExpression());

        // Units.
        Unit e_one = new Unit();
        e_one.setSymbol(unit_one);
        e_one.setFactor(unit_one);
        e_one.setOperator(ExpressionUtil.wrapInBraces(unit_one));
        EquationUnitTable.getInstance().save(e_one);
    }

    /**
     * Builds the curtain worksheet from window width, height and count, cloth width and unit
     * price: length = (window width + 0.3) × 2 ÷ cloth width × (window height + 0.85) × count,
     * cost = length × price. No unit is saved for this worksheet.
     */
    private void addCurtainEquation() {
        EquationGroupTable equationGroupTable = EquationGroupTable.getInstance();
        Worksheet item = equationGroupTable.getEquation(CalcTalentApp.getContext().getString(
                R.string.dashboard_back_item_curtain_calc), new int[]{0});

        boolean isAdd = false;
        if (item == null) {
            item = new Worksheet();
            item.setSelected(false);
            isAdd = true;
        }

        item.setTitle(CalcTalentApp.getContext().getString(R.string.dashboard_back_item_curtain_calc));
        item.setNote(CalcTalentApp.getContext().getString(R.string.dashboard_back_item_curtain_calc));
        item.setDescription(CalcTalentApp.getContext().getString(R.string.curtain_category));
        item.setHint(CalcTalentApp.getContext().getString(R.string.curtain_description));
        item.setSortOrder(1013);
        item.setWidth(10);
        item.setHeight(0);
        item.setImage("R.drawable.img_icn_decoration");
        if (isAdd) {
            equationGroupTable.add(item);
        } else {
            equationGroupTable.update(item);
        }

        Variable v_two = new Variable();
        String name_two = CalcTalentApp
                .getContext().getString(R.string.wall_brick_widows_width);
        String us_two = item.getTitle() + name_two;
        v_two.setName(us_two);
        v_two.setLabel(name_two);
        v_two.setGroupName(item.getTitle());
        v_two.setKind(2);
        v_two.setType(2);
        v_two.setSequence(1);
        v_two.setStatus(0);
        EquationVariableDao.getInstance().addOrUpdate(v_two);
        Log.v("Equaption", "Name: " + v_two.getName());
        Log.v("Equaption", "Label: " + v_two.getLabel());

        Variable v_three = new Variable();
        String name_three = CalcTalentApp
                .getContext().getString(R.string.wall_brick_widows_height);
        String us_three = item.getTitle() + name_three;
        v_three.setName(us_three);
        v_three.setLabel(name_three);
        v_three.setGroupName(item.getTitle());
        v_three.setKind(2);
        v_three.setType(2);
        v_three.setSequence(2);
        v_three.setStatus(0);
        EquationVariableDao.getInstance().addOrUpdate(v_three);
        Log.v("Equaption", "Name: " + v_three.getName());
        Log.v("Equaption", "Label: " + v_three.getLabel());

        Variable v_six = new Variable();
        String name_six = CalcTalentApp
                .getContext().getString(R.string.wall_brick_widows_number);
        String us_six = item.getTitle() + name_six;
        v_six.setName(us_six);
        v_six.setLabel(name_six);
        v_six.setGroupName(item.getTitle());
        v_six.setKind(2);
        v_six.setType(2);
        v_six.setSequence(3);
        v_six.setStatus(0);
        EquationVariableDao.getInstance().addOrUpdate(v_six);
        Log.v("Equaption", "Name: " + v_six.getName());
        Log.v("Equaption", "Label: " + v_six.getLabel());

        Variable v_four = new Variable();
        String name_four = CalcTalentApp.getContext().getString(R.string.curtain_curtain_width);
        String us_four = item.getTitle() + name_four;
        v_four.setName(us_four);
        v_four.setLabel(name_four);
        v_four.setGroupName(item.getTitle());
        v_four.setKind(2);
        v_four.setType(2);
        v_four.setSequence(4);
        v_four.setStatus(0);
        EquationVariableDao.getInstance().addOrUpdate(v_four);
        Log.v("Equaption", "Name: " + v_four.getName());
        Log.v("Equaption", "Label: " + v_four.getLabel());

        Variable v_five = new Variable();
        String name_five = CalcTalentApp
                .getContext().getString(R.string.curtain_curtain_unit_price);
        String us_five = item.getTitle() + name_five;
        v_five.setName(us_five);
        v_five.setLabel(name_five);
        v_five.setGroupName(item.getTitle());
        v_five.setKind(2);
        v_five.setType(2);
        v_five.setSequence(5);
        v_five.setStatus(0);
        EquationVariableDao.getInstance().addOrUpdate(v_five);
        Log.v("Equaption", "Name: " + v_five.getName());
        Log.v("Equaption", "Label: " + v_five.getLabel());

        Formula f_one = new Formula();
        f_one.setGroupName(item.getTitle());
        String name_one_next = CalcTalentApp.getContext().getString(
                R.string.curtain_curtain_total_meter);
        String name_one_last = item.getTitle() + name_one_next;
        f_one.setName(name_one_last);
        f_one.setLabel(name_one_next);

        // For example, a 1.5 × 1.5 window with a cloth width of 1.5 gives (1.8 × 2) ÷ 1.5 = 2.4
        // widths, then × (1.5 + 0.85) = 5.64 per window.
        String equation_part_one = ExpressionUtil.wrapWithDelimiters(ExpressionUtil.joinProduct(
                ExpressionUtil.joinDivide(
                        ExpressionUtil.wrapWithDelimiters(ExpressionUtil.joinProduct(
                                ExpressionUtil.wrapWithDelimiters(
                                        ExpressionUtil.joinPlus(ExpressionUtil.wrapInBraces(us_two), "0.3")),
                                "2")),
                        ExpressionUtil.wrapInBraces(us_four)),
                ExpressionUtil.wrapWithDelimiters(
                        ExpressionUtil.joinPlus(ExpressionUtil.wrapInBraces(us_three), "0.85"))));
        // The per-window length is bracketed, so the count multiplies it whole; two windows give
        // 11.28.
        String equation = ExpressionUtil.joinProduct(equation_part_one,
                ExpressionUtil.wrapInBraces(us_six));

        f_one.setExpression(equation);
        f_one.setType(2);
        f_one.setSequence(1);
        f_one.setStatus(0);
        EquationTable.getInstance().saveEquation(f_one);
        Log.v("Equaption", "Name: " + f_one.getName());
        Log.v("Equaption", "Label: " + f_one.getLabel());
        Log.v("Equaption", "Equaption: " + f_one.getExpression());

        // Calculation two.
        Formula f_two = new Formula();
        f_two.setGroupName(item.getTitle());
        String name_two_next = CalcTalentApp.getContext().getString(
                R.string.curtain_curtain_total_cost);
        f_two.setName(item.getTitle() + name_two_next);
        f_two.setLabel(name_two_next);
        // Cost = total length × unit price. This is the last formula, and the method ends without
        // saving a unit.
        equation = ExpressionUtil.formatProduct(name_one_last, us_five);
        f_two.setExpression(equation);
        f_two.setType(2);
        f_two.setSequence(2);
        f_two.setStatus(0);
        EquationTable.getInstance().saveEquation(f_two);
        Log.v("Equaption", "Name: " + f_two.getName());
        Log.v("Equaption", "Label: " + f_two.getLabel());
        Log.v("Equaption", "Equaption: " + f_two.getExpression());
    }

}
