/*
 * Accumulates calculator key tokens one at a time into a readable expression string. The number
 * being typed lives in input, an exponent's mantissa in pending, committed text in expression, and
 * the operator or function text not yet committed in trailing. appendToken and appendAll break
 * multi-character tokens into single keys for applyToken, which dispatches on the key and then
 * rebuilds rawText through buildOutput and display through applySubstitutions. A binary operator
 * is written into expression only when the next operator, ')' or '=' arrives, and previousToken,
 * previousOperator and lastToken together decide which path a key takes. getFullText closes any
 * parentheses still open.
 */
package com.galvitor.talent.calc.editor;

import com.galvitor.talent.calc.CalcConstants;
import com.galvitor.talent.calc.CalcUtils;
import com.galvitor.talent.util.StringUtils;
import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import ch.obermuhlner.math.big.BigDecimalMath;

public class ExpressionEditor2 {

	public final static int NONE = -1;

	/** The default precision. */
	private static final int DEFAULT_PRECISION = 9;

	/** The default number format. */
	private static final String FORMAT_PATTERN = "#,###.";

	/**
	 * Set by handleEdit when a delete empties the entry or removes trailing text, and cleared at
	 * the top of applyToken by every key except delete; while set, buildOutput does not print the
	 * input after the expression.
	 */
	private boolean pendingSign = false;

	/**
	 * Set after each key that reaches the general branch of applyToken (operators, functions,
	 * parentheses, '='), so that prepareInput starts a fresh "0" entry on the next digit, dot,
	 * sign or exponent key.
	 */
	private boolean dirty = false;

	/**
	 * The precision.
	 */
	private int precision = DEFAULT_PRECISION;

	/**
	 * The last operator entered, if any.
	 */
	private String previousToken;

	/**
	 * Operand last used by a binary operator; resolvePending reuses it when '=' follows '=', so a
	 * repeated '=' applies the same operand again.
	 */
	private String pendingOperand;

	/**
	 * Running memory total, starting at 0: M+ and M- add or subtract the normalized input, MR
	 * copies it into input, MC resets it to 0.
	 */
	private BigDecimal memory;

	/**
	 * Reported by hasMemory; becomes true after M+ or M- and false after MC or init.
	 */
	private boolean memoryActive;

	/**
	 * The operator entered before the previous one, if any.
	 */
	private String previousOperator;

	/** The String buffer of the expression. */
	private StringBuilder expression;

	/** The last token added to the expression. */
	private String lastToken;

	/** Indicates if automatically adding brackets after entering operator. */
	private boolean autoBrackets = true;

	/** Indicates if adding brackets on the last operator entered. */
	private boolean wrapped = false;

	/** Indicates that an entry has been started. */
	private boolean ready = false;

	/**
	 * Starting number given to the constructor; init builds input from its toString, and
	 * resetValue sets it to 0 when a new calculation starts.
	 */
	private BigDecimal value;

	/**
	 * Characters of the number being typed (the exponent while pending is set), or a merged
	 * mantissa and exponent after flushPending; entry code puts "0" back when it empties.
	 */
	private StringBuilder input;

	/**
	 * Emptied together with input by clearInput.
	 */
	private StringBuilder mirror;

	/**
	 * Mantissa held while the exponent is typed into input; hasPending treats null and empty alike
	 * as no exponent entry in progress.
	 */
	private StringBuilder pending;

	/**
	 * Copy of the closed argument of the last applyToken call; while true, isClosing treats
	 * lastToken as a finished value that is printed as it stands.
	 */
	private boolean closed = false;

	private MathContext mathContext;

	private int maxDigits;

	/**
	 * Braced worksheet references received by appendToken, in arrival order and with duplicates
	 * kept; the substitution methods strip the braces to query the substitutor.
	 */
	private List<String> tokens;

	/**
	 * Count of '(' keys not yet closed: ')' is ignored at 0, getFullText appends that many closing
	 * labels, and handleEdit adjusts it when it drops a trailing parenthesis.
	 */
	private int openParens;
	
	/**
	 * Optional; while null, display is the same text as rawText.
	 */
	private Worksheet substitutor;

	/**
	 * rawText after worksheet substitution, rebuilt at the end of each applyToken; null until the
	 * first key.
	 */
	private String display;

	/**
	 * Output of buildOutput from the last applyToken, used by buildSelection to locate words
	 * around the caret.
	 */
	private String rawText;

	/**
	 * Position in display; a value equal to display.length() - 1 is treated as the end by the
	 * caret helpers.
	 */
	private int caret = 0;
	
	/**
	 * Operator or function text waiting to be committed; appendWithSpacing writes it through
	 * symbolToName before the next value and then stores the new pending text here.
	 */
	private String trailing;
	
	/**
	 * new BigDecimal throws NumberFormatException when the text is not a decimal number.
	 */
	public ExpressionEditor2(String text) {
		this.value = new BigDecimal(text);
		init();
	}

	/**
	 * The value must be non-null, because init calls value.toString().
	 */
	public ExpressionEditor2(BigDecimal value) {
		this.value = value;
		init();
	}

	public ExpressionEditor2() {
		this("0");
	}

	/**
	 * Sets the editing buffers and flags to their starting state with input showing
	 * value.toString(); pending, closed, display and rawText are left untouched here.
	 */
	private void init() {
		input = new StringBuilder(value.toString());
		mirror = new StringBuilder(input.toString());
		previousToken = "";
		lastToken = "";
		pendingOperand = "";
		dirty = false;
		precision = DEFAULT_PRECISION;
		// With the default precision of 9 this is 12. appendNumber and appendDecimal only accept a
		// character while input is shorter than 11.
		maxDigits = precision + 3;
		// With precision 9, pi and e are rounded half-up to 10 significant digits.
		mathContext = new MathContext(precision + 1, RoundingMode.HALF_UP);
		memory = new BigDecimal(0);
		memoryActive = false;
		StringBuilder p = new StringBuilder(FORMAT_PATTERN);
		for (int i = 0; i < precision; i ++)
			p.append("#");
		expression = new StringBuilder();
		trailing = "";
		wrapped = false;
		tokens = new ArrayList<String>();
		openParens = 0;
	}

	/**
	 * Returns only the current entry, not the expression built so far.
	 */
	public String getText() {
		return input.toString();
	}

	public String getDisplay() {
		return display;
	}
	
	public void setCaret(int caret) {
		this.caret = caret;
	}

	/**
	 * Appends one closing-paren label for each parenthesis still open, so a full text never ends
	 * with unclosed brackets.
	 */
	public String getFullText() {
		StringBuilder expr = new StringBuilder(buildOutput());
		for (int i = openParens; i > 0; i--)
			expr.append(CalcConstants.LABEL_CLOSE_PAREN);
		return expr.toString();
	}

	/**
	 * Prints the expression and trailing prefix, then either the exponent entry, or the current
	 * input (or the closing lastToken), unless a delete emptied the entry or lastToken is neither
	 * editable nor closing. Parts are separated by a space except right after an open-paren label.
	 */
	private String buildOutput() {
		StringBuilder expr = new StringBuilder();
		boolean emptyBuf = true;
		String text = buildExpressionPrefix();
		if (!StringUtils.isEmpty(text)) {
			expr.append(text);
			emptyBuf = false;
		}
		if (hasPending()) {
			if (!emptyBuf && !expr.toString().endsWith(CalcConstants.LABEL_OPEN_PAREN))
				expr.append(" ");
			expr.append(CalcUtils.appendExponent(pending.toString(), input.toString()));
		} else if (!pendingSign && (CalcUtils.isEditableKey(lastToken) || isClosing(lastToken))) {
			if (!emptyBuf && !expr.toString().endsWith(CalcConstants.LABEL_OPEN_PAREN))
				expr.append(" ");
			if (isClosing(lastToken))
				expr.append(lastToken);
			else
				expr.append(input.toString());
		}
		return expr.toString();
	}
	
	/**
	 * Takes effect at the next applyToken, when display is rebuilt.
	 */
	public void setSubstitutor(Worksheet substitutor) {
		this.substitutor = substitutor;
	}

	/**
	 * A null or empty list adds nothing.
	 */
	public void appendAll(List<String> tokens) {
		if (tokens != null && !tokens.isEmpty()) {
			for (String token : tokens)
				this.appendToken(token);
		}
	}

	/**
	 * Empty tokens are ignored, and single characters other than a braced reference go straight to
	 * applyToken.
	 */
	public void appendToken(String token) {
		if (!StringUtils.isEmpty(token)) {
			// A braced reference is recorded and applied with closed set: input resets to 0, while
			// the reference stands as lastToken and is printed in its place.
			if (token.startsWith("{")) {
				tokens.add(token);
				applyToken(token, true);
			} else if (token.length() >= 2 && StringUtils.isNumeric(token)) {
				appendDigits(token);
			} else if (CalcUtils.isScientific(token)) {
				int index = token.indexOf("e+");
				if (index >= 0) {
					appendDigits(token.substring(0, index));
					applyToken(CalcConstants.LABEL_ENG, false);
					appendDigits(token.substring(index + "e+".length(), token.length()));
				} else {
					index = token.indexOf("e-");
					appendDigits(token.substring(0, index));
					applyToken(CalcConstants.LABEL_ENG, false);
					applyToken(CalcConstants.LABEL_NEGATIVE_POSITIVE, false);
					appendDigits(token.substring(index + "e-".length(), token.length()));
				}
			} else {
				applyToken(token, false);
			}
		}
	}

	/**
	 * Each character is applied as a separate key that is not closed.
	 */
	private void appendDigits(String text) {
		for (int i = 0; i < text.length(); i++)
			applyToken(text.substring(i, i + 1), false);
	}

	/**
	 * Entry keys (digits, dot, sign, ENG, delete, clear, CE, MC) edit input directly; every other
	 * key first folds an exponent entry into input and then writes to the expression or just
	 * records the key. Afterwards closed is stored and rawText and display are rebuilt.
	 */
	private void applyToken(String token, boolean closed) {
		boolean isTrailing = false;
		boolean updatePrevious = true;
		// Any key except delete ends the state in which the last delete emptied the entry.
		if (!CalcConstants.LABEL_DELETE.equals(token))
			pendingSign = false;
		if (!StringUtils.isEmpty(token)) {
			if (isNumberToken(token)) {
				appendNumber(token);
			} else if (CalcConstants.LABEL_DOT.equals(token)) {
				appendDecimal(token);
			} else if (CalcConstants.LABEL_NEGATIVE_POSITIVE.equals(token)) {
				toggleSign(token);
			} else if (CalcConstants.LABEL_ENG.equals(token)) {
				startPendingEntry(token);
			} else if (CalcConstants.LABEL_DELETE.equals(token)) {
				handleEdit(token);
			} else if (CalcConstants.LABEL_CANCEL.equals(token)) {
				handleClearAll(token);
			} else if (CalcConstants.LABEL_CE.equals(token)) {
				handleClearEntry(token);
			} else if (CalcConstants.LABEL_MEMORY_CANCEL.equals(token)) {
				handleMemoryClear(token);
			} else {
				// Merges mantissa and exponent first, so the following step sees them as one
				// number.
				flushPending();
				// A braced reference replaces the entry and does not become previousToken.
				if (closed) {
					handleZero(token);
					updatePrevious = false;
				} else if (CalcConstants.LABEL_SQUARE.equals(token)) {
					handleOperator(token);
					updatePrevious = false;
				} else if (CalcConstants.LABEL_SQRT.equals(token)) {
					handleOperator(token);
					updatePrevious = false;
				} else if (CalcConstants.LABEL_SIN.equals(token)) {
					handleOperator(token);
					updatePrevious = false;
				} else if (CalcConstants.LABEL_COS.equals(token)) {
					handleOperator(token);
					updatePrevious = false;
				} else if (CalcConstants.LABEL_TAN.equals(token)) {
					handleOperator(token);
					updatePrevious = false;
				} else if (CalcConstants.LABEL_ARCSIN.equals(token)) {
					handleOperator(token);
					updatePrevious = false;
				} else if (CalcConstants.LABEL_ARCCOS.equals(token)) {
					handleOperator(token);
					updatePrevious = false;
				} else if (CalcConstants.LABEL_ARCTAN.equals(token)) {
					handleOperator(token);
					updatePrevious = false;
				} else if (CalcConstants.LABEL_SINH.equals(token)) {
					handleOperator(token);
					updatePrevious = false;
				} else if (CalcConstants.LABEL_COSH.equals(token)) {
					handleOperator(token);
					updatePrevious = false;
				} else if (CalcConstants.LABEL_TANH.equals(token)) {
					handleOperator(token);
					updatePrevious = false;
				} else if (CalcConstants.LABEL_RECIPROCAL.equals(token)) {
					handleOperator(token);
					updatePrevious = false;
				} else if (CalcConstants.LABEL_CUBE.equals(token)) {
					handleOperator(token);
					updatePrevious = false;
				} else if (CalcConstants.LABEL_MEMORY_PLUS.equals(token)) {
					handleMemoryAdd(token);
					updatePrevious = false;
				} else if (CalcConstants.LABEL_MEMORY_MINUS.equals(token)) {
					handleMemorySubtract(token);
					updatePrevious = false;
				} else if (CalcConstants.LABEL_MEMORY_RESULT.equals(token)) {
					handleMemoryRecall(token);
					updatePrevious = false;
				} else if (CalcConstants.LABEL_PI.equals(token)) {
					insertPi(token);
					updatePrevious = false;
				} else if (CalcConstants.LABEL_E.equals(token)) {
					insertE(token);
					updatePrevious = false;
				} else if (CalcConstants.LABEL_LN.equals(token)) {
					handleOperator(token);
					updatePrevious = false;
				} else if (CalcConstants.LABEL_LOG.equals(token)) {
					handleOperator(token);
					updatePrevious = false;
				} else if (CalcConstants.LABEL_FACTORIAL.equals(token)) {
					handleOperator(token);
					updatePrevious = false;
				} else if (CalcConstants.LABEL_HYP.equals(token)) {
					updatePrevious = false;
				} else if (CalcConstants.LABEL_FN.equals(token)) {
					updatePrevious = false;
				} else if (CalcConstants.LABEL_CLOSE_PAREN.equals(token)) {
					if (openParens <= 0)
						return;
					if (CalcUtils.isOperatorName(previousToken))
						dispatchOperator(previousToken, token);
					else if (CalcUtils.isOperatorName(previousOperator))
						dispatchOperator(previousOperator, token);
					else
						appendWithSpacing(resolveResult(input.toString()), token, token);
					lastToken = token;
					openParens--;
				} else if (CalcConstants.LABEL_OPEN_PAREN.equals(token)) {
					// '(' is accepted only right after an operator, after another '(', or in the
					// zero state, and never right after ')'; it is kept as trailing text rather
					// than written at once.
					if (isLastClose() || (!CalcUtils.isOperatorName(lastToken) && !CalcConstants.LABEL_OPEN_PAREN.equals(lastToken) && !isZeroState()))
						return;
					appendWithSpacing("", token, token);
					lastToken = token;
					openParens++;
				} else if (CalcConstants.LABEL_EQUAL.equals(token)) {
					// Completes the last binary operation, then empties expression and trailing.
					if (CalcUtils.isOperatorName(previousToken))
						dispatchOperator(previousToken, token);
					else
						dispatchOperator(previousOperator, token);
					clearPendingBuffers();
					lastToken = token;
				} else if (StringUtils.isEmpty(previousToken) || CalcConstants.LABEL_EQUAL.equals(previousToken) || CalcConstants.LABEL_OPEN_PAREN.equals(previousToken)
						|| CalcConstants.LABEL_CLOSE_PAREN.equals(previousToken)) {
					appendWithSpacing(resolveResult(input.toString()), token, token);
					lastToken = token;
				} else if (CalcUtils.isOperatorName(previousToken) && (!CalcUtils.isOperatorName(lastToken))) {
					dispatchOperator(previousToken, token);
				} else {
					// Two operators in a row: the newer one replaces the trailing text, and
					// previousOperator is left unchanged so its precedence still counts.
					isTrailing = true;
					setPendingToken(token);
					addParenthesesIfNeeded(token, previousOperator);
					lastToken = token;
				}
				// previousOperator keeps the operator before the newest one. This lets ')' and '='
				// fall back to it.
				if (!isTrailing && CalcUtils.isOperatorName(previousToken))
					previousOperator = previousToken;
				if (updatePrevious) {
					previousToken = token;
				}
				// Makes the next entry key start a new number.
				dirty = true;
			}
			// wrapped only survives while operators follow one another; any other key lets
			// automatic brackets apply again.
			if (!CalcUtils.isOperatorName(token)) {
				unmarkWrapped();
			}
			this.closed = closed;
			rawText = buildOutput();
			display = applySubstitutions(rawText);
		}
	}

	/**
	 * clearAllState zeroes value before input is rebuilt from it, so afterwards both value and
	 * input are "0"; memory is kept.
	 */
	public void clear() {
		restoreValue();
	}

	public boolean hasMemory() {
		return memoryActive;
	}

	private void appendNumber(String digit) {
		// Ignored right after ')'.
		if (!isLastClose()) {
			prepareInput();
			// With maxDigits 12 the entry is capped at 11 characters, sign and dot included.
			if (input.length() < maxDigits - 1) {
				// A lone "0" or "-0" is replaced rather than extended, so "-0" followed by 7 gives
				// "-7".
				if ("0".equals(input.toString()))
					input.replace(0, 1, digit);
				else if (input.length() == 2 && input.toString().startsWith("-") && "0".equals(input.toString().substring(1)))
					input.replace(1, 2, digit);
				else
					input.append(digit);
				lastToken = digit;
			}
		}
	}

	private void appendDecimal(String token) {
		// Ignored after ')', during exponent entry, or when the entry already has a dot.
		if (!isLastClose() && !hasPending()) {
			prepareInput();
			if (input.length() < maxDigits - 1 && !containsDecimal(getText())) {
				this.input.append(token);
				this.lastToken = token;
			}
		}
	}

	private void toggleSign(String token) {
		if (!isLastClose()) {
			prepareInput();
			// Flips a leading '-', so "12" becomes "-12" and back; during exponent entry this acts
			// on the exponent.
			if ("-".equals(input.substring(0, 1)))
				input.deleteCharAt(0);
			else
				input.insert(0, "-");
			lastToken = token;
		}
	}

	/**
	 * Moves the current input into the mantissa buffer and starts entering the exponent.
	 */
	private void startPendingEntry(String token) {
		if (!isLastClose()) {
			// Taken before prepareInput, which may reset input to "0", so the mantissa is the
			// value shown before ENG was pressed.
			String temp = input.toString();
			prepareInput();
			pending = new StringBuilder(temp);
			clearInput();
			// The exponent starts at 0.
			input.append("0");
			lastToken = token;
		}
	}

	/**
	 * Combines mantissa and exponent through CalcUtils.appendExponent into input and ends the
	 * exponent entry.
	 */
	private void flushPending() {
		if (hasPending()) {
			String e = CalcUtils.appendExponent(pending.toString(), input.toString());
			clearInput();
			input.append(e);
			pending = null;
		}
	}

	private boolean hasPending() {
		return pending != null && pending.length() != 0;
	}

	/**
	 * Called before an entry key edits input. After a non-entry key, the number restarts at "0";
	 * after '=', value, expression and trailing are also cleared, and after a function key its
	 * trailing text is dropped.
	 */
	private void prepareInput() {
		if (dirty) {
			resetDirty();
			input.append("0");
			if (CalcConstants.LABEL_EQUAL.equals(previousToken))
				resetValue();
			if (CalcUtils.isFunctionName(lastToken))
				setPendingToken("");
		}
		setReady(true);
	}

	/**
	 * @param ready
	 *            the ready to set
	 */
	public void setReady(boolean ready) {
		this.ready = ready;
	}

	/**
	 * @return the ready
	 */
	public boolean isReady() {
		return ready;
	}

	public BigDecimal getValue() {
		return value;
	}

	/**
	 * Names other than the five binary operators, null included, leave everything unchanged.
	 */
	private void dispatchOperator(String operator, String token) {
		if (CalcConstants.LABEL_PLUS.equals(operator))
			applyPlus(token);
		else if (CalcConstants.LABEL_MINUS.equals(operator))
			applyMinus(token);
		else if (CalcConstants.LABEL_PRODUCT.equals(operator))
			applyProduct(token);
		else if (CalcConstants.LABEL_DIVIDE.equals(operator))
			applyDivide(token);
		else if (CalcConstants.LABEL_POWER.equals(operator))
			applyPower(token);
	}

	/**
	 * Normalizes the typed operand (or reuses the stored one on a repeated '='), writes it (or the
	 * closing token) after the expression, makes token the new trailing text and then checks
	 * precedence against previousToken. The other four apply methods follow the same steps.
	 */
	private void applyPlus(String token) {
		String number = input.toString();
		number = this.resolvePending(this.normalizeNumber(number), token);
		String result = this.resolveResult(number);
		this.appendWithSpacing(result, token, token);
		addParenthesesIfNeeded(token, previousToken);
		this.lastToken = token;
	}

	private void applyMinus(String token) {
		String number = input.toString();
		number = this.resolvePending(this.normalizeNumber(number), token);
		String result = this.resolveResult(number);
		this.appendWithSpacing(result, token, token);
		addParenthesesIfNeeded(token, previousToken);
		this.lastToken = token;
		this.pendingOperand = number;
	}

	private void applyProduct(String token) {
		String number = input.toString();
		number = this.resolvePending(this.normalizeNumber(number), token);
		String result = this.resolveResult(number);
		this.appendWithSpacing(result, token, token);
		addParenthesesIfNeeded(token, previousToken);
		this.lastToken = token;
		this.pendingOperand = number;
	}

	private void applyDivide(String token) {
		String number = input.toString();
		number = this.resolvePending(this.normalizeNumber(number), token);
		String result = this.resolveResult(number);
		this.appendWithSpacing(result, token, token);
		addParenthesesIfNeeded(token, previousToken);
		this.lastToken = token;
		this.pendingOperand = number;
	}

	/**
	 * Unlike the other binary operators, power never triggers automatic brackets.
	 */
	private void applyPower(String token) {
		String number = input.toString();
		number = this.resolvePending(this.normalizeNumber(number), token);
		String result = this.resolveResult(number);
		this.appendWithSpacing(result, token, token);
		this.lastToken = token;
		this.pendingOperand = number;
	}

	private String resolveResult(String number) {
		// When lastToken counts as closing, that token is written instead of the number.
		return this.isClosing(lastToken) ? lastToken : number;
	}

	private boolean isClosing(String text) {
		// While closed is set, every text counts as closing.
		return CalcUtils.isSpecialKey(text) || closed;
	}

	/**
	 * On a second '=' right after '=', the stored operand (the 3 from 2 + 3, for example) is used
	 * instead of the input; in every other case the input becomes the stored operand.
	 */
	private String resolvePending(String number, String token) {
		if (CalcConstants.LABEL_EQUAL.equals(token) && !StringUtils.isEmpty(pendingOperand) && CalcConstants.LABEL_EQUAL.equals(previousToken))
			number = pendingOperand;
		else
			this.pendingOperand = number;
		return number;
	}

	private void handleEdit(String token) {
		// Cleared so that the next digit continues the entry instead of starting a new one.
		dirty = false;
		if (hasPending()) {
			// An exponent reduced to a sign and one digit, such as "+3", ends the exponent entry
			// and brings the mantissa back.
			if ((input.length() == 2 && (input.toString().startsWith("-") || input.toString().startsWith("+")))) {
				clearInput();
				input.append(pending.toString());
				pending = null;
				pendingSign = false;
			} else if (pendingSign) {
				clearInput();
				input.append(pending.toString());
				pending = null;
				pendingSign = false;
			} else {
				pendingSign = deleteLastChar(input);
				if (pendingSign) {
					clearInput();
					input.append(pending.toString());
					pending = null;
					pendingSign = false;
				}
			}
		} else if (CalcUtils.isScientific(input.toString())) {
			String temp = input.toString();
			int index = temp.indexOf("e+");
			if (index >= 0) {
				pending = new StringBuilder();
				pending.append(temp.substring(0, index));
				clearInput();
				input.append(temp.substring(index + "e+".length() - 1, temp.length()));
			} else {
				index = temp.indexOf("e-");
				pending = new StringBuilder();
				pending.append(temp.substring(0, index));
				clearInput();
				input.append(temp.substring(index + "e-".length() - 1, temp.length()));
			}
			if ((input.length() == 2 && (input.toString().startsWith("-") || input.toString().startsWith("+")))) {
				clearInput();
				input.append(pending.toString());
				pending = null;
				pendingSign = false;
			} else if (pendingSign) {
				clearInput();
				input.append(pending.toString());
				pending = null;
				pendingSign = false;
			} else {
				pendingSign = deleteLastChar(input);
			}
		} else if ((CalcUtils.isEditableKey(lastToken) && !pendingSign) || this.isClosing(lastToken)) {
			if (isClosing(lastToken)) {
				clearInput();
				input.append("0");
				pendingSign = true;
			} else if (input.toString().endsWith("}")) {
				clearInput();
				input.append("0");
				pendingSign = true;
			} else {
				pendingSign = deleteLastChar(input);
			}
		} else if (!StringUtils.isEmpty(trailing) && !StringUtils.isEmpty(trailing)) {
			if (trailing.endsWith(")")) {
				openParens += 1;
			} else if (trailing.endsWith("(")) {
				openParens -= 1;
			}
			setPendingToken("");
			pendingSign = true;
		}
		// Entry emptied and nothing trailing: the previous expression token is popped. A number or
		// reference goes back into input for editing (a reference also sets closed and dirty);
		// anything else becomes trailing text again.
		if (StringUtils.isEmpty(trailing) && pendingSign) {
			String token2 = popLastToken();
			if (!StringUtils.isEmpty(token2)) {
				String last = token2.substring(token2.length() - 1, token2.length());
				if (CalcUtils.isEditableKey(last) || last.equals("}")) {
					clearInput();
					input.append(token2);
					pendingSign = false;
					if (last.equals("}")) {
						closed = true;
						dirty = true;
					}
				} else {
					setPendingToken(token2);
					pendingSign = true;
				}
			}
		}
		this.lastToken = token;
	}

	/**
	 * Removes the last token from the expression and returns it.
	 */
	private String popLastToken() {
		String text = expression.toString();
		if (StringUtils.isEmpty(text)) {
			text = "";
		} else {
			// Scans left from the closing bracket, counting brackets until the matching '(' is
			// found. "(2 + 3)" gives up only its ')', while "2 + sin(3)" gives up "sin(3)" and
			// leaves "2 +".
			if (text.endsWith(")")) {
				int pos = text.length() - 1;
				int parentheses = 1;
				while (pos >= 1) {
					String item = text.substring(pos - 1, pos);
					if (item.endsWith(")")) {
						++parentheses;
					} else if (item.endsWith("(")) {
						--parentheses;
					}
					if (parentheses == 0) {
						String left = text.substring(0, pos - 1);
						if (pos == 1) {
							this.expression.setLength(0);
							this.expression.append(text.substring(0, text.length() - 1));
							return ")";
						}
						if (left.endsWith(" ")) {
							this.expression.setLength(0);
							this.expression.append(text.substring(0, text.length() - 1));
							return ")";
						}
						int n = left.lastIndexOf(" ");
						if (n < 0) {
							n = left.lastIndexOf("(");
							if (n < 0) {
								this.expression.setLength(0);
								return text;
							}
							this.expression.setLength(0);
							this.expression.append(text.substring(0, n));
							return text.substring(n + 1);
						}
						this.expression.setLength(0);
						this.expression.append(text.substring(0, n));
						return text.substring(n + 1);
					}
					--pos;
				}
			}
			// Otherwise the last word is cut off; for "2 + 3" the expression becomes "2 +" and "3"
			// is returned.
			this.expression.setLength(0);
			String item = lastTokenOf(text);
			this.expression.append(text.substring(0, text.length() - item.length()));
			text = item.trim();
		}
		return text;
	}

	/**
	 * Returns the last token of the given text.
	 */
	private String lastTokenOf(String text) {
		// A text ending in '(' yields just "("; otherwise the result is the word after the last
		// space, with that space kept, the part after the last '(', or the whole text.
		if (text.endsWith("(")) {
			text = "(";
		} else {
			while (text.endsWith(" ")) {
				text = text.substring(0, text.length() - 1);
			}
			int n = text.lastIndexOf(" ");
			if (n < 0) {
				n = text.lastIndexOf("(");
				if (n >= 0) {
					text = text.substring(n + 1);
				}
			} else {
				text = text.substring(n);
			}
		}
		return text;
	}

	/**
	 * Deletes the last character of the builder.
	 * 
	 * @return <code>true</code> if the builder became empty and was reset to "0".
	 */
	private boolean deleteLastChar(StringBuilder builder) {
		boolean result = true;
		// A two-character negative never shrinks to a bare "-": "-7" becomes "-0", and "-0"
		// becomes "0".
		if (builder.length() == 2 && builder.toString().startsWith("-")) {
			if (builder.toString().endsWith("0")) {
				clearInput();
				builder.append("0");
			} else {
				builder.replace(1, 2, "0");
			}
		} else {
			builder.delete(builder.length() - 1, builder.length());
		}
		// Returns true only when the builder emptied and was refilled, as when "5" becomes "0".
		if (builder.length() <= 0) {
			builder.append("0");
		} else {
			result = false;
		}
		return result;
	}

	/**
	 * Does the same as clear and also records the key.
	 */
	private void handleClearAll(String token) {
		restoreValue();
		lastToken = token;
	}

	/**
	 * Resets only the current entry to "0"; expression, trailing text and memory stay.
	 */
	private void handleClearEntry(String token) {
		clearInput();
		input = new StringBuilder("0");
		lastToken = token;
		setReady(false);
	}

	private void handleMemoryClear(String token) {
		memory = new BigDecimal(0);
		memoryActive = false;
	}

	/**
	 * The normalized input is parsed with new BigDecimal, which throws NumberFormatException on
	 * text it cannot parse.
	 */
	private void handleMemoryAdd(String token) {
		String current = this.normalizeNumber(input.toString());
		memory = memory.add(new BigDecimal(current));
		memoryActive = true;
	}

	private void handleMemorySubtract(String token) {
		String current = this.normalizeNumber(input.toString());
		memory = memory.subtract(new BigDecimal(current));
		memoryActive = true;
	}

	/**
	 * Replaces the entry with the memory value; memoryActive is left unchanged.
	 */
	private void handleMemoryRecall(String token) {
		this.clearInput();
		input.append(this.normalizeNumber(memory.toString()));
	}

	private void insertPi(String token) {
		// Ignored after ')'; after '=' a new calculation begins before pi is inserted at
		// mathContext precision.
		if (!isLastClose()) {
			clearInput();
			if (CalcConstants.LABEL_EQUAL.equals(previousToken))
				clearAllState();
			input.append(BigDecimalMath.pi(mathContext));
			lastToken = token;
		}
	}

	private void insertE(String token) {
		if (!isLastClose()) {
			clearInput();
			if (CalcConstants.LABEL_EQUAL.equals(previousToken))
				clearAllState();
			input.append(BigDecimalMath.e(mathContext));
			lastToken = token;
		}
	}

	/**
	 * Used for braced references: the entry becomes "0" because the reference itself is printed
	 * through lastToken.
	 */
	private void handleZero(String token) {
		if (!isLastClose()) {
			clearInput();
			if (CalcConstants.LABEL_EQUAL.equals(previousToken))
				clearAllState();
			input.append("0");
			lastToken = token;
		}
	}

	private void restoreValue() {
		clearAllState();
		resetDirty();
		input = new StringBuilder(value.toString());
	}

	/**
	 * Also empties input, so each caller puts a number back afterwards.
	 */
	private void resetDirty() {
		clearInput();
		dirty = false;
	}

	/**
	 * Resets the calculation, including value, expression, trailing, operator history, exponent
	 * entry and parenthesis count, but leaves input, memory, worksheet tokens and the substitutor
	 * alone.
	 */
	private void clearAllState() {
		resetValue();
		unmarkWrapped();
		clearPendingBuffers();
		setReady(false);
		previousToken = "";
		lastToken = "";
		pendingOperand = "";
		closed = false;
		pending = null;
		openParens = 0;
	}

	/**
	 * Also empties expression and trailing.
	 */
	private void resetValue() {
		value = new BigDecimal(0);
		clearPendingBuffers();
	}

	private void clearInput() {
		input.delete(0, input.length());
		mirror.delete(0, mirror.length());
	}

	/**
	 * Determines if the specified <code>String</code> contains a <code>'.'</code>
	 * character.
	 * 
	 * @param number
	 *            the <code>String</code> to test.
	 * @return <code>true</code> if the <code>String</code> contains the
	 *         <code>'.'</code> character; <code>false</code> otherwise.
	 */
	private boolean containsDecimal(String number) {
		return number.indexOf(".") < 0 ? false : true;
	}

	/**
	 * Determines if the specified token is a digit key.
	 * 
	 * @param token
	 *            the token to test.
	 * @return <code>true</code> if the token is a digit key;
	 *         <code>false</code> otherwise.
	 */
	private boolean isNumberToken(String token) {
		return CalcUtils.isDigitKey(token);
	}

	/**
	 * Only text with a '.' and no 'e' is changed: after '0' characters are trimmed, a lone '.'
	 * becomes 0, a trailing '.' is dropped, a leading '.' gets a 0, and '-' is restored unless the
	 * result is 0. For example, "-0." ends as "0".
	 */
	private String normalizeNumber(String token) {
		String result = token;
		if (token.indexOf(".") >= 0 && token.toLowerCase().indexOf("e") < 0) {
			String sign = "+";
			if (token.startsWith("-")) {
				sign = "-";
				token = token.substring(1);
			}
			result = StringUtils.trimChar(token, '0');
			if (!StringUtils.isEmpty(result)) {
				if (result.equals("."))
					result = "0";
				else if (result.endsWith("."))
					result = result.substring(0, result.length() - 1);
				else if (result.startsWith("."))
					result = "0" + result;
				if (StringUtils.isEmpty(result))
					result = "0";
			} else {
				result = "0";
			}
			if (!"0".equals(result) && "-".equals(sign))
				result = sign + result;
		}
		return result;
	}

	private void setPendingToken(String token) {
		trailing = token;
	}

	/**
	 * Commits the old trailing text through symbolToName, then value, then stores pending as the
	 * new trailing text. value is skipped after ')' unless the expression is empty, and right
	 * after a function key, whose text already contains the value.
	 */
	private void appendWithSpacing(String value, String pending, String extra) {
		String text = expression.toString();
		if (!StringUtils.isEmpty(trailing)) {
			if (expression.length() != 0 && (!text.endsWith(CalcConstants.LABEL_OPEN_PAREN) && !CalcConstants.LABEL_CLOSE_PAREN.equals(trailing)))
				expression.append(" ");
			expression.append(CalcUtils.symbolToName(trailing));
			setPendingToken("");
		}
		if (!StringUtils.isEmpty(value) && (!endsWithClose() || expression.length() == 0) && !CalcUtils.isFunctionName(lastToken)) {
			text = expression.toString();
			if (expression.length() != 0 && !text.endsWith(CalcConstants.LABEL_OPEN_PAREN))
				expression.append(" ");
			expression.append(value);
		}
		setPendingToken(pending);
	}

	/**
	 * When CalcUtils.comparePrecedence(token, lastOperator) is positive, the whole expression so
	 * far is bracketed once; wrapped blocks a second wrap until a non-operator key arrives.
	 */
	private void addParenthesesIfNeeded(String token, String lastOperator) {
		if (CalcUtils.isOperatorName(token) && !isWrapped() && autoBrackets && !StringUtils.isEmpty(lastOperator)) {
			if (CalcUtils.comparePrecedence(token, lastOperator) > 0) {
				wrapExpression("(", ")");
				markWrapped();
			}
		}
	}

	/**
	 * Touches only expression, not the trailing text.
	 */
	private void wrapExpression(String front, String back) {
		expression.insert(0, front);
		expression.append(back);
	}

	private boolean isWrapped() {
		return wrapped;
	}

	private void markWrapped() {
		wrapped = true;
	}

	private void unmarkWrapped() {
		wrapped = false;
	}

	private boolean isLastClose() {
		return CalcConstants.LABEL_CLOSE_PAREN.equals(lastToken);
	}

	private boolean endsWithClose() {
		return expression.toString().endsWith(CalcConstants.LABEL_CLOSE_PAREN);
	}

	/**
	 * Ignored while lastToken is ')'. When previousToken is ')', the whole expression is wrapped
	 * with the function name, with brackets added unless it already starts with '('. After another
	 * function the new one is applied to the trailing text, nesting them; otherwise the function
	 * applied to the current value becomes the trailing text.
	 */
	private void handleOperator(String token) {
		if (!isLastClose()) {
			if (CalcConstants.LABEL_CLOSE_PAREN.equals(previousToken)) {
				String text = buildExpressionPrefix();
				if (text.startsWith(CalcConstants.LABEL_OPEN_PAREN))
					wrapExpression(CalcUtils.symbolToName(token), "");
				else
					wrapExpression(CalcUtils.symbolToName(token) + CalcConstants.LABEL_OPEN_PAREN, CalcConstants.LABEL_CLOSE_PAREN);
			} else if (CalcUtils.isFunctionName(lastToken)) {
				setPendingToken(CalcUtils.applyFunction(token, getTrailing()));
			} else {
				appendWithSpacing("", CalcUtils.applyFunction(token, resolveResult(input.toString())), "");
			}
			lastToken = token;
		}
	}

	private void clearPendingBuffers() {
		expression.delete(0, expression.length());
		trailing = "";
	}

	/**
	 * Gives the expression plus the trailing text spaced as buildOutput prints them, without the
	 * current entry.
	 */
	private String buildExpressionPrefix() {
		StringBuilder expr = new StringBuilder();
		boolean emptyBuf = true;
		if (!StringUtils.isEmpty(expression.toString())) {
			expr.append(expression.toString());
			emptyBuf = false;
		}
		if (!StringUtils.isEmpty(trailing)) {
			if (!emptyBuf && (!expr.toString().endsWith(CalcConstants.LABEL_OPEN_PAREN) && !CalcConstants.LABEL_CLOSE_PAREN.equals(trailing)))
				expr.append(" ");
			expr.append(CalcUtils.symbolToName(trailing));
		}
		return expr.toString();
	}

	private boolean isZeroState() {
		// True with no last key, with empty output, or when the output ends in "0" and lastToken
		// is not the 0 key.
		return StringUtils.isEmpty(lastToken) || StringUtils.isEmpty(buildOutput()) || (buildOutput().endsWith("0") && !"0".endsWith(lastToken));
	}
	
	private String getTrailing() {
		return trailing;
	}
	
	/**
	 * Replaces the worksheet references in the text with their values.
	 */
	private String applySubstitutions(String text) {
		if (substitutor != null && tokens != null && !tokens.isEmpty()) {
			for (String item : tokens) {
				// The braces are stripped to form the lookup name, so "{a}" asks for "a"; a
				// reference without a value stays as written.
				String value = substitutor.getValueOf(item.substring(1, item.length() -1));
				if (!StringUtils.isEmpty(value)) {
					text = StringUtils.replaceAll(text, item, value);
				}
			}
		}
		return text;
	}
	
	/**
	 * Returns the text after the last separator when the caret is at the end of the display.
	 */
	private String extractOverflow() {
		String text = null;
		// Only with the caret on the last character is the text after the last separator returned:
		// display "2 + 35" with caret 5 gives "35". In every other position the result is null.
		if (display.length() - 1 == caret) {
			StringBuilder builder = new StringBuilder();
			int index = findSplitIndex(display, builder);
			if (index >= 0) {
				text = display.substring(index + builder.length());
			}
		}
		restoreSubstitutions(display.substring(0, caret));
		return text;
	}
	
	/**
	 * Finds the last separator in the text and appends it to the builder.
	 * 
	 * @return the index of the separator, or -1 if there is none.
	 */
	private int findSplitIndex(String text, StringBuilder builder) {
		String splitter = " ";
		int i = text.lastIndexOf(splitter);
		int j = text.lastIndexOf("(");
		// The rightmost of space, '(' and ')' wins, and the builder receives that separator so the
		// caller can skip its length.
		if (i < j) {
			splitter = "(";
			i = j;
		}
		j = text.lastIndexOf(")");
		if (i < j) {
			splitter = ")";
			i = j;
		}
		if (i >= 0)
			builder.append(splitter);
		return i;
	}
	
	/**
	 * Builds the selection around the caret position.
	 */
	private Selection buildSelection() {
		Selection selection = null;
		if (!StringUtils.isEmpty(display) && !StringUtils.isEmpty(rawText)) {
			selection = new Selection();
			// Caret at the start: the text runs up to the first separator index, is a single
			// character when that index is 0, and is all of rawText when there is none.
			if (caret == 0) {
				selection.start = 0;
				selection.type = Selection.TYPE_START;
				int index = indexOfBreakAfter(0, rawText);
				if (index > 0) {
					selection.text = rawText.substring(0, index);
				} else if (index == 0) {
					selection.text = rawText.substring(0, ++index);
				} else {
					selection.text = rawText;
				}

			} else if (display.length() - 1 == caret) {
				selection.start = 0;
				selection.type = Selection.TYPE_END;
				int index = lastIndexOfBreakBefore(caret, rawText);
				if (index == caret) {
					selection.text = rawText.substring(index, display.length());
				} else if (index >= 0) {
					selection.text = rawText.substring(++index, display.length());
				} else {
					selection.text = rawText;
				}
			} else {
				// For an interior caret, references are restored on both sides so that positions
				// are counted in rawText terms; selection.end is the caret position in those
				// terms.
				String display2 = restoreSubstitutions(display.substring(0, caret));
				String display3 = restoreSubstitutions(display.substring(caret));
				int index1 = display2.length();
				int index2 = lastIndexOfBreakBefore(index1, display2);
				int index3 = indexOfBreakAfter(0, display3);
				selection.end = index1;
				// A separator just before the caret means the caret starts a word after a space
				// (START) or ends the word before it (END); a separator right after the caret
				// gives END, and any other case selects the surrounding word (MIDDLE).
				if (index2 == index1 - 1) {
					int index4 = indexOfBreakAfter(index1, rawText);
					String item = rawText.substring(index2, index1 - 1);
					if (" ".endsWith(item)) {
						selection.start = index1;
						selection.type = Selection.TYPE_START;
						if (index4 > index1) {
							selection.text = rawText.substring(index1, index4);
						} else if (index4 == index1) {
							selection.text = rawText.substring(index1, ++index4);
						} else {
							selection.text = rawText.substring(index1);
						}
					} else {
						selection.start = index2;
						selection.type = Selection.TYPE_END;
						selection.text = item;
					}
				} else if (index3 == 0) {
					String item = rawText.substring(index2 + 1, index1);
					selection.start = index2 + 1;
					selection.type = Selection.TYPE_END;
					selection.text = item;
				} else {
					int index4 = indexOfBreakAfter(index2 + 1, rawText);
					String item = rawText.substring(index2 + 1, index4);
					selection.start = index2 + 1;
					selection.type = Selection.TYPE_MIDDLE;
					selection.text = item;
				}
			}
		}

		return selection;
	}
	
	/**
	 * Returns the greatest index of a separator found from the given index, or -1.
	 */
	private int indexOfBreakAfter(int index, String text) {
		int result = -1;
		if (!StringUtils.isEmpty(text)) {
			int i = text.indexOf(" ", index);
			int j = text.indexOf("(", index);
			// For "sin(2) + 3" from 0, the first space is at 6, '(' at 3 and ')' at 5, so the
			// result is 6.
			if (i < j) {
				i = j;
			}
			j = text.indexOf(")", index);
			if (i < j) {
				i = j;
			}
			result = i;
		}
		return result;
	}
	
	/**
	 * Returns the index of the last separator at or before the given index, or -1.
	 */
	private int lastIndexOfBreakBefore(int index, String text) {
		int result = -1;
		if (!StringUtils.isEmpty(text)) {
			// Mirrors indexOfBreakAfter, searching backward from index and keeping the largest of
			// the three last positions.
			int i = text.lastIndexOf(" ", index);
			int j = text.lastIndexOf("(", index);
			if (i < j) {
				i = j;
			}
			j = text.lastIndexOf(")", index);
			if (i < j) {
				i = j;
			}
			result = i;
		}
		return result;
	}
	
	/**
	 * Replaces the worksheet values in the text with their references.
	 */
	private String restoreSubstitutions(String text) {
		// Maps each non-empty value back to its braced reference, in the order of tokens.
		if (substitutor != null && tokens != null && !tokens.isEmpty()) {
			for (String item : tokens) {
				String value = substitutor.getValueOf(item.substring(1, item.length() -1));
				if (!StringUtils.isEmpty(value)) {
					text = StringUtils.replaceAll(text, value, item);
				}
			}
		}
		return text;
	}
	
	private boolean isAtCaretEnd() {
		// Also true before anything has been displayed.
		return StringUtils.isEmpty(display) || display.length() - 1 == caret;
	}

	/**
	 * The selection in the text input widget.
	 */
	private class Selection {

		/**
		 * START selections begin at the caret or text start, END selections run up to the caret or
		 * text end, and MIDDLE selections cover the word around the caret.
		 */
		private static final int TYPE_START = 1;

		private static final int TYPE_MIDDLE = 2;

		private static final int TYPE_END = 3;

		private String extra;

		/**
		 * Positions are in rawText terms; end is set only for a caret inside the text.
		 */
		private int start;

		private int end;

		private String text;

		private int type;
	}
}
