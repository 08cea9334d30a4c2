/*
 * Holds shared calculator constants: operator and function names, expression tokens, integer mode
 * and key codes, formatting patterns, and button labels read from string resources. The label
 * fields are resolved through CalcTalentApp.getResString when the class is initialized. The
 * literal String and int constants are compile-time constants that callers inline.
 */
package com.galvitor.talent.calc;

import com.galvitor.talent.CalcTalentApp;
import com.puntek.calculator.R;

/**
 * 常量类
 */
public class CalcConstants {

	/**
	 * Operator names are kept as plain strings; OP_POWER is the caret symbol itself rather than a
	 * word.
	 */
	public static final String OP_RECIPROCAL = "reciprocal";
	public static final String OP_CUBE = "cube";
	public static final String OP_POWER = "^";
	/**
	 * A pow call with empty argument slots around the comma, kept as one string with its
	 * parentheses.
	 */
	public static final String FN_POW_TEMPLATE = "pow(,)";
	public static final String OP_YROOT = "yroot";
	
	/**
	 * Single-character tokens for grouping and for separating arguments.
	 */
	public static final String PAREN_OPEN = "(";
	public static final String PAREN_CLOSE = ")";
	public static final String COMMA = ",";
	
	/**
	 * Both parentheses as one string, forming an empty pair.
	 */
	public static final String PAREN_PAIR = "()";	
	
	/**
	 * Exponent markers: the bare letter, and the letter followed by a sign, as in 1.5e+3 or 2e-4.
	 */
	public static final String LETTER_E = "e";
	public static final String EXP_PLUS = "e+";
	public static final String EXP_MINUS = "e-";
	
	public static final String DECIMAL_POINT = ".";
	
	
	public static final int KEY_CODE_1 = 1;
	public static final int KEY_CODE_2 = 2;    
	public static final int KEY_CODE_3 = 3;    
	public static final int KEY_CODE_4 = 4;    
	public static final int KEY_CODE_6 = 6;    
	public static final int KEY_CODE_7 = 7;   
	 
	/**
	 * Display, angle and rounding modes are plain int codes compared by value. The angle modes
	 * start at 0, while the display and rounding modes start at 1.
	 */
	public static final int DISPLAY_MODE_1 = 1;     
	public static final int DISPLAY_MODE_2 = 2;     
	public static final int DISPLAY_MODE_3 = 3;      	
	
	public static final int ANGLE_MODE_0 = 0;
	public static final int ANGLE_MODE_1 = 1;  
	public static final int ANGLE_MODE_2 = 2; 
	
	public static final int ROUND_MODE_1 = 1;
	public static final int ROUND_MODE_2 = 2;
	
	/**
	 * DecimalFormat-style pattern in which '#,###' groups integer digits in threes and the
	 * trailing '.' marks the decimal separator; no fraction digits are listed here.
	 */
	public static final String DECIMAL_FORMAT = "#,###.";
	
	/**
	 * Year, month and day with Chinese unit characters, the same layout as the history headers
	 * minus the weekday.
	 */
	public static final String DATE_PATTERN = "yyyy年MM月dd日";
	
	public static final int LIMIT_29 = 29;
	
	//负号
	public static final String MINUS_SIGN = "-";
	//正号
	public static final String PLUS_SIGN = "+";
	
	public static final String ZERO_DIGIT = "0";
	
	/**
	 * Signed infinity strings built from U+221E, the infinity sign.
	 */
	public static final String NEG_INFINITY = "-\u221E";
	public static final String POS_INFINITY = "+\u221E";
	
	/**
	 * Trigonometric, inverse and hyperbolic function names as plain lowercase strings.
	 */
	public static final String FN_SIN = "sin";
	public static final String FN_COS = "cos";
	public static final String FN_TAN = "tan";
	public static final String FN_SIND = "sind";
	public static final String FN_COSD = "cosd";
	public static final String FN_TAND = "tand";
	public static final String FN_ASIN = "asin";
	public static final String FN_ACOS = "acos";
	public static final String FN_ATAN = "atan";
	public static final String FN_ASIND = "asind";
	public static final String FN_ACOSD = "acosd";
	public static final String FN_ATAND = "atand";
	public static final String FN_SINH = "sinh";
	public static final String FN_COSH = "cosh";
	public static final String FN_TANH = "tanh";
	
	/**
	 * Logarithm, square and square-root names. Because sqr is a prefix of sqrt, any prefix match
	 * must check sqrt before sqr.
	 */
	public static final String FN_LN = "ln";
	public static final String FN_LOG = "log";
	public static final String FN_SQR = "sqr";
	public static final String FN_SQRT = "sqrt";
	
	public static final String FN_FACT = "fact";
	
	
	
	// 按钮标签
	public static final String LABEL_ZERO = CalcTalentApp.getResString(R.string.zero);
	/**
	 * Like LABEL_ZERO just above, each label is looked up once during class initialization, so
	 * these fields keep the resource values in effect at that time. Unlike the literal constants
	 * above, they are not compile-time constants, so the first read of any of them runs this
	 * initialization.
	 */
	public static final String LABEL_ONE = CalcTalentApp.getResString(R.string.one);
	public static final String LABEL_TWO = CalcTalentApp.getResString(R.string.two);
	public static final String LABEL_THREE = CalcTalentApp.getResString(R.string.three);
	public static final String LABEL_FOUR = CalcTalentApp.getResString(R.string.four);
	public static final String LABEL_FIVE = CalcTalentApp.getResString(R.string.five);
	public static final String LABEL_SIX = CalcTalentApp.getResString(R.string.six);
	public static final String LABEL_SEVEN = CalcTalentApp.getResString(R.string.seven);
	public static final String LABEL_EIGHT = CalcTalentApp.getResString(R.string.eight);
	public static final String LABEL_NINE = CalcTalentApp.getResString(R.string.nine);
	public static final String LABEL_PLUS = CalcTalentApp.getResString(R.string.plus);
	public static final String LABEL_MINUS = CalcTalentApp.getResString(R.string.minus);
	public static final String LABEL_PRODUCT = CalcTalentApp.getResString(R.string.product);
	public static final String LABEL_DIVIDE = CalcTalentApp.getResString(R.string.divide);
	public static final String LABEL_NEGATIVE_POSITIVE = CalcTalentApp.getResString(R.string.negative_positive);
	public static final String LABEL_DOT = CalcTalentApp.getResString(R.string.dot);
	public static final String LABEL_CANCEL = CalcTalentApp.getResString(R.string.cancel);
	public static final String LABEL_CE = CalcTalentApp.getResString(R.string.ce);
	public static final String LABEL_DELETE = CalcTalentApp.getResString(R.string.delete);
	public static final String LABEL_SQRT = CalcTalentApp.getResString(R.string.sqrt);
	public static final String LABEL_SQUARE = CalcTalentApp.getResString(R.string.square);
	public static final String LABEL_EQUAL = CalcTalentApp.getResString(R.string.equal);
	public static final String LABEL_MEMORY_CANCEL = CalcTalentApp.getResString(R.string.memory_cancel);
	public static final String LABEL_MEMORY_PLUS = CalcTalentApp.getResString(R.string.memory_plus);
	public static final String LABEL_MEMORY_MINUS = CalcTalentApp.getResString(R.string.memory_minus);
	public static final String LABEL_MEMORY_RESULT = CalcTalentApp.getResString(R.string.memory_result);
	public static final String LABEL_SIN = CalcTalentApp.getResString(R.string.sin);
	public static final String LABEL_COS = CalcTalentApp.getResString(R.string.cos);
	public static final String LABEL_TAN = CalcTalentApp.getResString(R.string.tan);
	public static final String LABEL_ARCSIN = CalcTalentApp.getResString(R.string.arcsin);
	public static final String LABEL_ARCCOS = CalcTalentApp.getResString(R.string.arccos);
	public static final String LABEL_ARCTAN = CalcTalentApp.getResString(R.string.arctan);
	public static final String LABEL_SINH = CalcTalentApp.getResString(R.string.sinh);
	public static final String LABEL_COSH = CalcTalentApp.getResString(R.string.cosh);
	public static final String LABEL_TANH = CalcTalentApp.getResString(R.string.tanh);
	public static final String LABEL_RECIPROCAL = CalcTalentApp.getResString(R.string.reciprocal);
	public static final String LABEL_CUBE = CalcTalentApp.getResString(R.string.cube);
	public static final String LABEL_PI = CalcTalentApp.getResString(R.string.pi);
	public static final String LABEL_OPEN_PAREN = CalcTalentApp.getResString(R.string.open_paren);
	public static final String LABEL_CLOSE_PAREN = CalcTalentApp.getResString(R.string.close_paren);
	public static final String LABEL_E = CalcTalentApp.getResString(R.string.e);
	public static final String LABEL_LN = CalcTalentApp.getResString(R.string.ln);
	public static final String LABEL_LOG = CalcTalentApp.getResString(R.string.log);
	public static final String LABEL_FACTORIAL = CalcTalentApp.getResString(R.string.factorial);
	public static final String LABEL_POWER = CalcTalentApp.getResString(R.string.power);
	public static final String LABEL_ENG = CalcTalentApp.getResString(R.string.eng);
	public static final String LABEL_EVOLUTION = CalcTalentApp.getResString(R.string.evolution);

	/**
	 * Labels read from the hyp and fn string resources, also fetched once at class initialization.
	 */
	public static final String LABEL_HYP = CalcTalentApp.getResString(R.string.hyp);
	public static final String LABEL_FN = CalcTalentApp.getResString(R.string.fn);		

	/**
	 * The private constructor means the class only holds static constants and is never
	 * instantiated.
	 */
	private CalcConstants() {
	}
		
}
