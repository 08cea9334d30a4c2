/*
 * Keeps a formula that is typed key by key in two forms: a raw buffer in which variables appear as
 * {name}, and a display string in which each registered variable is replaced by the value the
 * worksheet resolver gives for it. inputText breaks input into single keys and insertToken sends
 * each key to one handler. Each handler first finds the token around the cursor with currentToken
 * and then edits the buffer around that token. After each key, insertToken refreshes bufferText
 * and displayText and moves the cursor by the change in display length; handlers correct that move
 * with shiftCursor or fixed steps. The cursor counts display characters, so tokenAtCursor maps it
 * back into the buffer, while tokenAtIndex and getErrorPosition walk the buffer directly.
 */
package com.galvitor.talent.calc.editor;

import com.galvitor.talent.calc.CalcConstants;
import com.galvitor.talent.calc.CalcUtils;
import com.galvitor.talent.util.StringUtils;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExpressionEditor {
	/**
	 * Returned by getErrorPosition when no error is found.
	 */
	public static final int NO_MATCH = -1;
	/**
	 * Position in displayText, not in buffer; insertToken clamps it to 0..displayText.length()
	 * after every key.
	 */
	private int cursor = 0;
	/**
	 * Gives the value shown for a variable name, asked without its braces; while null, the display
	 * text is the same as the buffer.
	 */
	private Worksheet resolver;
	private List<String> variables;       //表达式中的变量列表
	private String displayText;           //显示的文本，其中变量用指定的名称显示
	private StringBuilder buffer;         //编辑缓存，其中的变量用{变量名}表示
	/**
	 * Refreshed from buffer only after an edit, so inside one handler every token position read
	 * from bufferText refers to the text as it was before that handler's edit.
	 */
	private String bufferText;            //编辑缓存的String内容
	
	public ExpressionEditor() {
		// Starts empty: the formula to edit is appended to it.
		this("");
	}
	public ExpressionEditor(String text) {
		// Must run before appendWithVariables, which writes into the buffer and the variable list.
		initBuffers();
		// No names are registered here, so any {name} in the initial text is shown raw until that
		// name is added to variables.
		appendWithVariables(null, text);
	}
	public ExpressionEditor(BigDecimal text) {
		// toPlainString writes the value without an exponent, so 1E+3 arrives as "1000".
		this(text.toPlainString());
	}
	private void initBuffers() {
		buffer = new StringBuilder();
		variables = new ArrayList<String>();
	}
	
	/**
	 * Stays null after the no-argument constructor until some text is appended or typed.
	 */
	public String getDisplayText() {
		return displayText;
	}
	/**
	 * Not range-checked here; an out-of-range value is only clamped at the end of the next
	 * insertToken call.
	 */
	public void setCursor(int pos) {
		cursor = pos;
	}
	public int getCursor() {
		return cursor;
	}
	public String getRawText() {
		return buffer.toString();
	}
	/**
	 * displayText is not recomputed here; the new resolver is first used by the next append or
	 * key.
	 */
	public void setResolver(Worksheet sheet) {
		resolver = sheet;
	}
	/**
	 * A slice of the buffer found around a probe position. start is where the trimmed text begins,
	 * end is the probe position itself, prefix is the token before it as extractPrecedingToken
	 * finds it, and kind says whether the probe sits at the start of the token, inside it, or at
	 * its end.
	 */
	private class Token {
		private static final int KIND_START = 1;
		private static final int KIND_INNER = 2;
		private static final int KIND_END = 3;
		private int start;
		private String text;
		private String prefix;
		private int kind;
		private int end;
	}
	
	/**
	 * 寻找表达式的第一个语义错误
	 * @return
	 */
	public int getErrorPosition() {		
		// Walks the buffer token by token and checks each token against the token before it: an
		// operand or "(" must follow an operator, "(" or the start; an operator or ")" must follow
		// an operand. The first failure is reported as a display position, found by applying the
		// variables to the buffer text before the failing token. For example, a prefix "{rate} "
		// whose variable shows as 0.5 gives 4, not 7. Empty display text counts as no error.
		if (StringUtils.isEmpty(displayText)) {
			return NO_MATCH;
		}
		Token token;
		int parCount = 0;
		String prefix;
		for (int i = 0; i < buffer.length(); ) {
			token = tokenAtIndex(i);
			//裸露的操作数
			if (StringUtils.isEmpty(token.prefix)) {
				if (!isOperandLike(token.text) && !"(".equals(token.text)) { //变量或数值
					// The first token has no prefix, so a bad first token is always reported at
					// position 0.
					return 0;
				}
			//操作符
			} else if (CalcUtils.isOperatorName(token.prefix)) {
				if (!isOperandLike(token.text) && 
						!"(".equals(token.text)) {
					prefix = buffer.substring(0, token.start);
					return applyVariables(prefix).length();
				}
			//操作数后应为操作符或右括号
			} else if (isOperandLike(token.prefix)) {
				if (!CalcUtils.isOperatorName(token.text) && 
						!")".equals(token.text)) {
					prefix = buffer.substring(0, token.start);
					return applyVariables(prefix).length();
				}
			} else if ("(".equals(token.prefix)) {
				if (!isOperandLike(token.text) || parCount < 0) {
					prefix = buffer.substring(0, token.start);
					return applyVariables(prefix).length();
				} else {
					// Counts the "(" tokens met in order; a ")" prefix lowers the count, and a
					// negative count means a ")" came before its "(".
					parCount++;
				}
			} else if (")".equals(token.prefix)) {
				parCount--;
				if (!CalcUtils.isOperatorName(token.text) || parCount < 0) {
					prefix = buffer.substring(0, token.start);
					return applyVariables(prefix).length();
				}
			}
			//到达末尾时检查括号和最后的标记
			if (token.start + token.text.length() < buffer.length()) {
				// The +1 steps over the single separator, a space or parenthesis, that ends the
				// token.
				i = token.start + token.text.length()+1;
			} else if (bufferText.replace("(", "").length() != bufferText.replace(")", "").length()) {
				// The parentheses are counted over the whole text: the steps above pass over a
				// ")" written straight after its operand, and over a second "(" in "((".
				return displayText.length();
			} else if (!CalcUtils.isOperatorName(token.text) &&
					(isOperandLike(token.text) || ")".equals(token.text))) {
				// Balanced text ending in an operand or ")" is complete; any other last token,
				// such as a trailing operator, is reported at the end of the display.
				break;
			} else {
				return displayText.length();
			}
		}
		return NO_MATCH;
	}
	
	/**
	 * An operand is anything that can stand where a value is expected: a special key, a plain or
	 * scientific number, a braced variable, or a function name.
	 */
	private boolean isOperandLike(String text) {
		return CalcUtils.isSpecialKey(text) || 
				CalcUtils.isNumeric(text) || 
				CalcUtils.isScientific(text) || 
				ExpressionUtil.isBraced(text) ||
				CalcUtils.isFunctionName(text);
	}
	/**
	 * Only braced names are registered, and duplicates are kept. Empty text returns before the
	 * display is refreshed, so newly registered names are only shown after the next edit. The
	 * cursor does not move.
	 */
	public void appendWithVariables(List<String> names, String text) {
		if (names != null && !names.isEmpty()) {
			for (String name : names) {
				if (ExpressionUtil.isBraced(name)) {
					variables.add(name);
				}
			}
		}
		if (StringUtils.isEmpty(text)) {
			return;
		}
		buffer.append(text);
		bufferText = buffer.toString();
		displayText = applyVariables(bufferText);
	}
	public void inputText(String text) {
		if (StringUtils.isEmpty(text)) {
			return;
		}
		//括起的变量名或(操作数)
		if (ExpressionUtil.isBraced(text)) {
			// The variable is registered before it is inserted so that the display refresh in
			// insertToken already shows its value.
			variables.add(text);
			insertToken(text, true);
		//整数，小数
		} else if (text.length() >= 2 && StringUtils.isNumeric(text)) {
			// Numbers of two or more characters are typed one character at a time, so the digit
			// and decimal-point rules apply to each character; a single digit falls through to
			// insertToken directly.
			inputChars(text);
		//科学计数法
		} else if (CalcUtils.isScientific(text)) {
			// The text is split into mantissa, exponent key, optional sign toggle and exponent
			// digits. For example, "1.5e-3" becomes the keys 1, ., 5, ENG, sign and 3.
			int pos = text.indexOf("e+");
			if (pos >= 0) {
				inputChars(text.substring(0, pos));
				insertToken(CalcConstants.LABEL_ENG, false);
				inputChars(text.substring(pos+"e+".length(), text.length()));
			} else {
				pos = text.indexOf("e-");
				inputChars(text.substring(0, pos));
				insertToken(CalcConstants.LABEL_ENG, false);
				insertToken(CalcConstants.LABEL_NEGATIVE_POSITIVE, false);
				inputChars(text.substring(pos+"e-".length(), text.length()));
			}
		//操作符，括号，数字，函数名
		} else {
			insertToken(text, false);
		}
	}
	private void inputChars(String text) {
		//逐个数字输入,不论其是否为完整数字，如1.23
		for (int pos = 0; pos < text.length(); pos++) {
			//只输入一个
			insertToken(text.substring(pos, pos+1), false);
		}
	}
	/**
	 * 输入数字或操作符
	 * @param text
	 */
	private void insertToken(String text, boolean fixed) {
		// Braced names are tested before operators and special keys, so a variable is always
		// treated as an operand. Keys that match no branch leave the buffer unchanged, and only
		// the display refresh below runs.
		if (StringUtils.isEmpty(text)) {
			return;
		} else if (isDigitToken(text)) {
			handleDigit(text);
		} else if (CalcConstants.LABEL_DOT.equals(text)) {
			handleDecimal(text);
		} else if (CalcConstants.LABEL_NEGATIVE_POSITIVE.equals(text)) {
			toggleSign(text);
		} else if (CalcConstants.LABEL_ENG.equals(text)) {
			handleExponent(text);
		} else if (ExpressionUtil.isBraced(text)) {
			handleNumber(text);		//括起的变量
		} else if (CalcUtils.isOperatorName(text)) {
			handleOperator(text);
		} else if (CalcUtils.isSpecialKey(text)) {
			handleNumber(text);
		} else if (CalcUtils.isFunctionName(text)) {
			handleUnaryFunction(text);
		} else if (CalcConstants.LABEL_OPEN_PAREN.equals(text)) {
			handleOpenParen(text);
		} else if (CalcConstants.LABEL_CLOSE_PAREN.equals(text)) {
			handleCloseParen(text);
		} else if (CalcConstants.LABEL_DELETE.equals(text)) {
			handleDelete(text);
		}
		//重置运行期数据
		bufferText = buffer.toString();
		String preText = displayText;
		displayText = applyVariables(bufferText);
		// The cursor moves by the growth of the display text. For example, typing 7 after "12"
		// makes the display 3 characters instead of 2, so the cursor moves by +1. Handlers that
		// edit text away from the cursor add their own correction before this step.
		cursor += StringUtils.nullToEmpty(displayText).length() - StringUtils.nullToEmpty(preText).length();
		if (cursor < 0) {
			cursor = 0;
		} else if (cursor > displayText.length()) {
			cursor = displayText.length();
		}
	}
	
	private void handleDigit(String text) {
		Token token;
		token = currentToken();
		if (isTokenEmpty(token)) {
			insertAtIndex(0, text);
		} else if (CalcUtils.isScientific(token.text)) {
			// Buffer index of the exponent as CalcUtils reports it; a digit is dropped when the
			// cursor sits just after that index.
			int expIndex = token.start+CalcUtils.exponentIndex(token.text);
			if (token.end > expIndex && token.end <= expIndex+1) {
				return;
			} else {
				insertAtToken(token, text);
			}
			
		} else if (CalcUtils.isSpecialKey(token.text)) {
			// A special key cannot take digits, so the digit replaces it.
			replaceToken(token, text);
			shiftCursor(token.text, token);
		} else if (ExpressionUtil.isBraced(token.text)) {
			replaceToken(token, text);
			shiftCursor(token.text, token);
			adjustCursorAfterOperand(token);
		} else if (CalcUtils.isOperatorName(token.text)) {
			if (token.kind == Token.KIND_START) {
				if (isOpenOrOperator(token.prefix)) {
					// A digit typed at the start of an operator goes before it with a separating
					// space, and the cursor is moved back by one so that it ends right after the
					// digit rather than after the space.
					insertAtToken(token, text+" ");
					cursor -= " ".length();
				}
			} else if (token.kind == Token.KIND_END) {
				insertAtToken(token, " "+text);
			}
		} else if ("(".equals(token.text)) {
			if (token.kind == Token.KIND_END) {
				insertAtToken(token, text); //(7
			}
		} else if (CalcUtils.isNumber(token.text)) {		
			insertAtToken(token, text); //12, 23.45+7
		}
	}
	private boolean isOpenOrOperator(String str) {
		return CalcUtils.isOperatorName(str) || "(".equals(str);
	}
	private void handleDecimal(String text) {
		Token token;
		token = currentToken();
		// The point is refused when there is no number at the cursor, when the cursor is at the
		// number's start, or when the number already has a point; for example, "12.5" ignores a
		// second point.
		if (isTokenEmpty(token) ||
				!CalcUtils.isNumber(token.text) ||
				token.kind == Token.KIND_START || hasDecimalPoint(token.text)) {
		} else {
			insertAtToken(token, text);
		}
		
	}
	/**
	 * Makes no call to shiftCursor; adding or removing the "-" changes the display length by one,
	 * and insertToken moves the cursor by that.
	 */
	private void toggleSign(String text) {
		Token token = currentToken();
		if (isTokenEmpty(token)) {
		} else if (CalcUtils.isNumber(token.text)) {
			if ("-".equals(token.text.substring(0, 1))) {
				//去除负号
				replaceRange(token.start, token.start+1, "");
			} else {
				//添加负号
				insertAtIndex(token.start, "-");
			}
		} else if (CalcUtils.isScientific(token.text)) {
			int expIndex = token.start+CalcUtils.exponentIndex(token.text);
			// A cursor past the exponent index flips the exponent sign character between "+" and
			// "-"; otherwise the sign of the whole number is flipped.
			if (token.end > expIndex) {
				//数字后切换符号
				if ("-".equals(buffer.substring(expIndex+1, expIndex+2))) {
					replaceRange(expIndex+1, expIndex+2, "+");
				} else {
					replaceRange(expIndex+1, expIndex+2, "-");
				}
			} else {
				//整个数的正负号切换
				if ("-".equals(token.text.substring(0, 1))) {
					//去除负号
					replaceRange(token.start, token.start+1, "");
				} else {
					//添加负号
					insertAtIndex(token.start, "-");
				}
			}
		}
	}
	private void handleExponent(String text) {
		Token token;
		token = currentToken();
		// Only a plain number gets an exponent; the rewritten text comes from
		// CalcUtils.appendExponent with an empty exponent.
		if (!isTokenEmpty(token) && CalcUtils.isNumber(token.text)) {
			replaceRange(token.start, 
					token.start+token.text.length(), 
					CalcUtils.appendExponent(token.text, ""));
			shiftCursor(token.text, token);
		}
	}
	private boolean isTokenEmpty(Token token) {
		return token == null || StringUtils.isEmpty(token.text);
	}
	/**
	 * Inserts a braced variable or a special key. Unlike a digit, it replaces any operand under
	 * the cursor instead of joining it.
	 */
	private void handleNumber(String text) {
		Token token;
		token = currentToken();
		if (isTokenEmpty(token)) {
			insertAtIndex(0, text);
		} else if (CalcUtils.isNumber(token.text) ||
				CalcUtils.isSpecialKey(token.text) ||
				CalcUtils.isScientific(token.text) ||
				ExpressionUtil.isBraced(token.text)) {
			//因为是{}，无法预知输入内容对内部的影响
			replaceToken(token, text);
			shiftCursor(token.text, token);
			adjustCursorAfterOperand(token);
		} else if (CalcUtils.isOperatorName(token.text)) {
			if (token.kind == Token.KIND_START) {
				if (isOpenOrOperator(token.prefix)) {
					insertAtToken(token, text+" ");
					cursor -= " ".length();
				}
			} else if (token.kind == Token.KIND_END) {
				insertAtToken(token, " "+text);
			}
		} else if ("(".equals(token.text)) {
			if (token.kind == Token.KIND_END) {
				insertAtToken(token, text);
			}
		}
	}
	/**
	 * An empty expression cannot start with an operator, so the key is dropped. After an operand
	 * or ")", a space and the symbol are added after the token; an operator under the cursor is
	 * replaced instead. Operators are written without a trailing space; the next operand adds its
	 * own leading space.
	 */
	private void handleOperator(String text) {
		String symbol = CalcUtils.nameToSymbol(text);
		Token token = currentToken();
		if (isTokenEmpty(token)) {
			return;
		}
		String current = token.text;
		if (CalcUtils.isNumber(current) ||
				CalcUtils.isSpecialKey(current) ||
				ExpressionUtil.isBraced(current) ||
				")".equals(current)) {
			replaceToken(token, token.text+" "+symbol);
			shiftCursor(current, token);
		} else if (CalcUtils.isScientific(current)) {
			//指数尚未输入时补0
			if (current.endsWith("e+") || current.endsWith("e-")) {
				// For example, "1e+" followed by an operator becomes "1e+0 " plus the symbol, so
				// that the number is complete.
				replaceToken(token, token.text+"0 "+symbol);
			} else {
				replaceToken(token, token.text+" "+symbol);
			}
			shiftCursor(current, token);
		} else if (CalcUtils.isOperatorName(current)) {
			//替换原操作符
			replaceToken(token, symbol);
			shiftCursor(current, token);
		}
	}
	private void handleUnaryFunction(String text) {
		String name = CalcUtils.nameToSymbol(text);
		Token token = currentToken();
		if (isTokenEmpty(token)) {
			insertAtIndex(0, withParens(name));
			// Moves the cursor back one place so that it sits between the new parentheses.
			cursor--;	//光标置于括号内
		} else if (CalcUtils.isFunctionName(token.text)) {
			replaceToken(token, name);
			shiftCursor(token.text, token);
		} else if (CalcUtils.isNumber(token.text) ||
				CalcUtils.isSpecialKey(token.text) ||
				CalcUtils.isScientific(token.text) ||
				ExpressionUtil.isBraced(token.text)) {
			//以当前操作数为参数
			replaceToken(token, name+"("+token.text+")");
		} else if (CalcUtils.isOperatorName(token.text)) {
			if (token.kind == Token.KIND_START) {
				if (isOpenOrOperator(token.prefix)) {
					insertAtToken(token, withParens(name)+" ");
					cursor--;
				}
			} else if (token.kind == Token.KIND_END) {
				insertAtToken(token, " "+withParens(name));
				cursor--;
			}
		} else if ("(".equals(token.text) && token.kind == Token.KIND_END) {
			insertAtToken(token, withParens(name));
			cursor--;
		}
	}
	private void handleOpenParen(String text) {
		Token token = currentToken();
		if (isTokenEmpty(token)) {
			insertAtIndex(0, text);
		} else if (CalcUtils.isNumber(token.text) ||
				CalcUtils.isSpecialKey(token.text) ||
				CalcUtils.isScientific(token.text) ||
				ExpressionUtil.isBraced(token.text) ||
				CalcUtils.isFunctionName(token.text)) {
			if (token.kind == Token.KIND_START) {
				insertAtToken(token, text);
			}
		} else if (CalcUtils.isOperatorName(token.text)) {
			if (token.kind == Token.KIND_END) {
				//操作符后已有空格时插在空格之后
				if (token.end != bufferText.length() && " ".equals(bufferText.substring(token.end, token.end+1))) {
					insertAtIndex(token.end+1, text);
					cursor++;
				} else {
					insertAtToken(token, " "+text);
				}
			}
		} else if ("(".equals(token.text)) {
			insertAtToken(token, text);
		}
	}
	private void handleCloseParen(String text) {
		Token token = currentToken();
		if (isTokenEmpty(token)) {
			return;
		}
		// ")" is only accepted after an operand, a function name or a parenthesis; the token's
		// text is kept and ")" is written after it.
		if (CalcUtils.isNumber(token.text) ||
				CalcUtils.isSpecialKey(token.text) ||
				CalcUtils.isScientific(token.text) ||
				ExpressionUtil.isBraced(token.text) ||
				CalcUtils.isFunctionName(token.text) ||
				"(".equals(token.text) ||
				")".equals(token.text)) {
			replaceTokenKeepPrefix(token, text);
			shiftCursor(token.text, token);
		}
	}
	private void shiftCursor(String oldValue, Token token) {
		// Moves the cursor from its offset inside the token to the token's old end. For example,
		// replacing "pi" with "7" with the cursor at 0 adds 2, and insertToken's -1 then leaves
		// the cursor at 1, after the "7".
		cursor += (oldValue.length()-token.end + token.start); 
	}
	public void clear() {
		reset();
	}
	private void handleDelete(String text) {
		Token token;
		token = currentToken();
		// Tokens that are one unit (keys, variables, functions, operators, parentheses) are
		// removed whole. Numbers lose one character at a time, and a one-character number is
		// removed.
		if (isTokenEmpty(token)) {
			
		} else if (CalcUtils.isSpecialKey(token.text) ||
				ExpressionUtil.isBraced(token.text) ||
				CalcUtils.isFunctionName(token.text) ||
				CalcUtils.isOperatorName(token.text) ||
				"(".equals(token.text) ||
				")".equals(token.text)) {
			removeToken(token);
			shiftCursor(token.text, token);
			if (ExpressionUtil.isBraced(token.text)) {
				adjustCursorAfterOperand(token);
			}
		} else if (CalcUtils.isNumber(token.text)) {
			if (token.text.length() > 1) {
				removeLastChar(token);
			} else {
				removeToken(token);
				shiftCursor(token.text, token);
			}
		} else if (CalcUtils.isScientific(token.text)) {
			int expIndex = token.start+CalcUtils.exponentIndex(token.text);
			// Deleting near the exponent sign, or at the edges of a one-character mantissa,
			// removes the whole scientific number instead of leaving a broken exponent.
			if (token.end >= expIndex+1 && token.end <= expIndex+2) {
				removeToken(token);
				shiftCursor(token.text, token);
			} else if (token.start == expIndex-1 && 
					(token.end == token.start || token.end == expIndex)) {
				removeToken(token);
				shiftCursor(token.text, token);
			} else {
				removeLastChar(token);
			}
		}
	}
	
	/**
	 * Returns the token before a buffer position. Text ending in "(" gives "(". Otherwise trailing
	 * spaces are dropped and the last space- or "("-separated word is returned: "3 + " gives "+",
	 * "(12 " gives "12", and "" gives "".
	 */
	private String extractPrecedingToken(String str) {
		if (str.endsWith("(")) {
			str = "(";
		} else {
			while (str.endsWith(" ")) {
				str = str.substring(0, str.length()-1);
			}
			int pos = str.lastIndexOf(" ");
			if (pos < 0 ) {
				pos = str.lastIndexOf("(");
				if (pos >= 0) {
					str = str.substring(pos+1);
				}
			} else {
				str = str.substring(pos+1);
			}
		}
		return str;
	}
	private void reset() {
		resetState();
	}
	/**
	 * The cursor keeps its value here; the next insertToken clamps it to the new display length.
	 */
	private void resetState() {
		variables.clear();
		displayText = null;
		buffer.setLength(0);
		bufferText = null;
	}
	private boolean hasDecimalPoint(String value) {
		return CalcUtils.hasDecimalPoint(value);
	}
	
	private boolean isDigitToken(String text) {
		return CalcUtils.isDigitKey(text);
	}
	/**
	 * 翻译变量名
	 * @param expr
	 * @return
	 */
	private String applyVariables(String expr) {
		// Each registered name is looked up without its braces, and every occurrence of "{name}"
		// is replaced by the value; a name whose value is empty stays visible with its braces.
		if (resolver != null && variables != null && !variables.isEmpty()) {
			for (String varName : variables) {
				String value = resolver.getValueOf(
						varName.substring(1, varName.length()-1));
				if (!StringUtils.isEmpty(value))
						expr = StringUtils.replaceAll(expr, varName, value);
			}
		}
		return expr;
	}
	/**
	 * Turns display text back into buffer text by replacing each variable value with its braced
	 * name. The map only records names already handled, so a name listed twice is replaced once.
	 */
	private String applyVariablesReverse(String str) {
		if (resolver != null && variables != null && !variables.isEmpty()) {
			String dup;
			Map<String, String> mappings = new HashMap<String, String>();
			for (String key : variables) {
				dup = resolver.getValueOf(key.substring(1, key.length()-1));
				if (!mappings.containsKey(key) && 
						!StringUtils.isEmpty(dup)) {
					str = StringUtils.replaceAll(str, dup, key);
				}
				mappings.put(key, dup);
			}
		}
		return str;
	}
	
	private Token currentToken() {
		return tokenAtCursor(cursor);
	}
	/**
	 * Returns null while either text is empty. Index 0 gives the first token and the display end
	 * gives the last token. Any other index is mapped into the buffer by reverse-substituting
	 * values on both sides of the cursor.
	 */
	private Token tokenAtCursor(int index) {
		Token token = null;
		String prefix;
		String suffix;
		if (StringUtils.isEmpty(displayText) || StringUtils.isEmpty(bufferText)) {
			return token;
		}
		token = new Token();
		
		//位于开头
		if (index == 0) {
			token.start = 0;
			token.end = 0;
			token.kind = Token.KIND_START;
			int end = findTokenEnd(0, bufferText);
			if (end > 0) {
				token.text = bufferText.substring(0, end);
			} else if (end == 0){
				token.text = bufferText.substring(0, end+1);
			} else { //-1
				token.text = bufferText;
			}
		//位于末尾
		} else if (displayText.length() == index) {
			token.end = bufferText.length();
			token.kind = Token.KIND_END;
			
			int begin = findTokenStart(token.end - 1, bufferText);
			if (begin >= 0) {
				if (begin == token.end-1) {
					token.start = begin;
					token.text = bufferText.substring(begin, bufferText.length());
					token.prefix = extractPrecedingToken(bufferText.substring(0, begin));
				} else {
					token.start = begin+1;
					token.text = bufferText.substring(begin+1, bufferText.length());
					token.prefix = extractPrecedingToken(bufferText.substring(0, begin+1));
				}
			} else {
				token.start = 0;
				token.text = bufferText;
			}
		//内部
		} else {
			prefix = applyVariablesReverse(displayText.substring(0, index));
			suffix = applyVariablesReverse(displayText.substring(index));

			String subValue;
			String subKey;
			//方法：依次比较两串，比较结果不等则认为此处为(， } 
			//由于比较的长度双方可能不等，需要设置两个指针
			//在需要弥合的位置插入括号便于查询
			if (!bufferText.startsWith(prefix)) {
				for (int i = 0; i<prefix.length(); i++) {
					subValue = bufferText.substring(i, i+1);
					subKey = prefix.substring(i, i+1);
					if (!subValue.equals(subKey)) {
						prefix = prefix.substring(0, i) + "{" + prefix.substring(i);
						break;
					}
				}
				
				for (int v = bufferText.length()-1, k=suffix.length()-1; k>=0; k--) {
					subValue = bufferText.substring(v, v+1);
					subKey = suffix.substring(k,k+1);
					if (!subValue.equals(subKey)) {
						suffix = suffix.substring(0, k+1)+"}" + suffix.substring(k+1);
						break;
					} else v--;
				}
			}

			int length = prefix.length();
			int begin = findTokenStart(length-1, prefix);
			int tmp = findTokenEnd(0, suffix);
			token.end = prefix.length();
			// The character just before the cursor is itself a separator. A space, or a "(" not
			// followed by ")" or a space, starts a new token after the cursor. Otherwise that
			// single character is the token ending at the cursor. && binds tighter than || in this
			// test.
			if (begin == length-1) {
				length = findTokenEnd(prefix.length(), bufferText);
				String s1 = bufferText.substring(begin, prefix.length());
				String s2 = bufferText.substring(prefix.length(), prefix.length()+1);
				if (" ".equals(s1) || "(".equals(s1) && !")".equals(s2) && !" ".equals(s2)) {
					token.start = prefix.length();
					token.kind = Token.KIND_START;
					if (length > prefix.length()) {
						token.text = bufferText.substring(prefix.length(), length);
					} else if (length == prefix.length()) {
						token.text = bufferText.substring(prefix.length(), prefix.length()+1);
					} else {
						token.text = bufferText.substring(prefix.length());
					}
					
				} else {
					token.start = begin;
					token.kind = Token.KIND_END;
					token.text = s1;
				}
			} else if (tmp == 0) {
				token.start = begin+1;
				token.kind = Token.KIND_END;
				token.text = bufferText.substring(begin+1, prefix.length());
			} else {
				// The cursor is inside a token, which runs from after the previous separator to
				// the next one, or to the buffer's end.
				int s = begin<0?-1:begin;
				int to = findTokenEnd(s+1, bufferText);
				if (to < 0) {
					to = bufferText.length();
				}
				token.start = s+1;
				token.kind = Token.KIND_INNER;
				token.text = bufferText.substring(s+1, to);
			}

			String str = bufferText.substring(0, token.start);
			token.prefix = extractPrecedingToken(str);
		}
		token.text = token.text.trim();
		return token;
	}
	
	/**
	 * Does the same lookup as tokenAtCursor, but the index is a buffer position and only
	 * bufferText is read, so no mapping from the display is needed.
	 */
	private Token tokenAtIndex(int index) {
		Token token = null;
		String prefix;
		String suffix;
		if (StringUtils.isEmpty(bufferText)) {
			return token;
		}
		token = new Token();
		
		//位于开头
		if (index == 0) {
			token.start = 0;
			token.end = 0;
			token.kind = Token.KIND_START;
			int end = findTokenEnd(0, bufferText);
			if (end > 0) {
				token.text = bufferText.substring(0, end);
			} else if (end == 0){
				token.text = bufferText.substring(0, end+1);
			} else { //-1
				token.text = bufferText;
			}
		//位于末尾
		} else if (bufferText.length() == index) {
			token.end = bufferText.length();
			token.kind = Token.KIND_END;
			
			int begin = findTokenStart(token.end - 1, bufferText);
			if (begin >= 0) {
				if (begin == token.end-1) {
					token.start = begin;
					token.text = bufferText.substring(begin, bufferText.length());
					token.prefix = extractPrecedingToken(bufferText.substring(0, begin));
				} else {
					token.start = begin+1;
					token.text = bufferText.substring(begin+1, bufferText.length());
					token.prefix = extractPrecedingToken(bufferText.substring(0, begin+1));
				}
			} else {
				token.start = 0;
				token.text = bufferText;
			}
		//内部
		} else {
			prefix = bufferText.substring(0, index);
			suffix = bufferText.substring(index);

			String subValue;
			String subKey;
			//方法：依次比较两串，比较结果不等则认为此处为(， } 
			//由于比较的长度双方可能不等，需要设置两个指针
			//在需要弥合的位置插入括号便于查询
			if (!bufferText.startsWith(prefix)) {
				for (int i = 0; i<prefix.length(); i++) {
					subValue = bufferText.substring(i, i+1);
					subKey = prefix.substring(i, i+1);
					if (!subValue.equals(subKey)) {
						prefix = prefix.substring(0, i) + "{" + prefix.substring(i);
						break;
					}
				}
				
				for (int v = bufferText.length()-1, k=suffix.length()-1; k>=0; k--) {
					subValue = bufferText.substring(v, v+1);
					subKey = suffix.substring(k,k+1);
					if (!subValue.equals(subKey)) {
						suffix = suffix.substring(0, k+1)+"}" + suffix.substring(k+1);
						break;
					} else v--;
				}
			}

			int length = prefix.length();
			int begin = findTokenStart(length-1, prefix);
			int tmp = findTokenEnd(0, suffix);
			token.end = prefix.length();
			if (begin == length-1) {
				length = findTokenEnd(prefix.length(), bufferText);
				String s1 = bufferText.substring(begin, prefix.length());
				String s2 = bufferText.substring(prefix.length(), prefix.length()+1);
				if (" ".equals(s1) || "(".equals(s1) && !")".equals(s2) && !" ".equals(s2)) {
					token.start = prefix.length();
					token.kind = Token.KIND_START;
					if (length > prefix.length()) {
						token.text = bufferText.substring(prefix.length(), length);
					} else if (length == prefix.length()) {
						token.text = bufferText.substring(prefix.length(), prefix.length()+1);
					} else {
						token.text = bufferText.substring(prefix.length());
					}
					
				} else {
					token.start = begin;
					token.kind = Token.KIND_END;
					token.text = s1;
				}
			} else if (tmp == 0) {
				token.start = begin+1;
				token.kind = Token.KIND_END;
				token.text = bufferText.substring(begin+1, prefix.length());
			} else {
				int s = begin<0?-1:begin;
				int to = findTokenEnd(s+1, bufferText);
				if (to < 0) {
					to = bufferText.length();
				}
				token.start = s+1;
				token.kind = Token.KIND_INNER;
				token.text = bufferText.substring(s+1, to);
			}

			String str = bufferText.substring(0, token.start);
			token.prefix = extractPrecedingToken(str);
		}
		token.text = token.text.trim();
		return token;
	}
	
	/**
	 * 用于应用变量前的查找
	 * @param start
	 * @param expr
	 * @return
	 */
	private int findTokenEnd(int start, String expr) {
		if (StringUtils.isEmpty(expr)) {
			return -1;
		}
		// Braces are skipped so that a {name} counts as one token. When start sits on a "{", or
		// the next "}" comes before the next "{", the search resumes after that "}". For example,
		// "{rate} * 2" from 0 returns 6.
		int left = expr.indexOf("{", start);
		int right = expr.indexOf("}", start);
		if (right >= 0) {
			if (right > left) {
				if (left == start) {
					start = right+1;
				}
			} else {
				start = right+1;
			}
		}

		// The result is the first space, "(" or ")" at or after start, or -1 if there is none.
		int to = expr.indexOf(" ", start);
		int tmp = expr.indexOf("(", start);
		if (tmp >= 0 && (to < 0 || to > tmp)) {
			to = tmp;
		}
		tmp = expr.indexOf(")", start);
		if (tmp >= 0 && (to < 0 || to > tmp)) {
			to = tmp;
		}
		return to;
	}
	

	/**
	 * 用于应用变量前的查找
	 * @param start
	 * @param expr
	 * @return
	 */
	private int findTokenStart(int start, String expr) {
		if (StringUtils.isEmpty(expr)) {
			return -1;
		}
		// Mirrors findTokenEnd backwards: a start on "}", or inside a name whose "{" is later than
		// the last "}", steps back before the "{". For example, "3 * {rate}" from 9 returns 3, so
		// the token begins at 4.
		int left = expr.lastIndexOf("{", start);
		int right = expr.lastIndexOf("}", start);
		if (left >= 0) {
			if (left < right) {
				if (right == start) {
					start = left-1;
				}
			} else {
				start = left-1;
			}
		}
		int tmp = expr.lastIndexOf(" ", start);
		int from = expr.lastIndexOf("(", start);
		// A space wins when its index equals that of "("; ")" is taken only when it is strictly
		// later than both.
		if (tmp >= from) {
			from = tmp;
		} 
		tmp = expr.lastIndexOf(")", start);
		if (from < tmp) {
			from = tmp;
		}
		return from;
	}
	
	
	private String withParens(String s) {
		return s+"()";
	}

	/**
	 * Applies only when the token text is a braced name. The cursor loses two places when the
	 * probe was at the name's start and one place when it was inside the name; at the end it is
	 * unchanged.
	 */
	private void adjustCursorAfterOperand(Token token) {
		if (ExpressionUtil.isBraced(token.text)) {
			if (token.kind == Token.KIND_START) { //symbol {} cursor here
				cursor-="{}".length();
			} else if (token.kind == Token.KIND_INNER) { //inner }
				cursor-="}".length();
			}
		}
		
	}
	private void insertAtToken(Token token, String text) {
		// Inserts at the cursor's buffer position, not at the token's start.
		insertAtIndex(token.end, text);
	}
	private void replaceToken(Token token, String text) {
		// Uses the trimmed text length, so a space around the token is never overwritten.
		replaceRange(token.start, token.start+token.text.length(), text);
	}
	
	private void replaceTokenKeepPrefix(Token token, String text) {
		replaceRange(token.start, token.start+token.text.length(), token.text+text);
	}
	private void removeToken(Token token) {
		int to = token.start+token.text.length();
		// One space before the token goes with it, so "3 + 4" without its "4" becomes "3 +". The
		// space is kept when "(" follows the token, so that the "(" stays separated.
		if (token.start > 0 && " ".equals(buffer.substring(token.start-1, token.start))
				&& (to >= buffer.length() || !"(".equals(buffer.substring(to, to+1)))) {
			replaceRange(token.start-1, to, "");
		} else {
			replaceRange(token.start, to, "");
		}
		
	}
	private void removeLastChar(Token token) {
		if (token.text.length() <= 1) {
			removeToken(token);
		} else if (token.kind == Token.KIND_START) { //光标位于开头时删除首字符
			replaceRange(token.start, token.start+1, "");
			cursor++;
		} else {
			// Deletes the character just before the cursor, as a backspace would.
			replaceRange(token.end-1, token.end, "");
		}
	}
	private void insertAtIndex(int start, String text) {
		// Only the buffer is written; bufferText and displayText are refreshed by insertToken
		// after the handler returns.
		buffer.insert(start, text);
	}
	private void replaceRange(int start, int end, String str) {
		buffer.replace(start, end, str);
	}
}
