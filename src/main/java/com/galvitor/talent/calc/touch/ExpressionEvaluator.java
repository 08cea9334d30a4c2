/*
 * Turns typed calculator text into a styled display and a numeric result, using one lazily created
 * instance that fills static lookup tables. Operators from EvalXmlParser.loadEval are indexed by
 * kind, by argument-stripped label and, when they have alternate text, by name; currencies and
 * conversion groups are indexed by result key. formatView walks the text character by character,
 * styling operator spans and building a rewritten expression with alternate texts, implied "*"
 * signs and extra function arguments for the JEval Evaluator set up in initAll. applyOperator and
 * applyCurrency let an operator edit the field first and then run that pass.
 */
package com.galvitor.talent.calc.touch;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.widget.EditText;
import android.widget.TextView;

import net.sourceforge.jeval.EvaluationException;
import net.sourceforge.jeval.Evaluator;

import com.galvitor.talent.CalcTalentApp;
import com.galvitor.talent.application.setting.SettingManager;
import com.galvitor.talent.util.NumberSpeaker;
import com.galvitor.talent.util.StringUtils;
import com.galvitor.talent.util.VibratorUtils;
import com.galvitor.talent.calc.CalcConstants;
import com.galvitor.talent.calc.CalcUtils;
import com.galvitor.talent.calc.touch.formula.AngularVelocityFromPeriod;
import com.galvitor.talent.calc.touch.formula.Acceleration;
import com.galvitor.talent.calc.touch.formula.AmpereForce;
import com.galvitor.talent.calc.touch.formula.AverageSpeed;
import com.galvitor.talent.calc.touch.formula.CelsiusToFahrenheit;
import com.galvitor.talent.calc.touch.formula.CelsiusToKelvin;
import com.galvitor.talent.calc.touch.formula.CelsiusToRankine;
import com.galvitor.talent.calc.touch.formula.CelsiusToReaumur;
import com.galvitor.talent.calc.touch.formula.CentripetalAcceleration;
import com.galvitor.talent.calc.touch.formula.CentripetalForce;
import com.galvitor.talent.calc.touch.formula.CircuitCurrent;
import com.galvitor.talent.calc.touch.formula.CurrencyConversion;
import com.galvitor.talent.calc.touch.formula.Displacement;
import com.galvitor.talent.calc.touch.formula.ElectricFieldWork;
import com.galvitor.talent.calc.touch.formula.ElectricForce;
import com.galvitor.talent.calc.touch.formula.ElectricHeat;
import com.galvitor.talent.calc.touch.formula.ElectricPotentialEnergy;
import com.galvitor.talent.calc.touch.formula.ElectricPower;
import com.galvitor.talent.calc.touch.formula.ElectricWork;
import com.galvitor.talent.calc.touch.formula.ElectrostaticForce;
import com.galvitor.talent.calc.touch.formula.FahrenheitToCelsius;
import com.galvitor.talent.calc.touch.formula.FahrenheitToKelvin;
import com.galvitor.talent.calc.touch.formula.FahrenheitToRankine;
import com.galvitor.talent.calc.touch.formula.FahrenheitToReaumur;
import com.galvitor.talent.calc.touch.formula.FinalVelocity;
import com.galvitor.talent.calc.touch.formula.FreeFallHeight;
import com.galvitor.talent.calc.touch.formula.FreeFallVelocity;
import com.galvitor.talent.calc.touch.formula.FreeFallVelocityInference;
import com.galvitor.talent.calc.touch.formula.FunctionCalc;
import com.galvitor.talent.calc.touch.formula.GravitationalForce;
import com.galvitor.talent.calc.touch.formula.GravitationalPotentialEnergy;
import com.galvitor.talent.calc.touch.formula.Gravity;
import com.galvitor.talent.calc.touch.formula.GravityOnPlanet;
import com.galvitor.talent.calc.touch.formula.GravityWork;
import com.galvitor.talent.calc.touch.formula.HarmonicRestoringForce;
import com.galvitor.talent.calc.touch.formula.HookesLawForce;
import com.galvitor.talent.calc.touch.formula.HorizontalDisplacement;
import com.galvitor.talent.calc.touch.formula.HorizontalSpeed;
import com.galvitor.talent.calc.touch.formula.Impulse;
import com.galvitor.talent.calc.touch.formula.KelvinToCelsius;
import com.galvitor.talent.calc.touch.formula.KelvinToFahrenheit;
import com.galvitor.talent.calc.touch.formula.KelvinToRankine;
import com.galvitor.talent.calc.touch.formula.KelvinToReaumur;
import com.galvitor.talent.calc.touch.formula.KineticEnergy;
import com.galvitor.talent.calc.touch.formula.LinearVelocity;
import com.galvitor.talent.calc.touch.formula.LorentzForce;
import com.galvitor.talent.calc.touch.formula.MathFunction;
import com.galvitor.talent.calc.touch.formula.MidTimeVelocity;
import com.galvitor.talent.calc.touch.formula.Momentum;
import com.galvitor.talent.calc.touch.formula.PendulumPeriod;
import com.galvitor.talent.calc.touch.formula.Power;
import com.galvitor.talent.calc.touch.formula.ProjectileFlightTime;
import com.galvitor.talent.calc.touch.formula.ProjectileResultantDisplacement;
import com.galvitor.talent.calc.touch.formula.ProjectileResultantVelocity;
import com.galvitor.talent.calc.touch.formula.ProjectileVerticalDisplacement;
import com.galvitor.talent.calc.touch.formula.ProjectileVerticalVelocity;
import com.galvitor.talent.calc.touch.formula.RankineToCelsius;
import com.galvitor.talent.calc.touch.formula.RankineToFahrenheit;
import com.galvitor.talent.calc.touch.formula.RankineToKelvin;
import com.galvitor.talent.calc.touch.formula.RankineToReaumur;
import com.galvitor.talent.calc.touch.formula.ReaumurToCelsius;
import com.galvitor.talent.calc.touch.formula.ReaumurToFahrenheit;
import com.galvitor.talent.calc.touch.formula.ReaumurToKelvin;
import com.galvitor.talent.calc.touch.formula.ReaumurToRankine;
import com.galvitor.talent.calc.touch.formula.SatelliteAngularVelocity;
import com.galvitor.talent.calc.touch.formula.SatelliteOrbitalVelocity;
import com.galvitor.talent.calc.touch.formula.SatellitePeriod;
import com.galvitor.talent.calc.touch.formula.SlidingFrictionForce;
import com.galvitor.talent.calc.touch.formula.UniversalGravitation;
import com.galvitor.talent.calc.touch.formula.VerticalThrowDisplacement;
import com.galvitor.talent.calc.touch.formula.VerticalThrowFinalVelocity;
import com.galvitor.talent.calc.touch.formula.VerticalThrowMaxHeight;
import com.galvitor.talent.calc.touch.formula.VerticalThrowRoundTripTime;
import com.galvitor.talent.calc.touch.formula.WaveSpeed;
import com.galvitor.talent.calc.touch.formula.WorkFunction;
import com.galvitor.talent.calc.touch.model.DisplayModel;
import com.galvitor.talent.calc.touch.model.EvalItem;
import com.galvitor.talent.calc.touch.model.ItemGroup;
import com.galvitor.talent.calc.touch.model.OperatorUsage;
import com.galvitor.talent.calc.touch.model.SimpleItem;
import com.galvitor.talent.calc.touch.model.TreeItem;
import com.galvitor.talent.calc.touch.op.Constants;
import com.galvitor.talent.calc.touch.op.CurrencyExchangeFunction;
import com.galvitor.talent.calc.touch.op.Function;
import com.galvitor.talent.calc.touch.op.FunctionCalcFunction;
import com.galvitor.talent.calc.touch.op.IOperator;
import com.galvitor.talent.calc.touch.op.OperatorCat;
import com.galvitor.talent.common.database.ExchangeRateTable;
import com.puntek.calculator.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Lint's SparseArray suggestion is suppressed for operatorsById, the one map here keyed by
 * Integer.
 */
@SuppressLint("UseSparseArrays")
public class ExpressionEvaluator {
    /**
     * Created on the first getInstance call; its constructor fills every static table below, so
     * they stay null until then.
     */
    private static ExpressionEvaluator instance;

    /**
     * Operator categories in the order EvalXmlParser.loadEval returns them; the category getters
     * filter this list by order and index and hand out the same category objects.
     */
    private static List<OperatorCat> categories;

    /**
     * Operator per kind, for the public methods that take an int; if two categories share a kind,
     * the one loaded last wins because HashMap.put replaces.
     */
    private static Map<Integer, IOperator> operatorsById;
    /**
     * Operator per label with any "(...)" tail removed; the scanners look up single characters
     * here and, when a buffered run of characters ends, the whole run as one key.
     */
    private static Map<String, IOperator> operatorsBySymbol;
    /**
     * Same keys as operatorsBySymbol but only for operators with non-empty alternate text, so
     * every entry has a replacement for replaceToken and a name for applyCurrency.
     */
    private static Map<String, IOperator> operatorsByName;
    /**
     * Conversion endpoints per getResult key, filled first from currencies and then from
     * conversion group items, so a group item replaces a currency with the same key;
     * reloadCurrencies puts currencies back over such keys and never removes keys that have
     * disappeared.
     */
    private static Map<String, EvalItem> unitsByKey;

    /**
     * Conversion groups from EvalXmlParser.loadConvert; their top-level items are also entered in
     * unitsByKey.
     */
    private static List<ItemGroup> functionGroups;
    /**
     * Currency list handed out by getCurrencies; reloadCurrencies refills this same list once it
     * exists.
     */
    private static List<SimpleItem> currencies;

    /**
     * Computes the rewritten expression text; it can resolve only the constants and functions
     * registered in initAll.
     */
    private Evaluator engine;

    /**
     * Lazily builds the single instance; the first call does all loading from the XML parser and
     * the exchange rate table, so it carries the start-up cost.
     */
    public static ExpressionEvaluator getInstance() {
        if (instance == null) {
            instance = new ExpressionEvaluator();
        }
        return instance;
    }

    /**
     * Private, so instances come only from getInstance; all tables and the engine are built here.
     */
    private ExpressionEvaluator() {
        initAll();
    }

    /**
     * Resolves the kind to its operator and asks CalcUtils.isOperatorOrPercent about its alternate
     * text when it has one, otherwise about its label; an unknown kind gives false.
     */
    public boolean isOperatorValid(int kind) {
        IOperator op = operatorsById.get(kind);
        if (op != null) {
            return StringUtils.isEmpty(op.getAlternateText()) ?
                    CalcUtils.isOperatorOrPercent(op.getLabel()) :
                    CalcUtils.isOperatorOrPercent(op.getAlternateText());
        }
        return false;
    }

    /**
     * Lets the operator for kind edit the field itself and then reformats and evaluates the whole
     * text through formatEditText; an unknown kind skips the edit but still reformats. Without a
     * field the result is a visible "0" and nothing is evaluated.
     */
    public DisplayModel applyOperator(int kind, EditText editText) {
        DisplayModel dm = null;

        // The do/while(false) runs its body exactly once; it only gives break a target, and
        // nothing in this one breaks.
        do {
            if (editText != null) {
                IOperator op = operatorsById.get(kind);
                if (op != null) {
                    op.apply(editText);
                    dm = formatEditText(editText);
                } else {
                    dm = formatEditText(editText);
                }
            } else {
                dm = new DisplayModel();
                dm.setVisible(true);
                dm.setText("0");
            }
        } while (false);

        return dm;
    }

    /**
     * An operator already registered under the currency name is applied as is, and the rate
     * argument is then not used; only an unknown name gets a new CurrencyExchangeFunction built
     * from currency and rate. The field is then reformatted and evaluated, or a visible "0" comes
     * back when there is no field.
     */
    public DisplayModel applyCurrency(String currency, double rate, EditText editText) {
        DisplayModel dm = null;

        IOperator op = operatorsByName.get(currency);
        do {
            if (op == null) {
                op = new CurrencyExchangeFunction(currency, rate);
            }

            if (editText != null) {
                op.apply(editText);
                dm = formatEditText(editText);
            } else {
                dm = new DisplayModel();
                dm.setVisible(true);
                dm.setText("0");
            }
        } while (false);

        return dm;
    }

    /**
     * Vibration and the key sound follow separate settings, so either, both or neither may play
     * for one press.
     */
    public void playOperatorFeedback(Context context, int kind) {
        if (SettingManager.getInstance().getClickFeedback()) {
            VibratorUtils.vibrate(context, 30L);
        }

        if (SettingManager.getInstance().getKeyClickSoundFeedback()) {
            IOperator op = operatorsById.get(kind);
            // A positive sound id is played as a sound resource id; otherwise the default tap
            // is played.
            if (op != null && op.getSoundResId() > 0) {
                NumberSpeaker.playResource(context, op.getSoundResId());
            } else {
                NumberSpeaker.playResource(context, R.raw.tap);
            }
        }
    }

    /**
     * Speaks the text through NumberSpeaker only when the sound feedback setting is on, a
     * different setting from the key click sound used by playOperatorFeedback.
     */
    public void playTextFeedback(Context context, String text) {
        if (SettingManager.getInstance().getSoundFeedback()) {
            NumberSpeaker.speak(context, text);
        }
    }

    /**
     * Runs the formatting pass in simulate mode: the text gets image spans from each operator's
     * history drawable but no colour spans, nothing is evaluated, and the returned model is
     * dropped.
     */
    public void formatView(TextView textView) {
        formatView(textView, true);
    }

    /**
     * Styles a copy of the text in simulate mode without touching any view or building an
     * expression; empty or null text gives an empty Spannable.
     */
    public Spannable highlight(String text) {
        return highlight(text, true);
    }

    /**
     * The existing list is refilled in place when present, so references already handed out by
     * getCurrencies see the new rates, and unitsByKey takes the new items.
     */
    public void reloadCurrencies() {
        List<SimpleItem> retrieved = ExchangeRateTable.getInstance().getCurrencyList();
        // Each new item replaces any entry with the same key, including a conversion group item;
        // keys that no longer come back stay in the map.
        for (EvalItem item : retrieved) {
            unitsByKey.put(item.getResult(), item);
        }
        if (currencies == null) {
            currencies = retrieved;
        } else {
            currencies.clear();
            currencies.addAll(retrieved);
        }
    }

    /**
     * Groups characters as formatView does but only styles them. Characters with no
     * single-character symbol entry build word; priority 4 symbols extend word or open operand; a
     * priority 2 symbol closes the open run, which is looked up as one symbol and styled. At most
     * one of word and operand is non-empty at any time, since a non-symbol character moves operand
     * into word.
     */
    private Spannable highlight(String str, boolean simulate) {
        SpannableStringBuilder result = new SpannableStringBuilder();

        do {
            if (StringUtils.isEmpty(str)) {
                break;
            }
            // Spans are placed by character index on a full copy of the text, so the original
            // characters stay visible under the styling.
            result.append(str);

            StringBuilder word = new StringBuilder();
            StringBuilder operand = new StringBuilder();
            int i = 0;
            for (i = 0; i < str.length(); i++) {
                // Each character is looked up as a one-character string, so only single-character
                // labels match here; longer labels match only when a whole run is looked up.
                String c = str.substring(i, i + 1);
                IOperator op = operatorsBySymbol.get(c);

                if (op == null) {
                    if (operand.length() > 0) {
                        word.append(operand.toString());
                        operand.setLength(0);
                    }
                    word.append(c);
                } else {
                    // Priority 1 symbols join an open run and are otherwise left unstyled; any
                    // priority other than 1, 2 or 4 matches no case and is skipped.
                    switch (op.getPriority()) {
                        case 1:
                            if (word.length() > 0) {
                                word.append(c);
                            } else if (operand.length() > 0) {
                                operand.append(c);
                            }
                            break;

                        case 2:
                            // The priority 2 symbol is styled alone, then the run ending at index
                            // i is styled over its own characters; a run "ab" ending at index 5
                            // covers 3 to 5.
                            styleOperator(result, op, i, i + 1, simulate);

                            if (word.length() > 0) {
                                styleOperator(result, operatorsBySymbol.get(word.toString()),
                                        i - word.length(), i, simulate);
                                word.setLength(0);
                            }

                            if (operand.length() > 0) {
                                styleOperator(result, operatorsBySymbol.get(operand.toString()),
                                        i - operand.length(), i, simulate);
                                operand.setLength(0);
                            }
                            break;

                        // Priority 4 symbols extend word, or open or extend operand, so a run may
                        // begin with one.
                        case 4:
                            if (word.length() > 0) {
                                word.append(c);
                            } else {
                                operand.append(c);
                            }
                            break;
                    }
                }
            }

            // After the loop i equals str.length(), so a run still open at the end of the text is
            // styled up to its last character.
            if (word.length() > 0) {
                styleOperator(result, operatorsBySymbol.get(word.toString()),
                        i - word.length(), i, simulate);
                word.setLength(0);
            }

            if (operand.length() > 0) {
                styleOperator(result, operatorsBySymbol.get(operand.toString()),
                        i - operand.length(), i, simulate);
                operand.setLength(0);
            }
        } while (false);

        return result;
    }

    /**
     * One scan does two jobs: formattedString keeps the typed text and gains spans and minus
     * replacements, while modifiedString is rebuilt for the evaluator. Runs are buffered in
     * operand, or in word1 and word2 around a ">", and only written when a priority 2 symbol or
     * the end of text closes them. predecessor decides implied "*" signs, and stackUsages pairs
     * each "(" with the function written before it. Returns null when simulate is set and the text
     * is not empty.
     */
    private DisplayModel formatView(TextView textView, boolean simulate) {
        DisplayModel result = null;

        // The cursor is read before setText replaces the content; its index in the typed text is
        // mapped to cursorPos, an index in modifiedString used by the error check after
        // evaluation.
        int selectionEnd = textView.getSelectionEnd();

        String currentString = textView.getText().toString();
        SpannableStringBuilder formattedString = new SpannableStringBuilder();
        StringBuilder modifiedString = new StringBuilder();
        int cursorPos = -1;

        do {
            // Empty text returns a visible "0" without touching the view or calling the evaluator.
            if (StringUtils.isEmpty(currentString)) {
                result = new DisplayModel();
                result.setVisible(true);
                result.setText("0");
                break;
            }
            formattedString.append(currentString);

            int i = 0;
            IOperator predecessor = null;

            StringBuilder operand = new StringBuilder();
            StringBuilder word1 = new StringBuilder();
            StringBuilder word2 = new StringBuilder();
            boolean parsingUnit = false;

            List<OperatorUsage> stackUsages = new ArrayList<>();
            for (i = 0; i < currentString.length(); i++) {
                boolean handled = false;
                String c = currentString.substring(i, i + 1);

                // cursorPos takes the rewritten length before character i is handled, so text
                // still buffered in operand or word2 at that moment is written after the recorded
                // position.
                if (i == selectionEnd) {
                    cursorPos = modifiedString.length();
                }

                do {
                    // ">" is recognised before the symbol lookup: the buffered operand becomes the
                    // source key in word1, and later characters collect the target key in word2
                    // until a priority 2 symbol or the end of text.
                    if (">".equals(c)) {
                        parsingUnit = true;

                        word1.append(operand.toString());
                        operand.setLength(0);
                        break;
                    }

                    // A character with no symbol entry is never styled on its own; it only becomes
                    // part of a run.
                    IOperator op = operatorsBySymbol.get(c);
                    if (op == null) {
                        if (parsingUnit) {
                            word2.append(c);
                        } else { // An operand just being appended.
                            operand.append(c);
                        }
                        break;
                    }

                    // Only priorities 1, 2 and 4 are handled one character at a time; any other
                    // single-character symbol matches no case, so it is not buffered, written or
                    // styled.
                    switch (op.getPriority()) {
                        // A priority 1 symbol extends an open operand, except one that is exactly
                        // "E": that "E" is first resolved, styled and written as a symbol, then
                        // this character is written after it.
                        case 1:
                            handled = true;
                            if (operand.length() > 0) {
                                if (!"E".equals(operand.toString())) {
                                    operand.append(c);
                                } else {
                                    IOperator opt = operatorsBySymbol.get(operand.toString());

                                    styleOperator(formattedString, opt, i - operand.length(), i, simulate);
                                    appendMultiplySign(modifiedString, predecessor, opt);
                                    appendOperatorText(modifiedString, opt, operand.toString());
                                    operand.setLength(0);

                                    appendOperatorText(modifiedString, op, c);
                                }
                                break;
                            }

                            // With no open operand, a priority 1 character inside a unit key goes
                            // to the target key, an "E" starts a new operand, and any other one is
                            // written at once with an implied "*" when predecessor calls for it.
                            if (parsingUnit) {
                                word2.append(c);
                            } else if ("E".equals(c)) {
                                operand.append(c);
                                break;
                            } else {
                                appendMultiplySign(modifiedString, predecessor, op);
                                appendOperatorText(modifiedString, op, c);
                                break;
                            }
                            break;

                        // A priority 2 symbol ends whatever run is open: the run is resolved as a
                        // whole symbol, styled over the characters before index i and written with
                        // its alternate text after any implied "*".
                        case 2:
                            handled = true;
                            styleOperator(formattedString, op, i, i + 1, simulate);

                            // opt carries on past the run: it holds the resolved run symbol, may
                            // then be replaced by a conversion operator, and is what a following
                            // "(" records on the stack.
                            IOperator opt = null;
                            if (operand.length() > 0) {
                                opt = operatorsBySymbol.get(operand.toString());
                                styleOperator(formattedString, opt,
                                        i - operand.length(), i, simulate);
                                // A priority 6 run becomes a FunctionCalcFunction from its
                                // alternate text and expression, so the matching ")" can append
                                // that expression as a quoted extra argument.
                                if (opt != null && opt.getPriority() == 6) {
                                    opt = new FunctionCalcFunction(opt.getAlternateText(),
                                            opt.getExpression());
                                }

                                appendMultiplySign(modifiedString, predecessor, opt);
                                appendOperatorText(modifiedString, opt, operand.toString());
                                operand.setLength(0);
                            }

                            if (parsingUnit) {
                                // Both endpoint keys are looked up in unitsByKey; finalKey
                                // rebuilds the typed "from>to" text, and its length places the
                                // span just before index i.
                                EvalItem from = unitsByKey.get(word1.toString());
                                EvalItem to = unitsByKey.get(word2.toString());
                                String finalKey = word1.toString() + ">" + word2.toString();

                                // An unknown source or target key colours the whole "from>to" span
                                // as an alert and is evaluated as typed, so it fails; the keys are
                                // cleared for the next conversion either way.
                                if (from == null || to == null) {
                                    styleOperator(formattedString, null, i - finalKey.length(),
                                            i, simulate);
                                    appendOperatorText(modifiedString, null, finalKey);
                                } else {
                                    // TreeItem sources of type 2 resolve to a child expression;
                                    // a known target key that is not a child leaves opt null, so
                                    // the span is an alert and the text is evaluated as typed.
                                    if (from instanceof TreeItem) {
                                        if (from.getType() == 2) {
                                            TreeItem child = ((TreeItem) from).findChild(word2.toString());
                                            opt = child == null ? null : new FunctionCalcFunction(finalKey, child.getTitle());
                                        } else { // Via currency.
                                            // Tree sources of any other type get a rate from
                                            // CalcUtils.divideForDisplay with the target's value
                                            // first, while plain items below pass their values the
                                            // other way round to divideShortResult.
                                            opt = new CurrencyExchangeFunction(finalKey,
                                                    CalcUtils.divideForDisplay(to.getValue(),
                                                            from.getValue()));
                                        }
                                    } else { // Via currency.
                                        opt = new CurrencyExchangeFunction(finalKey,
                                                CalcUtils.divideShortResult(from.getValue(),
                                                        to.getValue()));
                                    }

                                    styleOperator(formattedString, opt, i - finalKey.length(),
                                            i, simulate);
                                    appendMultiplySign(modifiedString, predecessor, opt);
                                    appendOperatorText(modifiedString, opt, finalKey);
                                }

                                // The keys are reset so the next ">" starts a fresh conversion,
                                // whether or not this one resolved.
                                word1.setLength(0);
                                word2.setLength(0);
                                parsingUnit = false;
                            }

                            // The usage records opt, the function or conversion just written or
                            // null, so the matching ")" knows which extra argument to add.
                            if ("(".equals(op.getLabel())) {
                                OperatorUsage usage = new OperatorUsage();
                                usage.setOperator(opt);
                                stackUsages.add(usage);

                                if (opt == null) {  // Can't add multiplication sign to a function.
                                    appendMultiplySign(modifiedString, predecessor, op);
                                }
                            } else if (")".equals(op.getLabel())) {
                                // A ")" with nothing on the stack adds no extra argument;
                                // otherwise the innermost usage is popped.
                                if (!stackUsages.isEmpty()) {
                                    OperatorUsage usage = stackUsages
                                            .remove(stackUsages.size() - 1);
                                    opt = usage.getOperator();
                                    if (opt != null) {
                                        // Before ")" is written, a conversion whose
                                        // usage.hasCount() is false gets its formatted amount as a
                                        // second argument, and a FunctionCalcFunction always gets
                                        // its expression in single quotes. With a conversion
                                        // written as X, typed "X(5)" goes out as "X(5,amount)".
                                        if (!usage.hasCount() && opt instanceof CurrencyExchangeFunction) {
                                            appendOperatorText(modifiedString, null,
                                                    "," + ((CurrencyExchangeFunction) opt)
                                                            .getFormattedAmount());
                                        } else if (opt instanceof FunctionCalcFunction) {
                                            appendOperatorText(modifiedString, null,
                                                    ",'" + ((FunctionCalcFunction) opt)
                                                            .getExpression() + "'");
                                        }
                                    }
                                }
                            } else if (",".equals(op.getLabel())) {
                                // A "," counts on the innermost open usage; for conversions that
                                // count decides whether the amount is added at ")".
                                if (!stackUsages.isEmpty()) {
                                    stackUsages.get(stackUsages.size() - 1).increment();
                                }
                            }

                            // The priority 2 symbol itself is written last, after the run it
                            // closed and any extra argument.
                            appendOperatorText(modifiedString, op, c);
                            break;

                        case 4:
                            // Priority 4 characters never close a run; they only extend the target
                            // key or the operand.
                            if (parsingUnit) {
                                word2.append(c);
                            } else {
                                operand.append(c);
                            }
                            break;
                    }

                    // Only priorities 1 and 2 become the predecessor.
                    if (handled) {
                        predecessor = op;
                    }
                } while (false);
            }

            // Last valid operand.
            if (operand.length() > 0) {
                // The run left at the end is closed like one ended by a priority 2 symbol, but
                // with no priority 6 rewrite and no bracket bookkeeping.
                IOperator opt = operatorsBySymbol.get(operand.toString());
                styleOperator(formattedString, opt, i - operand.length(), i, simulate);

                appendMultiplySign(modifiedString, predecessor, opt);
                appendOperatorText(modifiedString, opt, operand.toString());
                operand.setLength(0);
            }

            // A conversion still open at the end is resolved by the same rules as inside the loop;
            // with no "(" after it, no usage is pushed and no amount is appended.
            if (parsingUnit) {
                EvalItem from = unitsByKey.get(word1.toString());
                EvalItem to = unitsByKey.get(word2.toString());
                String finalKey = word1.toString() + ">" + word2.toString();

                IOperator opt = null;
                if (from == null || to == null) {
                    styleOperator(formattedString, null, i - finalKey.length(),
                            i, simulate);
                    appendOperatorText(modifiedString, null, finalKey);
                } else {
                    if (from instanceof TreeItem) {
                        if (from.getType() == 2) {
                            TreeItem child = ((TreeItem) from).findChild(word2.toString());
                            opt = child == null ? null : new FunctionCalcFunction(finalKey, child.getTitle());
                        } else { // Via currency.
                            opt = new CurrencyExchangeFunction(finalKey,
                                    CalcUtils.divideForDisplay(to.getValue(), from.getValue()));
                        }
                    } else {
                        opt = new CurrencyExchangeFunction(finalKey,
                                CalcUtils.divideShortResult(from.getValue(), to.getValue()));
                    }

                    styleOperator(formattedString, opt, i - finalKey.length(),
                            i, simulate);
                    appendMultiplySign(modifiedString, predecessor, opt);
                    appendOperatorText(modifiedString, opt, finalKey);

                    word1.setLength(0);
                    word2.setLength(0);
                }
            }

            // A cursor at or past the end maps to the end of the rewritten text, since no
            // character index matched it.
            if (selectionEnd >= currentString.length()) {
                cursorPos = modifiedString.length();
            }

            if (!simulate) {
                result = evaluate(modifiedString.toString());

                // Hide the error when the expression only lacks an operand at the cursor.
                if (!result.isVisible()) {
                    String curString = modifiedString.toString();
                    DisplayModel dm = null;
                    // The retry inserts "1" at cursorPos: "5+" with the cursor at the end is tried
                    // as "5+1", and if that evaluates, the result stays hidden but its text is
                    // blanked so no error message shows while typing.
                    if (cursorPos == 0) {
                        dm = evaluate("1" + curString);
                    } else if (cursorPos >= curString.length()) {
                        dm = evaluate(curString + "1");
                    } else {
                        dm = evaluate(curString.substring(0, cursorPos) + "1" +
                                curString.substring(cursorPos));
                    }
                    if (dm.isVisible()) {
                        result.setText("");
                    }
                }
            }

            // setText replaces the content and with it the selection, so the start and end read
            // just before are restored on the EditText; a plain TextView only gets the new spans.
            if (textView instanceof EditText) {
                int left = textView.getSelectionStart();
                int right = textView.getSelectionEnd();
                textView.setText(formattedString);
                ((EditText) textView).setSelection(left, right);
                textView.setCursorVisible(true);
            } else {
                textView.setText(formattedString);
            }
        } while (false);

        return result;
    }

    /**
     * Writes a "*" through the product operator's alternate text, or the raw "*" if it has none,
     * only when both operators exist and needsMultiplySign agrees.
     */
    private void appendMultiplySign(StringBuilder modifiedString, IOperator predecessor,
                                    IOperator op) {
        do {
            if (predecessor == null || op == null) {
                break;
            }

            if (needsMultiplySign(predecessor, op)) {
                appendOperatorText(modifiedString,
                        operatorsBySymbol.get(CalcConstants.LABEL_PRODUCT), "*");
            }
        } while (false);
    }

    /**
     * Three tests by priority or label: priority 1, 3 or 6 followed by priority 3, 4 or 6;
     * priority 1, 3, 4 or 6, or a ")", followed by "("; and a ")" followed by priority 1, 3 or 6
     * or by "(". A predecessor ")" with operator "(" passes the second test and gets a "*".
     */
    private boolean needsMultiplySign(IOperator predecessor, IOperator op) {
        boolean needed = false;

        do {
            if ((predecessor.getPriority() == 1 ||
                    predecessor.getPriority() == 3 ||
                    predecessor.getPriority() == 6) &&
                    (op.getPriority() == 3 ||
                            op.getPriority() == 4 ||
                            op.getPriority() == 6)) {
                needed = true;
            }

            if (needed) {
                break;
            }

            if ((predecessor.getPriority() == 1 ||
                    predecessor.getPriority() == 3 ||
                    predecessor.getPriority() == 4 ||
                    predecessor.getPriority() == 6 ||
                    ")".equals(predecessor.getLabel())) &&
                    "(".equals(op.getLabel())) {
                needed = true;
            }

            if (needed) {
                break;
            }

            if ((op.getPriority() == 1 ||
                    op.getPriority() == 3 ||
                    op.getPriority() == 6 ||
                    "(".equals(op.getLabel())) &&
                    ")".equals(predecessor.getLabel())) {
                needed = true;
            }
        } while (false);

        return needed;
    }

    /**
     * A null operator, used for unresolved runs, writes the raw text, as does one with empty
     * alternate text, so the evaluator sees what was typed.
     */
    private void appendOperatorText(StringBuilder modifiedString, IOperator op, String raw) {
        do {
            if (op == null) {
                modifiedString.append(raw);
            } else if (StringUtils.isEmpty(op.getAlternateText())) {
                modifiedString.append(raw);
            } else {
                modifiedString.append(op.getAlternateText());
            }
        } while (false);
    }

    /**
     * Styling follows getPrecedence, not the priority the scanners use: precedence 2 gets a colour
     * span, precedence 3 an image span, any other nothing, and a null operator marks an unresolved
     * run with the alert colour. In simulate mode only image spans are set.
     */
    private void styleOperator(SpannableStringBuilder result, IOperator op, int start,
                               int end, boolean simulate) {
        do {
            if (op == null) {
                if (!simulate) {
                    result.setSpan(new ForegroundColorSpan(
                                    CalcTalentApp.getResColor(
                                            R.color.common_eval_alert_normal_color)
                            ), start, end,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                break;
            }

            switch (op.getPrecedence()) {
                case 2: {
                    if (!simulate) {
                        result.setSpan(new ForegroundColorSpan(CalcTalentApp.getResColor(
                                op.getSpanResId())), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
                break;

                case 3: {
                    boolean appropriate = true;

                    do {
                        // A minus at the very start, or after a character CalcUtils treats as a
                        // basic operator or equals, becomes a plain "-" with no image; after
                        // another minus it becomes CalcConstants.LABEL_MINUS with the image; any
                        // other minus keeps its text and gets the image. These replacements change
                        // formattedString only, not the expression.
                        if (CalcUtils.isMinus(op.getLabel())) {
                            do {
                                if (start <= 0) {
                                    result.replace(start, end, "-");
                                    appropriate = false;
                                    break;
                                }

                                String before = result.subSequence(start - 1, start).toString();
                                if (CalcUtils.isBasicOperator(before) ||
                                        CalcUtils.isEquals(before)) {
                                    result.replace(start, end, "-");
                                    appropriate = false;
                                    break;
                                }

                                if (CalcUtils.isMinus(before)) {
                                    result.replace(start, end, CalcConstants.LABEL_MINUS);
                                    appropriate = true;
                                    break;
                                }
                            } while (false);
                        }

                        if (!appropriate) {
                            break;
                        }

                        Drawable opSign = null;
                        if (!simulate) {
                            // Both drawable ids come from the operator: getSpanResId is used when
                            // simulate is false, and getSpanHistoryResId otherwise.
                            opSign = CalcTalentApp.getResDrawable(op.getSpanResId());
                        } else {
                            opSign = CalcTalentApp.getResDrawable(op.getSpanHistoryResId());
                        }
                        // ImageSpan draws the drawable within its bounds, which start out empty,
                        // so they are set to the intrinsic size.
                        opSign.setBounds(0, 0, opSign.getIntrinsicWidth(), opSign.getIntrinsicHeight());

                        ImageSpan imageSpan = new ImageSpan(opSign, ImageSpan.ALIGN_BASELINE);
                        result.setSpan(imageSpan, start, end,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } while (false);
                }
                break;
            }
        } while (false);
    }

    /**
     * The full pass: colour spans, normal drawables, evaluation and the retry that hides errors
     * caused by a missing operand.
     */
    private DisplayModel formatEditText(EditText editText) {
        return formatView(editText, false);
    }

    /**
     * Returns a visible model with the rounded result, or an invisible one holding the error
     * string when the engine or BigDecimal rejects the text; an empty expression shows the zero
     * string. A negative precision setting means 29 decimal places; with precision 2, "2.345"
     * rounds half up to 2.35.
     */
    private DisplayModel evaluate(String evaluatedString) {
        DisplayModel dm = new DisplayModel();
        do {
            if (StringUtils.isEmpty(evaluatedString)) {
                dm.setText(CalcTalentApp.getResString(R.string.zero));
                dm.setVisible(true);
                break;
            }

            try {
                String result = engine.evaluate(evaluatedString);
                BigDecimal decimalValue = new BigDecimal(result);
                BigDecimal scaledBigDecimalValue;
                if (SettingManager.getInstance().getCalcPrecision() >= 0) {
                    scaledBigDecimalValue = decimalValue.setScale(
                            SettingManager.getInstance().getCalcPrecision(), BigDecimal.ROUND_HALF_UP);
                } else {
                    scaledBigDecimalValue =
                            decimalValue.setScale(29, BigDecimal.ROUND_HALF_UP);
                }
                // compareTo ignores scale; at scale 29 BigDecimal.toString would print zero as
                // "0E-29", so zero is set as "0" directly.
                if (scaledBigDecimalValue.compareTo(BigDecimal.ZERO) == 0) {
                    dm.setText("0");
                } else {
                    dm.setText(CalcUtils.trimTrailingZeros(scaledBigDecimalValue.toString()));
                }
                dm.setVisible(true);
            } catch (EvaluationException e) {
                e.printStackTrace();
                dm.setVisible(false);
                dm.setText(CalcTalentApp.getResString(R.string.touch_calc_result_error));
            }
            catch (Exception e) {
                e.printStackTrace();
                dm.setVisible(false);
                dm.setText(CalcTalentApp.getResString(R.string.touch_calc_result_error));
            }
        } while (false);

        return dm;
    }

    /**
     * Keeps, in list order, the categories with order 3; the list is new but holds the shared
     * category objects.
     */
    public List<OperatorCat> getBasicCategories() {
        List<OperatorCat> result = new ArrayList<>();

        do {
            for (OperatorCat cat : categories) {
                if (cat.getOrder() == 3) {
                    result.add(cat);
                } else {
                    continue;
                }
            }
        } while (false);

        return result;
    }

    /**
     * Keeps, in list order, the categories with order 7.
     */
    public List<OperatorCat> getMiscCategories() {
        List<OperatorCat> result = new ArrayList<>();

        do {
            for (OperatorCat cat : categories) {
                if (cat.getOrder() == 7) {
                    result.add(cat);
                } else {
                    continue;
                }
            }
        } while (false);

        return result;
    }

    /**
     * Keeps, in list order, the categories with order 4.
     */
    public List<OperatorCat> getSpecialCategories() {
        List<OperatorCat> result = new ArrayList<>();

        do {
            for (OperatorCat cat : categories) {
                if (cat.getOrder() == 4) {
                    result.add(cat);
                } else {
                    continue;
                }
            }
        } while (false);

        return result;
    }

    /**
     * Categories with order 3 and index 1, a subset of what getBasicCategories returns.
     */
    public List<OperatorCat> getFirstSubCategories() {
        List<OperatorCat> result = new ArrayList<>();

        do {
            for (OperatorCat cat : categories) {
                if (cat.getOrder() == 3 &&
                        cat.getIndex() == 1) {
                    result.add(cat);
                } else {
                    continue;
                }
            }
        } while (false);

        return result;
    }

    /**
     * Categories with order 3 and index 2, a subset of what getBasicCategories returns.
     */
    public List<OperatorCat> getSecondSubCategories() {
        List<OperatorCat> result = new ArrayList<>();

        do {
            for (OperatorCat cat : categories) {
                if (cat.getOrder() == 3 &&
                        cat.getIndex() == 2) {
                    result.add(cat);
                } else {
                    continue;
                }
            }
        } while (false);

        return result;
    }

    /**
     * Returns the live list, which reloadCurrencies refills in place, so holders see refreshed
     * entries.
     */
    public List<SimpleItem> getCurrencies() {
        return currencies;
    }

    /**
     * Returns the shared list loaded once in the constructor.
     */
    public List<ItemGroup> getFunctionGroups() {
        return functionGroups;
    }

    /**
     * Runs replaceToken for each name in operatorsByName, one after another in HashMap iteration
     * order, which has no defined sequence; a name can therefore match text produced by an earlier
     * replacement.
     */
    private String replaceWithAlternateTexts(String expression) {
        String result = expression;

        do {
            Set<String> labels = operatorsByName.keySet();
            for (String name : labels) {
                result = replaceToken(result, name, operatorsByName.get(name));
            }
        } while (false);

        return result;
    }

    /**
     * Rebuilds input match by match: the text before each match is copied, then the replacement
     * or, when the match is kept, the token, and the search restarts after the match so matches
     * never overlap. The flag replaced is set when a match is kept as typed. Input comes back
     * unchanged for an empty token, a null operator or no match.
     */
    private String replaceToken(String input, String token, IOperator op) {
        String result = input;

        do {
            if (result == null ||
                    StringUtils.isEmpty(token) || op == null) {
                break;
            }

            String replacement = op.getAlternateText();
            int index = input.indexOf(token);
            if (index < 0) {
                break;
            }

            StringBuffer sb = new StringBuffer();
            while (index >= 0) {
                boolean replaced = false;

                // Function and constant names are skipped when they are part of a longer word.
                if (op instanceof Function || op instanceof Constants) {
                    // Only ASCII letters count as adjacent word characters: "sin" in "asin(" is
                    // kept because of the "a", while in "2sin(" it is replaced since neither "2"
                    // nor "(" is a letter.
                    if (index > 0) {
                        char c = input.charAt(index - 1);
                        if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
                            replaced = true;
                            sb.append(input.substring(0, index + token.length()));
                        }
                    }

                    do {
                        if (replaced) {
                            break;
                        }

                        if (index + token.length() < input.length()) {
                            char c = input.charAt(index + token.length());
                            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
                                replaced = true;
                                sb.append(input.substring(0, index + token.length()));
                            }
                        }
                    } while (false);
                }

                if (!replaced) {
                    sb.append(input.substring(0, index)).append(replacement);
                }

                // The search continues in the rest of the text after the match, so the copied
                // prefixes and the final remainder cover the whole input once.
                input = input.substring(index + token.length());
                index = input.indexOf(token);
            }
            sb.append(input);

            result = sb.toString();
        } while (false);

        return result;
    }

    /**
     * Order matters: loadCurrencies creates unitsByKey and loadFunctionGroups adds to it, so
     * swapping them would use a null map; the engine is built after the tables.
     */
    private void initAll() {
        loadOperators();
        loadCurrencies();
        loadFunctionGroups();

        engine = new Evaluator();

        // 加载常量。
        engine.putVariable("φ" , "0.618033988749895");
        // Values are passed as strings, the form in which JEval takes variables; each name is what
        // an expression uses to reach the value.
        engine.putVariable("c" , "2.997924584E8");
        engine.putVariable("g" , "9.80665");
        engine.putVariable("G" , "6.67E-11");
        engine.putVariable("μ0" , "1.2566370614E-6");
        engine.putVariable("ε0" , "8.854187817E-12");
        engine.putVariable("Z0" , "376.730313461");
        engine.putVariable("h" , "6.62606957E-34");
        engine.putVariable("hbar" , "1.054571628E-34");
        engine.putVariable("mP" , "2.17644E-8");
        engine.putVariable("Tp" , "1.416785E32");
        engine.putVariable("lp" , "1.616252E-35");
        engine.putVariable("tp" , "5.39124E-44");
        engine.putVariable("NA" , "6.02214129E23");
        engine.putVariable("amu" , "1.6605402E-27");
        engine.putVariable("faraday", "96485.3383");
        engine.putVariable("molar_gas", "8.314472");
        engine.putVariable("boltzmann_constant" , "1.3806505E-23");
        engine.putVariable("euler_mascheroni" , "0.577215664901533");
        engine.putVariable("su_jiao_shu" , "1.3247195724474603");
        engine.putVariable("embree_trefethen" , "0.70258");
        engine.putVariable("first_feigenbaum" , "4.6692016091029907");
        engine.putVariable("feigenbaum_reduction_parameter" , "2.502907875095893");
        engine.putVariable("prime_twins" , "0.6601618158468696");
        engine.putVariable("meissel_mertens" , "0.261497212847643");
        engine.putVariable("prime_twins_brown" , "1.9021605823");
        engine.putVariable("four_twin_prime_brown" , "0.8705883800");
        engine.putVariable("legendre" , "1");
        engine.putVariable("soldner" , "1.451369234883381");
        engine.putVariable("erdos_borwein" , "1.606695152415292");
        engine.putVariable("electron_charge" , "1.602176565E-19");
        engine.putVariable("electronic_mass" , "9.10938291E-31");
        engine.putVariable("electron_radius" , "2.8179403267E-15");
        engine.putVariable("rydberge" , "1.0973731568539E7");
        engine.putVariable("compton_wavelength" , "2.4263102389E-12");
        engine.putVariable("bohr_radius" , "5.2917721092E-11");
        engine.putVariable("protonatomic_mass" , "1.672621777E-27");
        engine.putVariable("neutron_mass" , "1.674927351E-27");
        engine.putVariable("flux_quantum" , "2.067833758E-15");
        engine.putVariable("bohr_magneton" , "9.27400968E-24");
        engine.putVariable("electron_magnetic_moment" , "9.28476430E-24");
        engine.putVariable("nuclear_magneton" , "5.05078353E-27");
        engine.putVariable("proton_moment" , "1.410606743E-26");
        engine.putVariable("gyromagnetic_ratio" , "2.675222005E8");
        engine.putVariable("quantum_holzer_impedance" , "25812.8074434");
        engine.putVariable("stefan_boltzmann" , "5.670373E-8");
        engine.putVariable("wayne_constant" , "2.897721E-3");

        // 加载函数。
        engine.putFunction(new AverageSpeed());
        engine.putFunction(new MidTimeVelocity());
        engine.putFunction(new FinalVelocity());
        engine.putFunction(new Gravity());
        engine.putFunction(new HookesLawForce());
        engine.putFunction(new SlidingFrictionForce());
        engine.putFunction(new GravitationalForce());
        engine.putFunction(new Displacement());
        engine.putFunction(new Acceleration());
        engine.putFunction(new ElectrostaticForce());
        engine.putFunction(new LinearVelocity());
        engine.putFunction(new AngularVelocityFromPeriod());
        engine.putFunction(new CentripetalAcceleration());
        engine.putFunction(new CentripetalForce());
        engine.putFunction(new ElectricForce());
        engine.putFunction(new AmpereForce());
        engine.putFunction(new LorentzForce());
        engine.putFunction(new FreeFallVelocity());
        engine.putFunction(new FreeFallVelocityInference());
        engine.putFunction(new FreeFallHeight());
        engine.putFunction(new VerticalThrowDisplacement());
        engine.putFunction(new VerticalThrowFinalVelocity());
        engine.putFunction(new VerticalThrowMaxHeight());
        engine.putFunction(new VerticalThrowRoundTripTime());
        engine.putFunction(new HorizontalSpeed());
        engine.putFunction(new ProjectileVerticalVelocity());
        engine.putFunction(new HorizontalDisplacement());
        engine.putFunction(new ProjectileVerticalDisplacement());
        engine.putFunction(new ProjectileFlightTime());
        engine.putFunction(new ProjectileResultantVelocity());
        engine.putFunction(new ProjectileResultantDisplacement());
        engine.putFunction(new UniversalGravitation());
        engine.putFunction(new GravityOnPlanet());
        engine.putFunction(new SatelliteOrbitalVelocity());
        engine.putFunction(new SatelliteAngularVelocity());
        engine.putFunction(new SatellitePeriod());
        engine.putFunction(new HarmonicRestoringForce());
        engine.putFunction(new PendulumPeriod());
        engine.putFunction(new WaveSpeed());
        engine.putFunction(new CelsiusToFahrenheit());
        engine.putFunction(new CelsiusToKelvin());
        engine.putFunction(new CelsiusToRankine());
        engine.putFunction(new CelsiusToReaumur());
        engine.putFunction(new FahrenheitToCelsius());
        engine.putFunction(new FahrenheitToKelvin());
        engine.putFunction(new FahrenheitToRankine());
        engine.putFunction(new FahrenheitToReaumur());
        engine.putFunction(new KelvinToCelsius());
        engine.putFunction(new KelvinToFahrenheit());
        engine.putFunction(new KelvinToRankine());
        engine.putFunction(new KelvinToReaumur());
        engine.putFunction(new RankineToCelsius());
        engine.putFunction(new RankineToFahrenheit());
        engine.putFunction(new RankineToKelvin());
        engine.putFunction(new RankineToReaumur());
        engine.putFunction(new ReaumurToCelsius());
        engine.putFunction(new ReaumurToFahrenheit());
        engine.putFunction(new ReaumurToKelvin());
        engine.putFunction(new ReaumurToRankine());
        engine.putFunction(new FunctionCalc());
        engine.putFunction(new Momentum());
        engine.putFunction(new Impulse());
        engine.putFunction(new WorkFunction());
        engine.putFunction(new GravityWork());
        engine.putFunction(new ElectricFieldWork());
        engine.putFunction(new ElectricWork());
        engine.putFunction(new Power());
        engine.putFunction(new ElectricPower());
        engine.putFunction(new ElectricHeat());
        engine.putFunction(new CircuitCurrent());
        engine.putFunction(new KineticEnergy());
        engine.putFunction(new GravitationalPotentialEnergy());
        engine.putFunction(new ElectricPotentialEnergy());
        engine.putFunction(new CurrencyConversion());
        // One MathFunction is registered per entry in MathFunction.NAMES, each built with its
        // name.
        for (String name : MathFunction.NAMES) {
            engine.putFunction(new MathFunction(name));
        }
    }

    /**
     * Rebuilds the three operator maps from scratch and fills them category by category, skipping
     * categories with a null or empty operator list. Each operator goes into the kind and symbol
     * maps, and only those with alternate text into the name map, under the same stripped label.
     */
    private void loadOperators() {
        operatorsById = new HashMap<>();
        operatorsByName = new HashMap<>();
        operatorsBySymbol = new HashMap<>();

        categories = EvalXmlParser.loadEval();
        for (OperatorCat cat : categories) {
            List<IOperator> operators = cat.getOperators();
            if (operators == null || operators.isEmpty()) {
                continue;
            }

            for (IOperator iOperator : operators) {
                operatorsById.put(iOperator.getKind(), iOperator);

                // A label such as "sin(x)" is stored under "sin", the text a run holds when the
                // following "(" closes it.
                String label = stripArguments(iOperator.getLabel());
                operatorsBySymbol.put(label, iOperator);

                if (!StringUtils.isEmpty(iOperator.getAlternateText())) {
                    operatorsByName.put(label, iOperator);
                }
            }
        }
    }

    /**
     * Takes the list from ExchangeRateTable as the shared currency list and starts unitsByKey with
     * its items; it must run before loadFunctionGroups.
     */
    private void loadCurrencies() {
        currencies = ExchangeRateTable.getInstance().getCurrencyList();
        unitsByKey = new HashMap<>();
        for (EvalItem item : currencies) {
            unitsByKey.put(item.getResult(), item);
        }
    }

    /**
     * Only top-level group items are entered, so a "from>to" source key can resolve to one; its
     * children are reached through findChild on the target key when the item's type is 2.
     */
    private void loadFunctionGroups() {
        functionGroups = EvalXmlParser.loadConvert();
        for (ItemGroup group : functionGroups) {
            List<TreeItem> items = group.getItems();
            for (EvalItem item : items) {
                unitsByKey.put(item.getResult(), item);
            }
        }
    }

    /**
     * Keeps the text before the first "(", or the whole label when there is none; a label that is
     * exactly "(" must be returned as is, because cutting at index 0 would leave an empty key.
     */
    private String stripArguments(String label) {
        String result = label;

        do {
            // A bare "(" is kept as it is.
            if ("(".equals(label)) {
                break;
            }

            int index = label.indexOf("(");
            if (index < 0) {
                break;
            }

            result = label.substring(0, index);
        } while (false);

        return result;
    }
}
