/*
 * Static helpers for a key-driven calculator: classifying key labels, mapping function labels to
 * textual names and back, building expression strings, and turning number strings into text that
 * fits a display of fixed width. formatToWidth is the core of the display path: it switches
 * between grouped plain digits and a shortened e-notation, and formatDisplay then passes its
 * result through trimTrailingZeros. The remaining methods divide and round doubles through
 * BigDecimal and turn doubles into short strings. No state is kept beyond the constant lookup
 * tables.
 */
package com.galvitor.talent.calc;

import com.galvitor.talent.util.StringUtils;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.text.DecimalFormat;

public class CalcUtils {

    /**
     * Grouped integer pattern; formatToWidth appends one optional '#' per scale digit, so scale 3
     * yields "#,###.###".
     */
    private static final String DECIMAL_PATTERN = "#,###.";

    /**
     * Labels of the ten digit keys, checked by isDigitKey.
     */
    private static final String[] DIGIT_KEYS = new String[]{
            CalcConstants.LABEL_ZERO, CalcConstants.LABEL_ONE,
            CalcConstants.LABEL_TWO, CalcConstants.LABEL_THREE,
            CalcConstants.LABEL_FOUR, CalcConstants.LABEL_FIVE,
            CalcConstants.LABEL_SIX, CalcConstants.LABEL_SEVEN,
            CalcConstants.LABEL_EIGHT, CalcConstants.LABEL_NINE,
    };
    /**
     * Two-operand operators as key labels; this includes power and evolution, which
     * isBasicOperator does not accept.
     */
    private static final String[] BINARY_OPERATORS = new String[]{
            CalcConstants.LABEL_PLUS, CalcConstants.LABEL_MINUS,
            CalcConstants.LABEL_PRODUCT, CalcConstants.LABEL_DIVIDE,
            CalcConstants.LABEL_POWER, CalcConstants.LABEL_EVOLUTION
    };

    /**
     * Plain ASCII symbols checked by isArithmeticOperator, unlike the label arrays used by the
     * other checks.
     */
    private static final String[] OPERATOR_SYMBOLS = new String[]{
            "+", "-", "*", "/", "^"
    };
    /**
     * One-operand functions as key labels; isFunctionName matches against these after
     * nameToSymbol.
     */
    private static final String[] FUNCTION_KEYS = new String[]{
            CalcConstants.LABEL_SQRT, CalcConstants.LABEL_SQUARE,
            CalcConstants.LABEL_SIN, CalcConstants.LABEL_COS,
            CalcConstants.LABEL_TAN, CalcConstants.LABEL_ARCSIN,
            CalcConstants.LABEL_ARCCOS, CalcConstants.LABEL_ARCTAN,
            CalcConstants.LABEL_SINH, CalcConstants.LABEL_COSH,
            CalcConstants.LABEL_TANH, CalcConstants.LABEL_RECIPROCAL,
            CalcConstants.LABEL_CUBE, CalcConstants.LABEL_LN,
            CalcConstants.LABEL_LOG, CalcConstants.LABEL_FACTORIAL
    };
    /**
     * The pi and e keys, which enter a value rather than an operation.
     */
    private static final String[] SPECIAL_KEYS = new String[]{
            CalcConstants.LABEL_PI, CalcConstants.LABEL_E
    };

    /**
     * Not instantiable; every member is static.
     */
    private CalcUtils() {
    }

    public static boolean isDigitKey(String name) {
        return containsKey(name, DIGIT_KEYS);
    }

    /**
     * Accepts a textual name such as "yroot" or "^" by mapping it through nameToSymbol first; an
     * unmapped string is checked as given.
     */
    public static boolean isOperatorName(String name) {
        return containsKey(nameToSymbol(name), BINARY_OPERATORS);
    }

    /**
     * True for binary operator labels and for either parenthesis, so parens count as operator keys
     * here but not in isOperatorName.
     */
    public static boolean isOperatorKey(String name) {
        boolean res = false;

        res = containsKey(name, CalcUtils.BINARY_OPERATORS);

        if (!res) {
            if (CalcConstants.LABEL_CLOSE_PAREN.equals(name)
                    || CalcConstants.LABEL_OPEN_PAREN.equals(name)) {
                res = true;
            }
        }

        return res;
    }

    public static boolean isSpecialKey(String name) {
        return containsKey(name, SPECIAL_KEYS);
    }

    /**
     * Works like isOperatorName, so both "sqrt" and LABEL_SQRT match.
     */
    public static boolean isFunctionName(String name) {
        return containsKey(nameToSymbol(name), FUNCTION_KEYS);
    }

    /**
     * Maps a key label to the textual function name used in expression text, e.g. LABEL_SIN to
     * "sind". Labels without a mapping are returned unchanged, and nameToSymbol reverses every
     * mapping listed here.
     */
    public static String symbolToName(String symbol) {
        String name = symbol;

        if (CalcConstants.LABEL_FACTORIAL.equals(symbol)) {
            name = "fact";
        } else if (CalcConstants.LABEL_FACTORIAL.equals(symbol)) {
            name = "fact";
        } else if (CalcConstants.LABEL_SQUARE.equals(symbol)) {
            name = "sqr";
        } else if (CalcConstants.LABEL_SQRT.equals(symbol)) {
            name = "sqrt";
        } else if (CalcConstants.LABEL_SIN.equals(symbol)) {
            name = "sind";
        } else if (CalcConstants.LABEL_COS.equals(symbol)) {

            name = "cosd";
        } else if (CalcConstants.LABEL_TAN.equals(symbol)) {

            name = "tand";
        } else if (CalcConstants.LABEL_ARCSIN.equals(symbol)) {

            name = "asind";
        } else if (CalcConstants.LABEL_ARCCOS.equals(symbol)) {

            name = "acosd";
        } else if (CalcConstants.LABEL_ARCTAN.equals(symbol)) {

            name = "atand";
        } else if (CalcConstants.LABEL_SINH.equals(symbol)) {

            name = "sinh";
        } else if (CalcConstants.LABEL_COSH.equals(symbol)) {

            name = "cosh";
        } else if (CalcConstants.LABEL_TANH.equals(symbol)) {

            name = "tanh";
        } else if (CalcConstants.LABEL_LN.equals(symbol)) {

            name = "ln";
        } else if (CalcConstants.LABEL_LOG.equals(symbol)) {

            name = "log";
        } else if (CalcConstants.LABEL_RECIPROCAL.equals(symbol)) {

            name = "reciprocal";
        } else if (CalcConstants.LABEL_CUBE.equals(symbol)) {

            name = "cube";
        } else if (CalcConstants.LABEL_POWER.equals(symbol)) {

            name = "^";
        } else if (CalcConstants.LABEL_EVOLUTION.equals(symbol)) {

            name = "yroot";
        }

        return name;
    }

    /**
     * Inverse of symbolToName. Unknown names come back as given, which is what lets isOperatorName
     * and isFunctionName take either form.
     */
    public static String nameToSymbol(String name) {
        String symbol = name;

        if ("fact".equals(name)) {
            symbol = CalcConstants.LABEL_FACTORIAL;
        } else if ("fact".equals(name)) {
            symbol = CalcConstants.LABEL_FACTORIAL;
        } else if ("sqr".equals(name)) {
            symbol = CalcConstants.LABEL_SQUARE;
        } else if ("sqrt".equals(name)) {
            symbol = CalcConstants.LABEL_SQRT;
        } else if ("sind".equals(name)) {

            symbol = CalcConstants.LABEL_SIN;
        } else if ("cosd".equals(name)) {

            symbol = CalcConstants.LABEL_COS;
        } else if ("tand".equals(name)) {

            symbol = CalcConstants.LABEL_TAN;
        } else if ("asind".equals(name)) {

            symbol = CalcConstants.LABEL_ARCSIN;
        } else if ("acosd".equals(name)) {

            symbol = CalcConstants.LABEL_ARCCOS;
        } else if ("atand".equals(name)) {

            symbol = CalcConstants.LABEL_ARCTAN;
        } else if ("sinh".equals(name)) {

            symbol = CalcConstants.LABEL_SINH;
        } else if ("cosh".equals(name)) {

            symbol = CalcConstants.LABEL_COSH;
        } else if ("tanh".equals(name)) {

            symbol = CalcConstants.LABEL_TANH;
        } else if ("ln".equals(name)) {

            symbol = CalcConstants.LABEL_LN;
        } else if ("log".equals(name)) {

            symbol = CalcConstants.LABEL_LOG;
        } else if ("reciprocal".equals(name)) {

            symbol = CalcConstants.LABEL_RECIPROCAL;
        } else if ("cube".equals(name)) {

            symbol = CalcConstants.LABEL_CUBE;
        } else if ("^".equals(name)) {

            symbol = CalcConstants.LABEL_POWER;
        } else if ("yroot".equals(name)) {

            symbol = CalcConstants.LABEL_EVOLUTION;
        }

        return symbol;
    }

    /**
     * Example: LABEL_SQRT with "9" gives "sqrt(9)"; a label without a name mapping is used as the
     * prefix as it stands.
     */
    public static String applyFunction(String functionName, String value) {
        return appendParenthesized(symbolToName(functionName), value);
    }

    /**
     * Adds "+" only when the exponent is unsigned: ("1.5", "3") gives "1.5e+3", and ("1.5", "-3")
     * gives "1.5e-3".
     */
    public static String appendExponent(String value, String exponent) {
        String ret = null;

        if (!exponent.startsWith("-") && !exponent.startsWith("+")) {
            ret = value + "e+" + exponent;
        } else {
            ret = value + "e" + exponent;
        }

        return ret;
    }

    /**
     * Case-insensitive and needs a signed exponent, so "1e5" is false while "1E-5" is true; input
     * that StringUtils.isEmpty accepts gives false.
     */
    public static boolean isScientific(String value) {
        boolean ret = false;

        if (!StringUtils.isEmpty(value)) {
            value = value.toLowerCase().trim();

            if (value.indexOf("e+") >= 0 || value.indexOf("e-") >= 0) {
                ret = true;
            }
        }

        return ret;
    }

    /**
     * Returns the index of "e+" if present, otherwise of "e-", otherwise -1. The index is measured
     * in the trimmed string, so leading spaces shift it. value must not be null because trim is
     * called before any check.
     */
    public static int exponentIndex(String value) {
        int ret = -1;

        if (StringUtils.isEmpty(value.trim())) {
            ret = -1;
        } else {
            value = value.toLowerCase().trim();

            ret = value.indexOf("e-");

            if (ret < 0 || value.indexOf("e+") >= 0) {
                ret = value.indexOf("e+");
            }
        }

        return ret;
    }

    /**
     * Lone signs are rejected, and a trailing dot as in "12." is accepted when the part before it
     * passes StringUtils.isNumeric.
     */
    public static boolean isNumber(String value) {
        boolean res = false;

        res = (StringUtils.isNumeric(value) && !value.equals("+") && !value.equals("-"));

        if (!res) {
            if (value.endsWith(".")) {
                res = StringUtils.isNumeric(value.substring(0, value.length() - 1));
            }
        }

        return res;
    }

    public static boolean isOperatorOrPercent(String symbol) {
        boolean ret = false;

        ret = CalcUtils.isArithmeticOperator(symbol) || "%".equals(symbol);

        return ret;
    }

    public static boolean isArithmeticOperator(String symbol) {
        boolean ret = false;

        ret = containsKey(symbol, OPERATOR_SYMBOLS);

        return ret;
    }

    public static boolean isNumeric(String value) {
        return StringUtils.isNumeric(value);
    }

    public static boolean hasDecimalPoint(String value) {
        return value.indexOf(".") >= 0;
    }

    public static String parenthesize(String value) {
        return "(" + value + ")";
    }

    /**
     * Returns 1, 0 or -1 by rank; any string without a rank gets 0, which is below plus and minus.
     */
    public static int comparePrecedence(String value1, String value2) {
        int ret = 0;
        int p1 = precedence(value1);
        int p2 = precedence(value2);

        if (p1 > p2) {
            ret = 1;
        } else if (p1 == p2) {
            ret = 0;
        } else {
            ret = -1;
        }

        return ret;
    }

    public static boolean isDot(String key) {
        boolean ret = false;

        ret = ".".equals(key);

        return ret;
    }

    public static boolean isMinus(String key) {
        boolean ret = false;

        if (!StringUtils.isEmpty(key)) {
            ret = ("\u2014".equals(key)
                    || "-".equals(key));
        }

        return ret;
    }

    public static boolean isPlus(String key) {
        boolean ret = false;

        if (!StringUtils.isEmpty(key)) {
            ret = "+".equals(key);
        }

        return ret;
    }

    public static boolean isMultiply(String key) {
        boolean ret = false;

        if (!StringUtils.isEmpty(key)) {
            ret = ("*".equals(key)
                    || "\u00d7".equals(key));
        }

        return ret;
    }

    public static boolean isDivide(String key) {
        boolean ret = false;

        if (!StringUtils.isEmpty(key)) {
            ret = ("/".equals(key)
                    || "\u00f7".equals(key));
        }

        return ret;
    }

    public static boolean isEquals(String key) {
        boolean ret = false;

        if (!StringUtils.isEmpty(key)) {
            ret = "=".equals(key);
        }

        return ret;
    }

    /**
     * Only the four basic operators count; power and evolution do not.
     */
    public static boolean isBasicOperator(String key) {
        boolean ret = false;

        if (!StringUtils.isEmpty(key)) {
            ret = (isPlus(key) || isMinus(key) || isMultiply(key) || isDivide(key));
        }

        return ret;
    }

    /**
     * Linear scan in which the array element is the receiver of equals, so key is only compared,
     * never dereferenced.
     */
    private static boolean containsKey(String key, String[] keys) {
        boolean containsKey = false;

        for (String element : keys) {
            if (element.equals(key)) {
                containsKey = true;

                break;
            }
        }

        return containsKey;
    }

    private static String appendParenthesized(String functionName, String value) {
        return functionName + parenthesize(value);
    }

    /**
     * Plus and minus rank 1; product, divide, power and evolution share rank 2, so power does not
     * outrank multiplication here.
     */
    private static int precedence(String operator) {
        int ret = 0;

        if (CalcConstants.LABEL_PLUS.equals(operator)
                || CalcConstants.LABEL_MINUS.equals(operator)) {
            ret = 1;
        } else if (CalcConstants.LABEL_PRODUCT.equals(operator)
                || CalcConstants.LABEL_DIVIDE.equals(operator)
                || CalcConstants.LABEL_POWER.equals(operator)
                || CalcConstants.LABEL_EVOLUTION.equals(operator)) {
            ret = 2;
        }

        return ret;
    }

    /**
     * Keys that edit the operand being typed: digits, dot, delete and sign toggle. CalcController
     * uses this to decide whether to abandon a closed group and resume the outer level.
     */
    public static boolean isEditableKey(String key) {
        return (isDigitKey(key) || CalcConstants.LABEL_DOT.equals(key)
                || CalcConstants.LABEL_DELETE.equals(key)) || CalcConstants.LABEL_NEGATIVE_POSITIVE.equals(key);
    }

    /**
     * Fits value to the width, then trims trailing fraction zeros from the result.
     */
    public static String formatDisplay(String value, int length, int scale) {
        return trimTrailingZeros(formatToWidth(value, length, scale));
    }

    /**
     * Returns value as display text about length characters wide. Input in e-notation is expanded
     * to plain digits when that fits, and otherwise its mantissa is cut. Plain input is grouped
     * with df, or is converted to e-notation when it has more integer digits than scale or is a
     * long fraction below one. Empty input gives the empty string.
     */
    public static String formatToWidth(String value, int length, int scale) {
        String ret = "0";
        String operator = "";

        //Format the whole number
        StringBuilder decimalFormatPattern = new StringBuilder(DECIMAL_PATTERN);
        for (int i = 0; i < scale; ++i) {
            decimalFormatPattern.append("#");
        }
        // Formats with the default locale's separators and DecimalFormat's default HALF_EVEN
        // rounding.
        DecimalFormat df = new DecimalFormat(decimalFormatPattern.toString());

        if (StringUtils.isEmpty(value)) {
            ret = "";
        } else {
            // The first E in either case splits mantissa from exponent; at least one character
            // must follow it, or substring throws.
            int idx = value.toUpperCase().indexOf("E");

            if (idx >= 0) {
                StringBuilder strBuilder = new StringBuilder();
                String base = value.substring(0, idx);

                int power = 0;

                if (value.substring(idx + 1, idx + 2).toUpperCase().equals("-")
                        || value.substring(idx + 1, idx + 2).toUpperCase().equals("+")) {
                    power = Integer.valueOf(value.substring(idx + 2));

                    // only the digits after the sign were parsed
                    if (value.substring(idx + 1, idx + 2).equals("-")) {
                        power = -power;
                    }
                } else {
                    // An unsigned exponent such as the one in "2E5" is parsed directly;
                    // Integer.valueOf throws NumberFormatException on anything that is not an
                    // integer.
                    power = Integer.valueOf(value.substring(idx + 1));
                }

                // Position of the mantissa's dot, or -1 when it has none; this chooses between the
                // branches below.
                int baseIdx = base.indexOf(".");

                if (power < 0) {
                    if (baseIdx < 0) {
                        // The plain form needs -power zeros, the digits and "0.", so it is used
                        // only when shorter than length. For example, "5E-3" at length 10: 3+1+1 <
                        // 10, power becomes -2 after "0.", two zeros follow, and the result is
                        // "0.005".
                        if (((-power) + base.length() + 1) < length) {
                            // A minus sign goes before "0.", not after the zeros.
                            strBuilder.append(base.startsWith("-") ? "-0." : "0.");

                            power++;

                            while (power < 0) {
                                strBuilder.append("0");
                                ++power;
                            }

                            strBuilder.append(base.replace("-", ""));
                        } else {
                            // scLen counts the exponent suffix including E. For "1234567E-20" at
                            // length 8: scLen is 4, the mantissa is cut to 4 characters, and the
                            // result is "1234e-20". A value already shorter than length is kept
                            // whole, lowercased.
                            int scLen = value.length() - idx;

                            if (length > value.length()) {
                                strBuilder.append(value.toLowerCase());
                            } else {
                                String cutDisplayVal = trimTrailingZeros((value.substring(0, (length - scLen))));

                                strBuilder.append(cutDisplayVal).append(value.substring(idx).toLowerCase());
                            }
                        }
                    } else {
                        // The dot is removed from base, and its digits follow -power-1 zeros:
                        // "1.5E-2" gives "0." then one zero then "15", that is "0.015".
                        if (((-power) + base.length()) < length) {
                            strBuilder.append(base.startsWith("-") ? "-0." : "0.");

                            power++;

                            while (power < 0) {
                                strBuilder.append("0");
                                ++power;
                            }

                            strBuilder.append(base.replace(".", "").replace("-", ""));
                        } else {
                            int scLen = value.length() - idx;

                            if (length > value.length()) {
                                strBuilder.append(value.toLowerCase());
                            } else {
                                String cutDisplayVal = trimTrailingZeros(value.substring(0, (length - scLen)));

                                strBuilder.append(cutDisplayVal).append(value.substring(idx).toLowerCase());
                            }
                        }
                    }
                } else {
                    // Without a dot, power zeros are appended and the result is grouped; e.g.
                    // "12E3" becomes "12000", then "12,000" with comma grouping.
                    if (baseIdx < 0) {
                        if ((base.length() + power) <= length) {
                            StringBuilder baseStr = new StringBuilder(base);

                            int i = 0;

                            while (i < power) {
                                baseStr.append("0");
                                ++i;
                            }

                            strBuilder.append(df.format(new BigDecimal(baseStr.toString())));
                        } else {
                            int scLen = value.length() - idx;

                            if (length > value.length()) {
                                strBuilder.append(value.toLowerCase());
                            } else {
                                String cutDisplayVal = trimTrailingZeros(value.substring(0, (length - scLen)));

                                strBuilder.append(cutDisplayVal).append(value.substring(idx).toLowerCase());
                            }
                        }
                    } else {
                        // Shifts the dot right by power places, copying fraction digits and
                        // padding with zeros. Digits beyond that are not kept: "1.25E1" yields
                        // "12", and "1.5E3" yields "1,500".
                        if ((power + baseIdx) <= length) {
                            StringBuilder baseStr = new StringBuilder(base.substring(0, baseIdx));

                            int i = 0;

                            while (i < power) {
                                if (base.length() > (1 + baseIdx + i)) {
                                    baseStr.append(base.substring(1 + baseIdx + i, 2 + baseIdx + i));
                                } else {
                                    baseStr.append("0");
                                }
                                ++i;
                            }

                            strBuilder.append(df.format(new BigDecimal(baseStr.toString())));
                        } else {
                            int scLen = value.length() - idx;

                            if (length > value.length()) {
                                strBuilder.append(value.toLowerCase());
                            } else {
                                String cutDisplayVal = trimTrailingZeros(value.substring(0, (length - scLen)));

                                strBuilder.append(cutDisplayVal).append(value.substring(idx).toLowerCase());
                            }
                        }
                    }
                }

                ret = strBuilder.toString();
            } else {
                // The sign is held apart so that the digit counts ignore it, and it is put back in
                // front of the result.
                if (value.startsWith("-")) {
                    operator = "-";
                    value = value.substring(1);
                }


                StringBuilder stringBuilder = new StringBuilder(operator);

                int i = 0;

                // i becomes the count of integer digits: the position of the dot, or the full
                // length when there is none.
                i = value.indexOf(".");

                if (i < 0) {
                    i = value.length();
                }

                // A fraction below one that is too long. For "0.0000001234" at length 8,
                // calculateRemainingDigits starts after "0." and returns "1.234e-7".
                if (i == 1 && value.startsWith("0") && (operator.length() + value.length()) > length) {
                    stringBuilder.append(trimTrailingZeros(calculateRemainingDigits(value, ++i, length, operator)));
                    ret = stringBuilder.toString();
                } else {
                    // More integer digits than scale switches to e-notation through
                    // calculateExponent.
                    if (i > scale) {
                        stringBuilder.append(trimTrailingZeros(calculateExponent(value, i, length, operator)));
                        ret = stringBuilder.toString();
                    } else {
                        if (i <= scale && i >= 1) {
                            // Too long for the width: the whole part is grouped, and the fraction,
                            // which still begins with its dot, is cut to length minus 2 minus the
                            // grouped width. A negative remainder leaves no fraction at all.
                            if (value.length() > (length - 1)) {
                                String whole = value.substring(0, i);
                                String decimal = value.substring(i);

                                String formattedWhole = df.format(new BigDecimal(whole));
                                String cutFormattedDecimal = decimal;

                                if (!StringUtils.isEmpty(decimal)) {
                                    int spaceRemaining = length - 2 - formattedWhole.length();

                                    if (spaceRemaining < 0) {
                                        cutFormattedDecimal = "0";
                                    } else if (decimal.length() > spaceRemaining) {
                                        cutFormattedDecimal = trimTrailingZeros((decimal.substring(0, spaceRemaining)));
                                    } else {
                                        cutFormattedDecimal = decimal;
                                    }
                                }

                                stringBuilder.append(formattedWhole);

                                // Only the part of the trimmed fraction from its dot onward is
                                // appended; a result of "0" adds nothing.
                                if (!cutFormattedDecimal.equals("0")) {
                                    int dIdx = cutFormattedDecimal.indexOf(".");

                                    if (dIdx >= 0) {
                                        stringBuilder.append(cutFormattedDecimal.substring(dIdx));
                                    }
                                }
                            } else {
                                // The number fits, so the integer part is grouped and the fraction
                                // appended as typed: "1234.5" becomes "1,234" plus ".5".
                                stringBuilder.append(df.format(new BigDecimal(value.substring(0, i))));
                                String extraDigit = value.substring(i);
                                stringBuilder.append(extraDigit);
                            }

                            ret = stringBuilder.toString();
                        } else {
                            // Reached only with no integer digits, as in ".5", which is returned
                            // with its sign and no grouping.
                            ret = operator + value;
                        }
                    }
                }
            }
        }

        return ret;
    }

    /**
     * Builds mantissa-and-exponent text from a fraction, where idx is the first digit after "0.".
     * The exponent is the count of leading zeros plus one. The room for mantissa digits subtracts
     * "e-", the exponent digits, the sign and the dot. Digits are truncated, not rounded.
     */
    private static String calculateRemainingDigits(String value, int idx, int maxLength, String operator) {
        String ret = "";

        String valueToFormat = value.substring(idx);
        int leadingZerosCount = countLeadingZeros(valueToFormat);

        if (leadingZerosCount > 0) {
            valueToFormat = valueToFormat.substring(leadingZerosCount);
        }

        String base = "0";
        leadingZerosCount += 1;
        int len = String.valueOf(leadingZerosCount).length() + 1 + 1;

        int spaceRemaining = maxLength - len - operator.length() - ".".length();

        if (valueToFormat.length() > 0) {
            // If every digit was a zero, nothing remains and base stays "0".
            base = valueToFormat.substring(0, 1);
        }

        // Keeps every digit when they fit; otherwise keeps the leading digit plus the next
        // spaceRemaining-1.
        if (valueToFormat.length() > 1 && valueToFormat.length() - 1 < spaceRemaining) {
            base += ("." + valueToFormat.substring(1));
        } else if (valueToFormat.length() - 1 >= spaceRemaining) {
            base += ("." + valueToFormat.substring(1, spaceRemaining));
        }

        ret = base + "e-" + leadingZerosCount;

        return ret;
    }

    /**
     * idx arrives as the integer digit count, so the exponent is one less. "123456789" at length 8
     * gives exponent 8 and spaceRemaining 8-3-0-1 = 4, so the mantissa is "1.234" and the result
     * "1.234e+8"; digits past that are truncated.
     */
    private static String calculateExponent(String value, int idx, int maxLength, String operator) {
        String ret = "";

        idx--;
        int len = String.valueOf(idx).length() + 1 + 1;

        int spaceRemaining = maxLength - len - operator.length() - ".".length();
        // The mantissa takes the digits without the value's own dot, up to spaceRemaining
        // characters or as many as there are.
        String digits = value.replace(".", "");
        String base = digits.substring(0, 1) + '.' + digits.substring(1, Math.min(spaceRemaining, digits.length()));

        ret = base + "e+" + idx;

        return ret;
    }

    private static int countLeadingZeros(String str) {
        int count = 0;

        while (count < str.length() && str.charAt(count) == '0') {
            count++;
        }

        return count;
    }

    /**
     * Values without a dot are returned untouched, so integers keep their zeros.
     */
    public static String trimTrailingZeros(String value) {
        String ret = value;

        if (value.indexOf(".") >= 0) {
            int idx = value.toLowerCase().indexOf("e");

            if (idx >= 0) {
                // Only the mantissa before the first e is trimmed; the exponent suffix is appended
                // unchanged.
                ret = trimTrailingZeros(value.substring(0, idx)) + ((value.substring(idx)));
            } else {
                String sign = "+";

                if (value.startsWith("-")) {
                    sign = "-";
                    value = value.substring(1);
                }

                // The sign is already set aside, so trimming and the fixes below see digits only.
                String trimmedVal = StringUtils.trimChar(value, '0');

                // Normalises what trimChar leaves: empty or "." becomes "0", a trailing dot is
                // dropped, and a leading dot gains a "0".
                if (!StringUtils.isEmpty(trimmedVal)) {
                    if (trimmedVal.equals(".")) {
                        trimmedVal = "0";
                    } else if (trimmedVal.endsWith(".")) {
                        trimmedVal = trimmedVal.substring(0, (trimmedVal.length() - 1));

                        if (StringUtils.isEmpty(trimmedVal)) {
                            trimmedVal = "0";
                        }
                    } else if (trimmedVal.startsWith(".")) {
                        trimmedVal = "0" + trimmedVal;
                    }
                } else {
                    trimmedVal = "0";
                }

                // The minus sign returns only for a nonzero result, so a negative zero prints as
                // "0".
                if (!"0".equals(trimmedVal)) {
                    if ("-".equals(sign)) {
                        trimmedVal = sign + trimmedVal;
                    }
                }

                ret = trimmedVal;
            }
        }

        return ret;
    }

    /**
     * Divides to 10 significant digits with HALF_UP, then rounds to 30 decimal places; e.g. 1/3
     * gives 0.3333333333.
     */
    public static double divideForDisplay(double val1, double val2) {
        BigDecimal div = divideWithContext(val1, val2, 10);

        return roundDouble(div.doubleValue(), 30, BigDecimal.ROUND_HALF_UP);
    }

    /**
     * Same division, then rounded to 5 decimal places: 1/3 gives 0.33333 and 2/3 gives 0.66667.
     */
    public static double divideShortResult(double val1, double val2) {
        BigDecimal div = divideWithContext(val1, val2, 10);

        return roundDouble(div.doubleValue(), 5, BigDecimal.ROUND_HALF_UP);
    }

    /**
     * new BigDecimal(double) takes the exact binary value, and precision counts significant
     * digits. A zero divisor makes divide throw ArithmeticException; NaN or infinite input makes
     * the constructor throw NumberFormatException.
     */
    public static BigDecimal divideWithContext(double val1, double val2, int precision) {
        return new BigDecimal(val1).divide(new BigDecimal(val2), new MathContext(precision, RoundingMode.HALF_UP));
    }

    /**
     * Starts from Double.toString, so very large or small magnitudes keep an uppercase E suffix.
     * The mantissa goes through StringUtils.removeSuffix with "0", and a dot left at its end is
     * dropped. A mantissa reduced to a lone "." returns "0" without the suffix.
     */
    public static String toPlainString(double value) {
        String resul = String.valueOf(value);

        int idx = resul.toUpperCase().indexOf("E");
        String postFix = "";

        String front = "";
        if (idx > 0) {
            postFix = resul.substring(idx);
            front = StringUtils.removeSuffix(resul.substring(0, idx), "0");
        } else {
            front = StringUtils.removeSuffix(resul, "0");
        }

        if (front.endsWith(".")) {
            if (front.length() == 1) {
                return "0";
            } else {
                return front.substring(0, front.length() - 1) + postFix;
            }
        } else {
            return front + postFix;
        }
    }

    /**
     * Follows the same steps as toPlainString and gives the same text for the same double.
     */
    public static String toPlainValue(double value)  {
        String resul = String.valueOf(value);

        int idx = resul.toUpperCase().indexOf("E");
        String postFix = "";

        String front = "";
        if (idx > 0) {
            postFix = resul.substring(idx);
            front = StringUtils.removeSuffix(resul.substring(0, idx), "0");
        } else {
            front = StringUtils.removeSuffix(resul, "0");
        }

        if (front.endsWith(".")) {
            if (front.length() == 1) {
                return "0";
            } else {
                return front.substring(0, front.length() - 1) + postFix;
            }
        } else {
            return front + postFix;
        }
    }

    /**
     * Starts from the exact binary value of val, so 2.675 rounded to 2 places HALF_UP gives 2.67,
     * because the stored double lies just below 2.675.
     */
    public static double roundDouble(double val, int precision, int roundingMode) {
        return (new BigDecimal(val)).setScale(precision, roundingMode).doubleValue();
    }

    /**
     * Parses the decimal text instead, so "2.675" at 2 places HALF_UP gives 2.68; malformed text
     * throws NumberFormatException.
     */
    public static double roundString(String val, int precision, int roundingMode) {
        return (new BigDecimal(val)).setScale(precision, roundingMode).doubleValue();
    }

}
