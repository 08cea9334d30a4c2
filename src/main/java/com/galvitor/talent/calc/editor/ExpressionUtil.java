/*
 * Builds and evaluates calculator expression text in which braced names such as "{x}" stand for
 * variables. The format methods wrap each operand in braces, the join methods keep operands as
 * given, and both put the operator label between single spaces. evaluateToDecimal parses a plain
 * number directly; for anything else it runs tokenize and feeds each token to a fresh
 * CalcController, finishing with the equals label. normalizeNumber rewrites exponent notation as
 * plain digits so that numbers written into an expression can be fed in digit by digit. Two
 * helpers also pick list-row backgrounds by position.
 */
package com.galvitor.talent.calc.editor;

import android.util.Log;
import android.view.View;

import com.galvitor.talent.CalcTalentApp;
import com.galvitor.talent.calc.CalcConstants;
import com.galvitor.talent.calc.CalcController;
import com.galvitor.talent.calc.CalcUtils;
import com.galvitor.talent.util.StringUtils;
import com.puntek.calculator.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ExpressionUtil {

    private static final String TAG = ExpressionUtil.class.getSimpleName();

    /**
     * Each formatX/joinX pair differs only in braces: with "a" and "b", formatX gives "{a}", the
     * operator label and "{b}" separated by spaces, while joinX gives the same text without
     * braces.
     */
    public static String formatProduct(String left, String right) {
        return formatOperands(left,
                CalcConstants.LABEL_PRODUCT, right);
    }

    public static String joinProduct(String left, String right) {
        return joinOperands(left,
                CalcConstants.LABEL_PRODUCT, right);
    }

    public static String formatMinus(String left, String right) {
        return formatOperands(left,
                CalcConstants.LABEL_MINUS, right);
    }

    public static String joinMinus(String left, String right) {
        return joinOperands(left,
                CalcConstants.LABEL_MINUS, right);
    }

    public static String formatPlus(String left, String right) {
        return formatOperands(left,
                CalcConstants.LABEL_PLUS, right);
    }

    public static String joinPlus(String left, String right) {
        return joinOperands(left,
                CalcConstants.LABEL_PLUS, right);
    }

    public static String formatDivide(String left, String right) {
        return formatOperands(left,
                CalcConstants.LABEL_DIVIDE, right);
    }

    public static String joinDivide(String left, String right) {
        return joinOperands(left,
                CalcConstants.LABEL_DIVIDE, right);
    }

    public static String formatPower(String left, String right) {
        return formatOperands(left,
                CalcConstants.LABEL_POWER, right);
    }

    public static String joinPower(String left, String right) {
        return joinOperands(left,
                CalcConstants.LABEL_POWER, right);
    }

    /**
     * Braces the operand and then encloses it in the open and close paren labels after "sqr", so
     * "x" becomes "sqr", the open label, "{x}" and the close label; formatSqrUnwrapped does the
     * same without the braces.
     */
    public static String formatSqr(String operand) {
        return prefixWrapped(operand, "sqr");
    }

    public static String formatSqrUnwrapped(String operand) {
        return prefixRaw(operand, "sqr");
    }

    public static String wrapWithDelimiters(String value) {
        return CalcConstants.LABEL_OPEN_PAREN
                + value + CalcConstants.LABEL_CLOSE_PAREN;
    }

    private static String formatOperands(String left,
            String operator, String right) {
        return wrapInBraces(left) + " "
                + operator + " " + wrapInBraces(right);
    }

    private static String joinOperands(String left,
            String operator, String right) {
        return left + " " + operator + " " + right;
    }

    private static String prefixWrapped(String value, String method) {
        return method + wrapWithDelimiters(wrapInBraces(value));
    }

    private static String prefixRaw(String value, String method) {
        return method + wrapWithDelimiters(value);
    }

    /**
     * Takes the operator text from the app's minus string resource rather than the
     * CalcConstants.LABEL_MINUS that joinMinus uses.
     */
    public static String joinWithMinus(String left, String right) {
        return left + " " + CalcTalentApp.getResString(R.string.minus)
                + " " + right;
    }

    /**
     * Marks a symbol for substitution: "x" gives "{x}", which is the form Formula, Unit and
     * Worksheet search for when replacing values or finding references.
     */
    public static String wrapInBraces(String value) {
        return '{' + value + '}';
    }

    // feeds the tokens of the expression to a calculator and returns its result
    public static BigDecimal evaluateToDecimal(String input) {
        // Empty input gives zero; input that StringUtils.isNumeric accepts is parsed straight into
        // a BigDecimal, falling back to zero if BigDecimal rejects it.
        BigDecimal value = BigDecimal.ZERO;
        if (StringUtils.isEmpty(input)) {
            return value;
        } else if (isNumberLiteral(input)) {
            try {
                value = new BigDecimal(input);
            } catch (Exception e) {
            	value = BigDecimal.ZERO;
            }
            return value;
        }

        // A new controller per call keeps each evaluation independent of earlier ones.
        CalcController current = new CalcController();
        String token;
        try {
            List<String> tokens = tokenize(input);
            if (tokens != null && !tokens.isEmpty()) {
                for (String token2 : tokens) {
                    // Numeric tokens are entered one character at a time, as key presses would be,
                    // so "12.5" becomes "1", "2", ".", "5"; operators, functions, brackets and
                    // braced tokens go in whole.
                    if (StringUtils.isNumeric(token2)) {
                        for (int i = 0; i < token2.length(); i++) {
                            token = token2.substring(i, i + 1);
                            current.handleInput(token);
                        }
                    } else {
                        current.handleInput(token2);
                    }
                }
            }
            // The equals input completes the calculation; an exception from tokenizing or from any
            // input is logged and makes the whole result zero.
            current.handleInput(CalcConstants.LABEL_EQUAL);
        } catch (Exception e) {
            Log.e(TAG, "Error", e);
            return BigDecimal.ZERO;
        }

        value = current.getCurrent().getValue();
        // A BigDecimal is never infinite itself, but doubleValue returns an infinity when the
        // magnitude exceeds the double range, so such results are reported as zero.
        if (value.doubleValue() == Double.NEGATIVE_INFINITY
            || value.doubleValue() == Double.POSITIVE_INFINITY) {
            value = BigDecimal.ZERO;
        }
        return value;
    }

    /**
     * Returns the text between each "{" and the next "}", in order and with duplicates kept, so
     * "{a} + {b} - {a}" gives a, b, a; scanning stops at a "{" with no closing brace, and "{a{b}"
     * gives "a{b".
     */
    public static List<String> splitBracedTokens(String input) {
        List<String> list = new ArrayList<String>();
        if (StringUtils.isEmpty(input)) return list;

        int i = input.indexOf("{");
        while (i >= 0 && i < input.length()) {
            int j = input.indexOf("}", i + 1);
            if (j < 0) return list;
            list.add(input.substring(i + 1, j));
            Log.d("Test", input.substring(i + 1, j));
            i = input.indexOf("{", j + 1);
        }

        return list;
    }

    /**
     * Only the first character is checked, so "{x" without a closing brace also counts.
     */
    public static boolean isBraced(String token) {
        return StringUtils.isEmpty(token)
            ? false : token.startsWith("{");
    }

    // splits an expression into the inputs of the calculator; unclosed brackets are closed at the end
    public static List<String> tokenize(String input) {
        // Empty input yields null, not an empty list.
        List<String> tokens = null;
        if (StringUtils.isEmpty(input)) return tokens;

        tokens = new ArrayList<String>();
        StringBuilder scanned = new StringBuilder();
        // Each "(" pushes either a literal "(", which later closes as ")", or a function name,
        // which is held back and emitted after its argument tokens, so the function reaches the
        // calculator after its operand, as a key press would.
        List<String> openStack = new ArrayList<String>();
        // Holds the word last attached to a plain "(" (possibly null); a "(" with no word of its
        // own, or one that follows an operator name, is classed by this value instead, and pushing
        // a function resets it.
        String pendingOpGroup = null;
        for (int i = 0; i < input.length(); i++) {
            String token = input.substring(i, i + 1);
            if (" ".equals(token)) {
                if (scanned.length() != 0) {
                    String token1 = normalizeToken(scanned.toString());
                    if (!StringUtils.isEmpty(token1)) {
                        tokens.add(token1);
                    }
                    scanned.setLength(0);
                }
            } else if ("(".equals(token)) {
                String token1;
                // An operator name directly before "(" is emitted at once; any other word stays in
                // token1 and is tested as a function name below.
                if (scanned.length() > 0) {
                    token1 = scanned.toString();
                    token1 =
                        CalcUtils.nameToSymbol(token1);
                    if (CalcUtils.isOperatorName(token1)) {
                        tokens.add(token1);
                        token1 = pendingOpGroup;
                    }
                    scanned.setLength(0);
                } else {
                    token1 = pendingOpGroup;
                }

                // For a function name neither the name nor the bracket is emitted yet; if
                // CalcUtils classes "sqr" as a function, "sqr({x})" yields "{x}" and then the
                // function token.
                if (CalcUtils.isFunctionName(token1)) {
                    openStack.add(token1);
                    pendingOpGroup = null;
                } else {
                    pendingOpGroup = token1;
                    tokens.add(token);
                    openStack.add(token);
                }
            } else if (")".equals(token)) {
                // A ")" with nothing open is dropped; otherwise the pending word is flushed first
                // so that the argument comes before the closing token.
                if (!openStack.isEmpty()) {
                    if (scanned.length() > 0) {
                        token = scanned.toString();
                        token = normalizeToken(token);
                        if (!StringUtils.isEmpty(token)) {
                            tokens.add(token);
                        }
                        scanned.setLength(0);
                    }
                    token = openStack.remove(openStack.size() - 1);
                    if ("(".equals(token)) {
                        tokens.add(")");
                    } else {
                        tokens.add(token);
                    }
                }
            } else if ("{".equals(token)) {
                if (scanned.length() != 0) {
                    String token1 = normalizeToken(scanned.toString());
                    if (!StringUtils.isEmpty(token1)) {
                        tokens.add(token1);
                    }
                    scanned.setLength(0);
                }
                
                // The whole braced span, braces included, becomes one token, so spaces or brackets
                // inside it are not split; without a "}" the rest of the input is taken. i is left
                // on the "}", so the loop resumes after it.
                int start = i;
                i = input.indexOf("}", start);
                if (i >= 0) {
                    tokens.add(input.substring(start, i + 1));
                } else {
                    tokens.add(input.substring(start));
                    i = input.length() - 1;
                }                
            } else {
                scanned.append(token);
            }
        }

        if (scanned.length() > 0) {
            String token = normalizeToken(scanned.toString());
            if (!StringUtils.isEmpty(token)) {
                tokens.add(token);
            }
            scanned.setLength(0);
        }
        // Unclosed entries are emitted innermost first, from the top of the stack down.
        if (!openStack.isEmpty()) {
            for (int i = openStack.size() - 1; i >= 0; i--) {
                String token = openStack.get(i);
                if ("(".equals(token)) {
                    tokens.add(")");
                } else {
                    tokens.add(token);
                }
            }
        }
        return tokens;
    }

    /**
     * Names are mapped to symbols through CalcUtils; anything not starting with "{" is returned as
     * mapped, while a braced token is cut after its first "}", so "{a}b" gives "{a}".
     */
    private static String normalizeToken(String token) {
        token = CalcUtils.nameToSymbol(token);
        if (isNumberLiteral(token)
            || CalcUtils.isOperatorName(token)
            || CalcUtils.isScientific(token) || !isBraced(token)) {
            return token;
        }

        int i = token.indexOf("}", 0);
        if (i >= 0) {
            token = token.substring(0, i + 1);
        }
        return token;
    }

    public static String normalizeNumber(String input) {
        String result = "";
        // input must not be null, since trim is called on it; blank input gives "".
        if (StringUtils.isEmpty(input.trim())) {
            return result;
        }

        // Lowercasing lets "E" work as well. The passes run "e-", then "e+", then a bare "e", and
        // once one pass has removed the marker the later ones find nothing; "1.5E-3" gives
        // "0.0015", and "1.0E-5" as Double.toString writes it gives "0.000010".
        String s = input.toLowerCase().trim();
        final String E_MINUS = "e-"; 
        final String E_PLUS = "e+"; 
        final String E = "e";
        result = shiftDecimalPoint(s, E_MINUS, true);
        result = shiftDecimalPoint(result, E_PLUS, false);
        result = shiftDecimalPoint(result, E, false);
        return result;
    }

    public static String normalizeExponentMarker(String input) {
        String result = "";
        if (StringUtils.isEmpty(input.trim())) {
            return result;
        }

        String s = input.toLowerCase().trim();
        // Only a bare "e" is rewritten, so "1.5E10" gives "1.5e+10"; text already holding "e-" or
        // "e+" is returned just lowercased and trimmed.
        if (s.indexOf("e-") < 0 && s.indexOf("e+") < 0
            && s.indexOf("e") >= 0) {
            result = s.replace("e", "e+");
        } else {
            result = s;
        }

        return result;
    }

    /**
     * A single-row list gets the "one" drawable, position 0 the top and positions strictly between
     * first and last the middle; everything else, including the last row and any negative or
     * out-of-range position, gets the bottom drawable.
     */
    public static void setListItemBackground(View view, int size, int position) {
        if (size == 1) {
            view.setBackgroundResource(R.drawable.common_list_item_one_bg);
        } else if (position == 0) {
            view.setBackgroundResource(R.drawable.common_list_item_up_bg);
        } else if (position > 0 && position < size - 1) {
            view.setBackgroundResource(R.drawable.common_list_item_mid_bg);
        } else {
            view.setBackgroundResource(R.drawable.common_list_item_down_bg);
        }
    }

    /**
     * Same position rules as setListItemBackground, with the alternate drawables.
     */
    public static void setAltListItemBackground(View view, int size, int position) {
        if (size == 1) {
            view.setBackgroundResource(R.drawable.img_listbkg_one);
        } else if (position == 0) {
            view.setBackgroundResource(R.drawable.img_item_up);
        } else if (position > 0 && position < size - 1) {
            view.setBackgroundResource(R.drawable.img_item_mid);
        } else {
            view.setBackgroundResource(R.drawable.img_item_down);
        }
    }

    private static boolean isNumberLiteral(String input) {
        return StringUtils.isNumeric(input);
    }

    // writes a number given with an exponent marker as plain digits by moving the decimal point
    private static String shiftDecimalPoint(String input,
            String expMarker, boolean leftShift) {
        int i = input.indexOf(expMarker);
        String result = input;
        if (i >= 0) {
            String s = input.substring(0, i);
            int n = 0;
            try {
                // The exponent is the rest of the text after the marker; text that Integer.valueOf
                // cannot parse counts as 0, which leaves the digits unchanged, so "1.5e-x" gives
                // "1.5".
                n = Integer.valueOf(input.substring(i + expMarker.length()));
            } catch (Exception e) {
                n = 0;
            }

            StringBuilder sb = new StringBuilder();
            // A minus sign is written first and kept out of the digit counts below.
            if (s.startsWith("-")) {
                sb.append("-");
                s = s.substring(1);
            }
            i = s.indexOf(".");
            if (i >= 0) {
                // A left shift moves the point n places into the integer part u and appends the
                // fraction unchanged. If u is shorter than n, zeros are padded after "0."; if u is
                // exactly n long, the result is "0." + u; otherwise u is split n places from its
                // end, so "123.4e-2" gives "1.234".
                if (leftShift) {
                    String u = s.substring(0, i);
                    if (u.length() < n) {
                        sb.append("0");
                        sb.append(".");
                        sb.append(repeatChar('0', n - u.length()));
                        sb.append(u);
                    } else if (u.length() == n) {
                        sb.append("0");
                        sb.append(".");
                        sb.append(u);
                    } else {
                        sb.append(u.substring(0, u.length() - n));
                        sb.append(".");
                        sb.append(u.substring(u.length() - n));
                    }
                    sb.append(s.substring(i + 1));
                } else {
                    sb.append(s.substring(0, i));
                    String r = s.substring(i + 1);
                    if (r.length() < n) {
                        sb.append(r);
                        sb.append(repeatChar('0', n - r.length()));
                    } else if (r.length() == n) {
                        sb.append(r);
                    } else {
                        sb.append(r.substring(0, n));
                        sb.append(".");
                        sb.append(r.substring(n));
                    }
                }
            } else {
                // With no decimal point the point is taken after the last digit, so "15e-3"
                // gives "0.015".
                sb.append(shiftDecimalPoint(s + "." + expMarker + n, expMarker, leftShift));
            }
            result = sb.toString();
        }
        return result;
    }

    /**
     * Returns "" for n of zero or less.
     */
    private static String repeatChar(char ch, int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(ch);
        }
        return sb.toString();
    }

    /**
     * A new array on each call, so a caller that changes it does not affect later callers.
     */
    public static int[] getDefaultModes() {
    	return new int[] {1, 2};
    }
}
