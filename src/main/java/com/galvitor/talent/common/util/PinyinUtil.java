/*
 * Converts Chinese text to toneless lowercase pinyin with the pinyin4j library, either per
 * character as an array or as one joined string, and joins arrays back into strings. Characters
 * above code 128 are looked up, and lower ones pass through unchanged. charToPinyin returns full
 * readings, while charToPinyinChars keeps only the first letter of each reading, and
 * toPinyinArrayFormatted builds on it. A character with several readings keeps only its first, or
 * lists all of them joined by a separator.
 */
package com.galvitor.talent.common.util;

import android.util.Log;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class PinyinUtil {

    private static final String TAG = "PinyinUtil";

    public static String[] toPinyinArray(String text) {
        return toPinyinArrayWithOptions(text, false, null);
    }


    public static String[] toPinyinArraySeparated(String text, String separator) {
        return toPinyinArrayWithOptions(text, true, separator);
    }

    /**
     * 将文字逐字转为拼音数组，数组长度与text的长度一致。无论是全汉字、全英文还是混合输入，均会转换为拼音数组，
     * 如果是英文的原样输出。
     *
     * @param text          文字
     * @param separate      文字的多音字拼音是否需要分隔开
     * @param separatorText 多音字分隔符
     */
    public static String[] toPinyinArrayWithOptions(String text, boolean separate, String separatorText) {
        // Null or empty input returns null, not an empty array. Otherwise the array has one entry
        // per UTF-16 char, so a character outside the BMP takes two slots.
        if ("".equals(text) || text == null) {
            return null;
        }
        char[] chars = text.toCharArray();
        int len = chars.length;
        String[] pinyinArray = new String[len];
        for (int i = 0; i < len; i++) {
            String pinyin = charToPinyin(chars[i], separate, separatorText);
            pinyinArray[i] = pinyin;
        }
        return pinyinArray;
    }

    /**
     * 将单个字符转为拼音，英文原样输出。多音字在需要分隔且分隔符不为空时输出所有读音，否则只取第一个读音。
     *
     * @param c             文字
     * @param separate      文字的多音字拼音是否需要分隔开
     * @param separatorText 多音字分隔符
     */
    public static String charToPinyin(char c, boolean separate, String separatorText) {

        HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
        defaultFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);

        StringBuffer sb = new StringBuffer();
        // For example, 'a' (97) is appended as is, while a CJK character goes through the library.
        // A char with no reading yields an empty string, and any exception is logged and also
        // yields an empty string.
        if (c > 128) {
            try {
                String[] array = PinyinHelper.toHanyuPinyinStringArray(c, defaultFormat);
                if (array == null) {
                    return sb.toString();
                }
                // A null separator also falls back to the first reading. For example, a character
                // with readings hang and xing and the separator "/" gives "hang/xing", and without
                // separation it gives "hang".
                if (!separate || separatorText == null) {
                    sb.append(array[0]);
                } else {
                    for (int i = 0; i < array.length; i++) {
                        sb.append(array[i]);
                        if (array.length != i + 1) {
                            sb.append(separatorText);
                        }
                    }
                }
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                Log.e(TAG, "Error when handle char :" + c, e);
            } catch (Exception e) {
                Log.e(TAG, "Error when handle char :" + c, e);
            }
        } else {
            sb.append(c);
        }

        return sb.toString();
    }


    public static String toPinyin(String str) {
        return toPinyinWithSeparator(str, " ");
    }


    public static String toPinyinWithSeparator(String text, String separatorText) {
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);

        String pinyin = "";
        try {
            // On a bad format combination the stack trace is printed and the empty string is
            // returned.
            pinyin = PinyinHelper.toHanYuPinyinString(text, format, separatorText, true);
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            e.printStackTrace();
        }

        return pinyin;
    }

    /**
     * 根据指定分隔符将拼音数组转为一个字符串
     */
    public static String joinWithSeparator(String[] stringList, String separator) {
        // The separator goes only between items, never after the last, so {"ni","hao"} with "-"
        // gives "ni-hao". A null array throws NullPointerException, and a null item is appended as
        // the text "null".
        StringBuffer sb = new StringBuffer();

        for (int i = 0; i < stringList.length; i++) {
            sb.append(stringList[i]);
            if (stringList.length != i + 1) {
                sb.append(separator);
            }
        }
        return sb.toString();
    }

    /**
     * 不指定分隔符将拼音数组转为一个字符串
     */
    public static String joinStrings(String[] stringList) {
        return joinWithSeparator(stringList, "");
    }


    
    /**
     * Follows the same joining rule as joinWithSeparator but for chars. joinChars defaults to a
     * space, while joinStrings defaults to no separator.
     */
    public static String joinCharsWithSeparator(char[] ChatList, String separator) {
        StringBuffer sb = new StringBuffer();

        for (int i = 0; i < ChatList .length; i++) {
            sb.append(ChatList[i]);
            if (ChatList.length != i + 1) {
                sb.append(separator);
            }
        }
        return sb.toString();
    }


    public static String joinChars(char[] ChatList) {
        return joinCharsWithSeparator(ChatList, " ");
    }



    /**
     * Returns one char per reading, each being that reading's first letter, uppercased when upper
     * is true. Chars up to 128 come back as themselves in a one-element array.
     */
    public static char[] charToPinyinChars(char c, boolean upper) {
        char[] pinyinChars;
        if (c <= 128) {
            pinyinChars = new char[1];
            pinyinChars[0] = c;
            return pinyinChars;
        }
        // This overload uses the library's default output format rather than the one built in
        // charToPinyin, and only the first char of each reading is kept.
        String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(c);
        // A char without a reading, such as full-width punctuation, stands for itself.
        if (pinyin == null) {
            pinyin = new String[]{String.valueOf(c)};
        }

        // Repeated initials are kept, so two readings that start with the same letter give two
        // equal chars.
        pinyinChars = new char[pinyin.length];

        int i = 0;
        for (String p : pinyin) {
            char pin = p.charAt(0);
            if (upper) {
                pinyinChars[i] = Character.toUpperCase(pin);
            } else {
                pinyinChars[i] = pin;
            }
            i++;
        }

        return pinyinChars;
    }


    public static char[] charToUpperPinyinChars(char c) {
        return charToPinyinChars(c, true);
    }



    public static String[] toUpperPinyinArray(String text) {
        return toPinyinArrayCased(text, true);
    }


    public static String[] toPinyinArrayCased(String text, boolean upper) {
        return toPinyinArrayFormatted(text, upper, null);
    }


    /**
     * Builds initials for each character. With a separator, every reading's initial is joined, so
     * readings hang and xing with "|" and upper set give "H|X". With a null separator only the
     * first initial is kept. Null text throws here, unlike toPinyinArrayWithOptions, which returns
     * null.
     */
    public static String[] toPinyinArrayFormatted(String text, boolean upper, String separator) {
        char[] chars = text.toCharArray();
        String[] pinyinArray = new String[chars.length];

        int i = 0;
        for (char c : chars) {
            char[] pinyinChars = charToPinyinChars(c, upper);
            StringBuffer pinyin = new StringBuffer();

            if (separator != null) {
                int j = 1;
                for (char pinyinChar : pinyinChars) {
                    pinyin.append(pinyinChar);
                    if (j != pinyinChars.length) {
                        pinyin.append(separator);
                    }
                    j++;
                }
            } else {
                pinyin.append(pinyinChars[0]);
            }
            pinyinArray[i] = pinyin.toString();
            i++;
        }
        return pinyinArray;
    }
}
