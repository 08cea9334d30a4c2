/*
 * Drives a keypad calculator: each key label passed to pressKey edits the typed number, applies a
 * function, uses the memory register, or combines the running value with the typed number under a
 * pending binary operator. Results are computed with BigDecimal rounded to ten significant digits,
 * or with double for trigonometric, logarithmic, hyperbolic and root keys. Alongside the numbers
 * it builds readable expression text from a committed part, one pending token, and a
 * caller-supplied token list. Shared flags decide how the next key behaves: after any result key,
 * resultShown makes the next digit start a fresh number. Callers normally call pressKey once per
 * key, then formatDisplay and getFullExpression to render.
 */
package com.galvitor.talent.calc;

import com.galvitor.talent.common.util.MathUtils;
import com.galvitor.talent.util.StringUtils;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import ch.obermuhlner.math.big.BigDecimalMath;

public class Calculator {

	/**
	 * Significant digits for results; reset derives maxLength (12) and a MathContext of ten digits
	 * from it.
	 */
	private static final int DEFAULT_PRECISION=9;
    /**
     * reset appends nine '#' to this, giving grouping every three integer digits and up to nine
     * fraction digits; formatNumber only passes integer parts to the formatter.
     */
    private static final String DECIMAL_PATTERN="#,###.";
    /**
     * Set true after every key handled in the final branch of pressKey (operators, functions,
     * memory, constants); prepareInput then empties input before the next digit.
     */
    private boolean resultShown=false;
    private int precision=DEFAULT_PRECISION;
    /**
     * 最大显示长度
     */
    private int maxLength;
    /**
     * Read only by maybeWrapParens; no shown code sets it false.
     */
    private boolean autoParens=true;
    /**
     * Set once maybeWrapParens wraps the expression, so a chain of operators wraps at most once;
     * cleared after any non-operator key and by clearState.
     */
    private boolean parenOpen=false;
    /**
     * prepareInput sets it true and resetInput and clearState set it false; within this class it
     * is only read through isReplacingInput.
     */
    private boolean replacingInput=false;
    /**
     * Running result and left operand of the pending operator; each binary operation replaces it
     * with value op input.
     */
    private BigDecimal value;
    /**
     * 计算中间结果，最小的精确位数，因为涉及到两个数相除的情况，例如1和3相除，那得到1/3=0.3333333333.....
     * 所以中间精度要比precision大1位
     */
    private MathContext mathContext;
    private BigDecimal memory;
    /**
     * True after M+ or M-, false after MC, even when the stored sum is zero.
     */
    private boolean hasMemory;
    private DecimalFormat formatter;
    /**
     * 输入的原始字符串，一旦输入后，就在他的基础上进行后续的运算
     */
    private StringBuilder input;
    /**
     * Last text produced by formatDisplay; appendDigit measures its length, so the length limit
     * depends on formatDisplay having run after the previous key.
     */
    private StringBuilder formattedDisplay;
    /**
     * 执行运算前的锁定操作数
     */
    private String lastOperand;
    /**
     * 按键事件前的待执行操作符
     */
    private String pendingOperator;
    /**
     * 前一个操作符
     */
    private String previousOperator;
    /**
     * 用户最后一次按下的键名
     */
    private String lastKey;
    
    /**
     * 已拼接好的表达式文本
     */
	private StringBuilder expression;
    /**
     * 尚未追加到表达式中的最后一段文本（操作符或函数调用）
     */
    private String pendingToken;
    /**
     * Supplied by callers through addToken and addTokens and written before the expression text by
     * getFullExpression; only clearState empties it.
     */
    private List<String> tokens;

    /**
     * The text must parse as a BigDecimal, otherwise the constructor throws NumberFormatException
     * before any state is set.
     */
    public Calculator(String paramString) {
        this.value = new BigDecimal(paramString);
        reset();
    }

    public Calculator(BigDecimal paramBigDecimal) {
        this.value = paramBigDecimal;
        reset();
    }
    
    public Calculator() {
        this("0");
    }

    /**
     * Restores every field except value and previousOperator, which stays null until an operator
     * is recorded.
     */
    private void reset() {
        input = new StringBuilder(value.toString());
        formattedDisplay = new StringBuilder(input.toString());
        pendingOperator="";
        lastKey="";
        lastOperand="";
        resultShown=false;
        precision = DEFAULT_PRECISION;
        // Twelve characters: nine digits plus room for sign, point and exponent marks.
        maxLength = precision + 3;
        // One digit more than precision, so 1/3 is kept as 0.3333333333.
        mathContext=new MathContext(precision+1,RoundingMode.HALF_UP);
        memory=new BigDecimal(0);
        hasMemory=false;
        StringBuilder builder = new StringBuilder(DECIMAL_PATTERN);
        for(int i = 0; i < precision; i++) {
            builder.append("#");
        }
        formatter=new DecimalFormat(builder.toString());

        expression = new StringBuilder();
        pendingToken = "";
        tokens = new ArrayList<String>();
        parenOpen=false;
    }

    /**
     * Parsing as double only detects overflow: infinite text, such as the "Infinity" written by
     * showDoubleResult, makes clearAll reset the whole calculation and a signed infinity sign is
     * returned instead of the number.
     */
    public String formatDisplay() {
        try {
            double d = Double.valueOf(input.toString()).doubleValue();
            if (Double.isInfinite(d)){
                if (d == Double.NEGATIVE_INFINITY){
                    clearAll();
                    return "-\u221e";
                }else{
                    clearAll();
                    return "+\u221e";
                }
            }
            formattedDisplay = new StringBuilder(formatNumber(input.toString()));
        } catch (Exception ex) {
            formattedDisplay = new StringBuilder(formatNumber(input.toString()));
        }
        return formattedDisplay.toString();
    }

    /**
     * 用户不断按下的键，拼成的原始字符串，
     * 此时还没有经过科学计数法简化
     */
	public String getRawInput(){
    	return input.toString();
    }
    
    public String getOperator(){
    	// An empty pending operator is reported as the equals label, so callers never see an empty
    	// operator.
    	return StringUtils.isEmpty(pendingOperator)?CalcConstants.LABEL_EQUAL:pendingOperator;
    }

    public void setOperator(String paramString) {
    	 // previousOperator only ever holds a binary operator name; setting a non-operator keeps
    	 // the older one.
    	 if(CalcUtils.isOperatorName(pendingOperator)){
         	previousOperator=pendingOperator;
         }
        pendingOperator=paramString;
    }
    
    /**
     * Joins the non-empty tokens and then the expression text with single spaces, but adds no
     * space directly after the open-paren label; flag stays true until something has been written,
     * so no leading space appears.
     */
    public String getFullExpression(){
    	StringBuilder builder = new StringBuilder();
    	boolean flag=true;
		if(!tokens.isEmpty()){
			for(String token:tokens){
				if(!StringUtils.isEmpty(token)){
					if(!flag&&!builder.toString().endsWith(CalcConstants.LABEL_OPEN_PAREN)){
						builder.append(" ");
					}
	    			builder.append(token);	
	    			flag=false;
				}
			}
		}
		String str = getExpressionText();
		if(!StringUtils.isEmpty(str)){
			if(!flag&&!builder.toString().endsWith(CalcConstants.LABEL_OPEN_PAREN)){
				builder.append(" ");
			}
			builder.append(str);
		}
    	return builder.toString();
    }
    
    /**
     * Committed expression plus the pending token; no space is put after an open paren or before a
     * close-paren token, so groups read tightly.
     */
    public String getExpressionText(){
    	StringBuilder builder = new StringBuilder();
		boolean flag=true;
		if(!StringUtils.isEmpty(expression.toString())){
			builder.append(expression.toString());
			flag=false;
		}
		if(!StringUtils.isEmpty(pendingToken)){
			if(!flag&&!builder.toString().endsWith(CalcConstants.LABEL_OPEN_PAREN)&&!CalcConstants.LABEL_CLOSE_PAREN.equals(pendingToken)){
				builder.append(" ");
			}
			builder.append(pendingToken);
		}
    	return builder.toString();
    }
    
    public List<String> getTokens(){
    	// The live list is returned, so changes made by the caller change what getFullExpression
    	// shows.
    	return tokens;
    }
    
    public void addToken(String token){
    	tokens.add(token);
    }
    
    public void addTokens(List<String> toks) {
    	tokens.addAll(toks);
    }
    
    /**
     * 清空当前表达式后，用给定文本作为新的表达式
     */
    public void appendExpression(String text){
    	// clearExpression also drops pendingToken, so the given text becomes the whole expression.
    	clearExpression();
    	expression.append(text);
    }
    
    public void setPendingText(String text){
    	pendingToken = text;
    }
    
    public String getPendingText(){
    	return pendingToken;
    }
    
    public String getLastKey(){
    	return lastKey;
    }
    
    public void setLastKey(String lastKey) {
        this.lastKey = lastKey;
    }
    
    public void setResultShown(boolean flag){
    	resultShown=flag;
    }
    
    /**
     * 用给定的字符串替换数字输入框的内容
     */
    public void appendInput(String paramString){
    	// clearDisplay empties both input and the formatted copy; the text is not checked, and
    	// later numeric keys parse it.
    	clearDisplay();
    	input.append(paramString);
    }
    
    private void appendDigit(String paramString)
    {
      // After a shown result this empties input and seeds it with "0", so the digit starts a new
      // number.
      prepareInput();
      // Digits are accepted only while the formatted text is under 11 characters; rejected digits
      // leave lastKey unchanged.
      if (this.formattedDisplay.length() < this.maxLength - 1) {
        // A lone zero is replaced, so 0 then 5 gives "5", not "05"; "-0" likewise becomes "-5".
        if ("0".equals(this.input.toString()))
          this.input.replace(0, 1, paramString);
        else if ( (this.input.length() == 2) &&  (this.input.toString().startsWith("-")) && ("0".equals( this.input.toString().substring(1)))) {
          this.input.replace(1, 2, paramString);
        } else {
          this.input.append(paramString);
        }
        this.lastKey=paramString;
      }
    }

    private void appendDecimalPoint(String paramString){
      prepareInput();
      // At most one point per number; right after a result prepareInput leaves "0", so the point
      // gives "0.".
      if ((this.formattedDisplay.length() < this.maxLength - 1) && (!hasDecimalPoint(getRawInput()))) {
        this.input.append(paramString);
        this.lastKey=paramString;
      }
    }

    private void backspace(String paramString)
    {
      // Only editable keys, as judged by CalcUtils, allow deletion, so a computed result is not
      // trimmed digit by digit.
      if (!isEditableKey(this.lastKey))
        return;
      
      // Two-character negatives: "-0" becomes "0" and "-5" becomes "-0", so the sign is never left
      // alone.
      if ((this.input.length() == 2) && (this.input.toString().startsWith("-"))) {
        if (this.input.toString().endsWith("0")) {
        	clearDisplay();
          this.input.append("0");
        } else {
          this.input.replace(1, 2, "0");
        }
      } else {
        this.input.delete(this.input.length() - 1, this.input.length());
      }
      // Deleting the last digit, as "7", leaves an empty builder, which is reset to "0".
      if (this.input.length() <= 0) {
        this.input.append("0");
      }
      this.lastKey=paramString;
    }

    private void cancel(String paramString) {
      // clearState zeroes value first, so the rebuilt input is "0" and resultShown is cleared.
      restoreValue();
      this.lastKey=paramString;
    }
    
    public void clearAll() {
    	restoreValue();
    }
    
    private void resetInput(String paramString){
    	// Clears only the current entry; value, pending operator and expression survive, so 2 + 5
    	// CE 3 = still adds to 2.
    	clearDisplay();
      this.input = new StringBuilder("0");
      this.lastKey=paramString;
      setReplacingInput(false);
    }

    private void memoryClear(String paramString) {
      // Memory keys do not change lastKey, so a following backspace is judged by the key before
      // them.
      this.memory = new BigDecimal(0);
      this.hasMemory = false;
    }

    private void memoryAdd(String paramString) {
      // Input is normalized first, as "2.50" to "2.5"; the sum has no MathContext, and input that
      // is not a plain number, such as "Infinity", makes BigDecimal throw NumberFormatException.
      String str = normalizeNumber(this.input.toString());
      this.memory = this.memory.add(new BigDecimal(str));
      this.hasMemory = true;
    }

    private void memorySubtract(String paramString) {
      String str = normalizeNumber(this.input.toString());
      this.memory = this.memory.subtract(new BigDecimal(str));
      this.hasMemory = true;
    }

    private void memoryRecall(String paramString) {
    	clearDisplay();
      // memory.toString may be scientific, as "1E+3"; normalizeNumber leaves such text unchanged
      // and formatNumber later handles it.
      this.input.append(normalizeNumber(this.memory.toString()));
    }
    
    public boolean hasMemoryValue() {
      return this.hasMemory;
    }

    private void insertPi(String paramString) {
      clearDisplay();
      // Right after equals the constant starts a new calculation, so value, expression and
      // operators are cleared.
      if(CalcConstants.LABEL_EQUAL.equals(pendingOperator)){
      	clearState();
      }
      // pi is computed to mathContext, ten significant digits.
      this.input.append(BigDecimalMath.pi(this.mathContext));
      this.lastKey = paramString;
    }

    private void insertE(String paramString) {
    	clearDisplay();
      if(CalcConstants.LABEL_EQUAL.equals(pendingOperator)){
          clearState();
         }
      this.input.append(BigDecimalMath.e(this.mathContext));
      this.lastKey=paramString;
    }

    private void sinOperation(String paramString) {
        // Input is read as degrees and converted to radians; non-numeric input makes
        // Double.valueOf throw NumberFormatException.
        applySine(Math.toRadians(Double.valueOf(this.input.toString()).doubleValue()), paramString);
    }
    
    private void applySine(double d, String paramString){
    	// Rounding to ten digits hides double error: sin of 30 degrees is 0.49999999999999994,
    	// rounds to 0.5000000000, and normalizeNumber shows "0.5".
    	BigDecimal localBigDecimal = new BigDecimal(Math.sin(d), this.mathContext);
        clearDisplay();
        this.input.append(normalizeNumber(localBigDecimal.toString()));
        this.lastKey=paramString;
    }
    
    private void sinhOperation(String paramString)
    {
      // A value too large for a double, as sinh of 1000, is shown as infinity.
      showDoubleResult(Math.sinh(Double.valueOf(this.input.toString()).doubleValue()));
      this.lastKey=paramString;
    }
    
    private void asinOperation(String paramString)
    {
      // Returns degrees; an argument outside -1..1 gives NaN, which the BigDecimal constructor
      // rejects with NumberFormatException.
      BigDecimal localBigDecimal = new BigDecimal(Math.toDegrees(Math.asin(Double.valueOf(this.input.toString()).doubleValue())), this.mathContext);
      clearDisplay();
      this.input.append(normalizeNumber(localBigDecimal.toString()));
      this.lastKey=paramString;
    }
    
    private void cosOperation(String paramString){
    	applyCosine(Math.toRadians(Double.valueOf(this.input.toString()).doubleValue()), paramString);
    }

    private void applyCosine(double d, String paramString){
    	// cos of 90 degrees is not exactly zero in double, so about 6.123233995E-17 is shown in
    	// e-notation.
    	BigDecimal localBigDecimal = new BigDecimal(Math.cos(d), this.mathContext);
        clearDisplay();
        this.input.append(normalizeNumber(localBigDecimal.toString()));
        this.lastKey=paramString;
    }
    
    private void coshOperation(String paramString)
    {
      // A value too large for a double, as cosh of 1000, is shown as infinity.
      showDoubleResult(Math.cosh(Double.valueOf(this.input.toString()).doubleValue()));
      this.lastKey=paramString;
    }

    private void acosOperation(String paramString)
    {
      // Returns degrees; as with arcsine, arguments outside -1..1 produce NaN and an exception.
      BigDecimal localBigDecimal = new BigDecimal(Math.toDegrees(Math.acos(Double.valueOf(this.input.toString()).doubleValue())), this.mathContext);
      clearDisplay();
      this.input.append(normalizeNumber(localBigDecimal.toString()));
      this.lastKey=paramString;
    }
    
    private void tanOperation(String paramString){
      // Near 90 degrees the tangent is a large finite double, not infinity, because the radian
      // value is not exact.
      applyTangent(Math.toRadians(Double.valueOf(this.input.toString()).doubleValue()),paramString);
    }
    
    private void applyTangent(double d, String paramString) {
        BigDecimal localBigDecimal = new BigDecimal(Math.tan(d), this.mathContext);
        clearDisplay();
        this.input.append(normalizeNumber(localBigDecimal.toString()));
        this.lastKey=paramString;
      }
    
    private void tanhOperation(String paramString)
    {
      // Hyperbolic tangent takes the input as a plain number, with no degree conversion, and stays
      // within -1..1.
      BigDecimal localBigDecimal = new BigDecimal(Math.tanh(Double.valueOf(this.input.toString()).doubleValue()), this.mathContext);
      clearDisplay();
      this.input.append(normalizeNumber(localBigDecimal.toString()));
      this.lastKey=paramString;
    }

    private void atanOperation(String paramString)
    {
      // Defined for every finite input; the result is in degrees between -90 and 90.
      BigDecimal localBigDecimal = new BigDecimal(Math.toDegrees(Math.atan(Double.valueOf(this.input.toString()).doubleValue())), this.mathContext);
      clearDisplay();
      this.input.append(normalizeNumber(localBigDecimal.toString()));
      this.lastKey=paramString;
    }
    
    private void factorialOperation(String paramString){
      // The input is truncated to an int first, so 3.7 gives 3! = 6; results beyond ten digits are
      // rounded, as 14! to 8.717829120E+11.
      BigDecimal localBigDecimal = BigDecimalMath.factorial(Double.valueOf(this.input.toString()).intValue()).round(this.mathContext);
      clearDisplay();
      this.input.append(normalizeNumber(localBigDecimal.toString()));
      this.lastKey=paramString;
    }
    
    private void log10Operation(String paramString){
    	double value=Double.valueOf(this.input.toString()).doubleValue();
    	// Zero gives negative infinity, handled by showDoubleResult; a negative input gives NaN,
    	// which BigDecimal rejects.
    	showDoubleResult(Math.log10(value));
        this.lastKey=paramString;
    }
    
    private void lnOperation(String paramString){
    	double value=Double.valueOf(this.input.toString()).doubleValue();
    	// Same edge cases as log10: ln 0 is negative infinity, negative input throws.
    	showDoubleResult(Math.log(value));
        this.lastKey=paramString;
    }
    
    private void showDoubleResult(double d){
    	// Infinity is written as the double's own text, which formatDisplay recognizes and turns
    	// into an infinity sign; NaN takes the else branch and the BigDecimal constructor throws.
    	if (Double.isInfinite(d)){
            clearDisplay();
            this.input.append(d);
          }else{
            BigDecimal localBigDecimal = new BigDecimal(d, this.mathContext);
            clearDisplay();
            this.input.append(normalizeNumber(localBigDecimal.toString()));
          }
    }
    
    /**
     * 用户点击了取倒数函数
     */
    private void reciprocalOperation(String paramString){
    	// Division rounds to ten digits, so 3 gives 0.3333333333; an input of zero makes
    	// BigDecimal.divide throw ArithmeticException.
    	BigDecimal localBigDecimal = BigDecimal.ONE.divide(new BigDecimal(this.input.toString()), this.mathContext);
        clearDisplay();
        this.input.append(normalizeNumber(localBigDecimal.toString()));
        this.lastKey=paramString;
    }
    
    /**
     * 立方函数
     */
    private void cubeOperation(String paramString){
    	// Only the operand is rounded to ten digits here; pow(3) itself is exact, so 1.5 gives
    	// 3.375 and long products keep every digit.
    	BigDecimal localBigDecimal = new BigDecimal(this.input.toString(), this.mathContext).pow(3);
        clearDisplay();
        this.input.append(normalizeNumber(localBigDecimal.toString()));
        this.lastKey=paramString;
    }
    
    private void squareOperation(String paramString){
    	// Same as the cube key: rounding applies to the operand, not the squared result.
    	BigDecimal localBigDecimal = new BigDecimal(this.input.toString(), this.mathContext).pow(2);
        clearDisplay();
        this.input.append(normalizeNumber(localBigDecimal.toString()));
        this.lastKey=paramString;
    }
    
    private void prepareInput(){
    	 // Runs only after a result was shown: the display is emptied and seeded with "0", a
    	 // finished equals calculation is zeroed, and a function text left pending is dropped.
    	 if (this.resultShown){
    		 clearDisplayFlag();
    		 this.input.append("0");
    		 if(CalcConstants.LABEL_EQUAL.equals(pendingOperator)){
    		 zeroValue();
    		 }
    		 if(CalcUtils.isFunctionName(lastKey)){
    			 setPendingToken("");
    		 }
         }
    	 // Set on every call, whether or not a result was shown.
    	 setReplacingInput(true);
    }

    public void setReplacingInput(boolean paramBoolean)
    {
      this.replacingInput = paramBoolean;
    }

    public boolean isReplacingInput()
    {
      return this.replacingInput;
    }

    private void clearDisplayFlag(){
    	clearDisplay();
    	this.resultShown=false;
    	
    }
    
    private void clearDisplay(){
    	 // Builders are emptied in place, so references held elsewhere see the cleared contents.
    	 this.input.delete(0, this.input.length());
    	 formattedDisplay.delete(0, formattedDisplay.length());
    }

    private void clearExpression(){
    	  // The pending token is dropped along with the committed text.
    	  expression.delete(0, expression.length());
    	  pendingToken="";
    }
    
    private boolean isDigitKey(String paramString){
    	return CalcUtils.isDigitKey(paramString);
    }
    
    private boolean isEditableKey(String paramString){
    	return CalcUtils.isEditableKey(paramString);
    }
    
    public BigDecimal getValue()
    {
      return this.value;
    }
    
    /**
     * 根据按键执行对应操作,即Calculator对象会根据按键事件
     * 不断更新自身value值，或者显示内容
     */
    public void pressKey(String paramString){
        // A null or empty key is ignored.
        if(StringUtils.isEmpty(paramString)){
        	return;
        }
        // Set only when an operator key replaces another operator, so previousOperator keeps the
        // operator before the replaced one.
        boolean skipPrevious=false;
        
    	 // Editing keys change only input; they never set resultShown or the pending operator.
    	 if (isDigitKey(paramString)){
    		 appendDigit(paramString);
    	 }else if(CalcConstants.LABEL_DOT.equals(paramString)){
    		 appendDecimalPoint(paramString);
    	 }else if(CalcConstants.LABEL_NEGATIVE_POSITIVE.equals(paramString)){
    		 toggleSign(paramString);
    	 }else if(CalcUtils.isScientific(paramString)){
    		 inputConstant(paramString);
    	 }else if(CalcConstants.LABEL_DELETE.equals(paramString)){
    		 backspace(paramString);
    	 }else if(CalcConstants.LABEL_CANCEL.equals(paramString)){
    		 cancel(paramString);
    	 }else if(CalcConstants.LABEL_CE.equals(paramString)){
    		 resetInput(paramString);
    	 }else if(CalcConstants.LABEL_MEMORY_CANCEL.equals(paramString)){
    		 memoryClear(paramString);
    	 }else{
    		 // Functions, memory and constants leave pendingOperator as it is, so a later operator
    		 // or equals still combines value with the new input.
    		 boolean updatePending;
    		 if(CalcConstants.LABEL_SQUARE.equals(paramString)){
    			 // Each unary function first writes its text into the expression from the current
    			 // input, then replaces the input with the result.
    			 prepareOperand(paramString);
    			 squareOperation(paramString);
    			 updatePending=false;
    		 }else if(CalcConstants.LABEL_SQRT.equals(paramString)){
    			 prepareOperand(paramString);
    			 sqrtOperation(paramString);
    			 updatePending=false;
    		 }else if(CalcConstants.LABEL_SIN.equals(paramString)){
    			 prepareOperand(paramString);
    			 sinOperation(paramString);
    			 updatePending=false;
    		 }else if(CalcConstants.LABEL_COS.equals(paramString)){
    			 prepareOperand(paramString);
    			 cosOperation(paramString);
    			 updatePending=false;
    		 }else if(CalcConstants.LABEL_TAN.equals(paramString)){
    			 prepareOperand(paramString);
    			 tanOperation(paramString);
    			 updatePending=false;
    		 }else if(CalcConstants.LABEL_ARCSIN.equals(paramString)){
    			 prepareOperand(paramString);
    			 asinOperation(paramString);
    			 updatePending=false;
    		 }else if(CalcConstants.LABEL_ARCCOS.equals(paramString)){
    			 prepareOperand(paramString);
    			 acosOperation(paramString);
    			 updatePending=false;
    		 }else if(CalcConstants.LABEL_ARCTAN.equals(paramString)){
    			 prepareOperand(paramString);
    			 atanOperation(paramString);
    			 updatePending=false;
    		 }else if(CalcConstants.LABEL_SINH.equals(paramString)){
    			 prepareOperand(paramString);
    			 sinhOperation(paramString);
    			 updatePending=false;
    		 }else if(CalcConstants.LABEL_COSH.equals(paramString)){
    			 prepareOperand(paramString);
    			 coshOperation(paramString);
    			 updatePending=false;
    		 }else if(CalcConstants.LABEL_TANH.equals(paramString)){
    			 prepareOperand(paramString);
    			 tanhOperation(paramString);
    			 updatePending=false;
    		 }else if(CalcConstants.LABEL_RECIPROCAL.equals(paramString)){
    			 prepareOperand(paramString);
    			 reciprocalOperation(paramString);
    			 updatePending=false;
    		 }else if(CalcConstants.LABEL_CUBE.equals(paramString)){
    			 prepareOperand(paramString);
    			 cubeOperation(paramString);
    			 updatePending=false;
    		 }else if(CalcConstants.LABEL_MEMORY_PLUS.equals(paramString)){
    			 memoryAdd(paramString);
    			 updatePending=false;
    		 }else if(CalcConstants.LABEL_MEMORY_MINUS.equals(paramString)){
    			 memorySubtract(paramString);
    			 updatePending=false;
    		 }else if(CalcConstants.LABEL_MEMORY_RESULT.equals(paramString)){
    			 memoryRecall(paramString);
    			 updatePending=false;
    		 }else if(CalcConstants.LABEL_PI.equals(paramString)){
    			 insertPi(paramString);
    			 updatePending=false;
    		 }else if(CalcConstants.LABEL_E.equals(paramString)){
    			 insertE(paramString);
    			 updatePending=false;
    		 }else if(CalcConstants.LABEL_LN.equals(paramString)){
    			 prepareOperand(paramString);
    			 lnOperation(paramString);
    			 updatePending=false;
    		 }else if(CalcConstants.LABEL_LOG.equals(paramString)){
    			 prepareOperand(paramString);
    			 log10Operation(paramString);
    			 updatePending=false;
    		 }else if(CalcConstants.LABEL_FACTORIAL.equals(paramString)){
    			 prepareOperand(paramString);
    			 factorialOperation(paramString);
    			 updatePending=false;
    		 }else if(CalcConstants.LABEL_CLOSE_PAREN.equals(paramString)){
    			 // Closing a group finishes the pending operation with the close paren as key, so
    			 // the group's result is shown and the close paren becomes the pending token.
    			 if(CalcUtils.isOperatorName(pendingOperator)){
    				 applyOperator(pendingOperator,paramString);
    			 }else if(CalcUtils.isOperatorName(previousOperator)){
    				 applyOperator(previousOperator,paramString);	 
    			 }else{
    				 appendToExpression("",paramString,paramString);
    			 }
    			 lastKey=paramString;
    			 updatePending=true;
    		 }else if(CalcConstants.LABEL_OPEN_PAREN.equals(paramString)){
    			 // An open paren changes only the expression text; value and input stay as they
    			 // are.
    			 appendToExpression("", paramString, paramString);
    			 lastKey=paramString;
    			 updatePending=true;
    		 }else if(CalcConstants.LABEL_EQUAL.equals(paramString)){
    			 // Equals applies the pending operator, or the previous one when equals is pressed
    			 // again; otherwise the typed number simply becomes the value.
    			 if(CalcUtils.isOperatorName(pendingOperator)){
    				 applyOperator(pendingOperator,paramString);
    			 }else if(CalcUtils.isOperatorName(previousOperator)){
    				 applyOperator(previousOperator,paramString);	 
    			 }else{
    				 value=new BigDecimal(normalizeNumber(input.toString()));
    			 }
    			 clearExpression();
    			 lastKey=paramString;
    			 updatePending=true;
    		 }else if(!StringUtils.isEmpty(pendingOperator)&&!CalcConstants.LABEL_EQUAL.equals(pendingOperator)&&!CalcConstants.LABEL_OPEN_PAREN.equals(pendingOperator)){
    			//已有待执行的操作符：先计算，或在连续按下操作符时替换它
    			if(CalcUtils.isOperatorName(pendingOperator)&&!CalcUtils.isOperatorName(lastKey)){
    				applyOperator(pendingOperator,paramString);
    				updatePending=true;
    			}else{
    				setPendingToken(paramString);
    				maybeWrapParens(paramString, previousOperator);
    				lastKey=paramString;
    				skipPrevious=true;
    				updatePending=true;
    			}
    		 }else{
    			 // First operator of a calculation: the typed number is latched as value and
    			 // written into the expression, and the key becomes the pending token.
    			 value=new BigDecimal(normalizeNumber(input.toString()));
    			 appendToExpression(input.toString(), paramString, paramString);
    			 lastKey=paramString;
    			 updatePending=true;
    		 }
    		 // Remembers the operator being superseded, which equals and close paren fall back on
    		 // when the new pending key is not an operator.
    		 if(!skipPrevious&&CalcUtils.isOperatorName(pendingOperator)){
    			 previousOperator=pendingOperator;
    		 }
    		 if(updatePending){
    			 pendingOperator=paramString;
    		 }
    		 resultShown=true;
    	 }
    	 // Any key that is not a binary operator ends the auto-parenthesis run, so the next chain
    	 // may wrap again.
    	 if(!CalcUtils.isOperatorName(paramString)){
    		 closeParen();
    	 }
    }
    
    /**
     * The key label itself becomes the input, and lastKey is set to the constant's label group
     * rather than this key.
     */
    private void inputConstant(String paramString)
    {
      prepareInput();
      clearDisplay();
      this.input.append(paramString);
      this.lastKey=CalcConstants.LABEL_ENG;
    }
    
    private void toggleSign(String paramString) {
      // A shown result is negated and stays a result, so the next digit still starts a new number.
      String shown = this.input.toString();
      boolean wasResult = this.resultShown;
      prepareInput();
      // prepareInput may have emptied input and seeded "0", so the saved text is put back before
      // negating.
      this.input.replace(0, this.input.length(), shown);
      this.resultShown = wasResult;
      // "12" becomes "-12" and "-12" becomes "12"; "0" becomes "-0", which a following digit
      // replaces.
      if ("-".equals(this.input.substring(0, 1)))
        this.input.deleteCharAt(0);
      else {
        this.input.insert(0, "-");
      }
      this.lastKey=paramString;
    }
    
    private void prepareOperand(String name){
    	// After a close paren the function wraps the whole expression; if the expression already
    	// starts with an open paren only the function name is added in front, otherwise the name,
    	// an open paren and a closing paren are added.
    	if(CalcConstants.LABEL_CLOSE_PAREN.equals(pendingOperator)){
    		String text = getExpressionText();
    		if(text.startsWith(CalcConstants.LABEL_OPEN_PAREN)){
    			wrapExpression(CalcUtils.symbolToName(name), "");
    		}else{
    			wrapExpression(CalcUtils.symbolToName(name)+CalcConstants.LABEL_OPEN_PAREN, CalcConstants.LABEL_CLOSE_PAREN);
    		}
         }else if(CalcUtils.isFunctionName(lastKey)){
    		 String text = getPendingText();
    		 setPendingToken(CalcUtils.applyFunction(name, text));
    	 }else{
    		 // Otherwise the pending token is flushed and the function applied to the formatted
    		 // input becomes the new pending token.
    		 String value = formatNumber(input.toString());
    		 appendToExpression("", CalcUtils.applyFunction(name, value), "");
    	 }
    }
    
    /**
     * Only the six operator labels are handled; any other op leaves value, input and expression
     * untouched.
     */
    private void applyOperator(String op,String paramString){
    	if(CalcConstants.LABEL_PLUS.equals(op)){
    		 addOperation(paramString);
    	 }else if(CalcConstants.LABEL_MINUS.equals(op)){
    		 subtractOperation(paramString);
    	 }else if(CalcConstants.LABEL_PRODUCT.equals(op)){
    		 multiplyOperation(paramString);
    	 }else if(CalcConstants.LABEL_DIVIDE.equals(op)){
    		 divideOperation(paramString);
    	 }else if(CalcConstants.LABEL_POWER.equals(op)){
    		 powerOperation(paramString);
    	 }else if(CalcConstants.LABEL_EVOLUTION.equals(op)){
    		 rootOperation(paramString);
    	 } 
    }
    
    private void addOperation(String paramString){
    	String str = normalizeNumber(input.toString());
    	str = resolveOperand(str, paramString);
        // The sum is rounded to ten digits; the operand goes into the expression, the key becomes
        // the pending token, and the result replaces input.
        this.value = this.value.add(new BigDecimal(str), this.mathContext);
        appendToExpression(str, paramString, paramString);
		maybeWrapParens(paramString, pendingOperator);
        clearDisplay();
        this.input.append(normalizeNumber(this.value.toString()));
        this.lastKey=paramString;
    }
    
    private void subtractOperation(String paramString){
    	String str = normalizeNumber(input.toString());
    	str = resolveOperand(str, paramString);
        // Subtraction keeps the value on the left: with value 10 and input 4 the result is 6.
        this.value = this.value.subtract(new BigDecimal(str), this.mathContext);
        appendToExpression(str, paramString, paramString);
		maybeWrapParens(paramString, pendingOperator);
        clearDisplay();
        this.input.append(normalizeNumber(this.value.toString()));
        this.lastKey=paramString;
        this.lastOperand=str;
    }
    
    private void multiplyOperation(String paramString){
    	String str = normalizeNumber(input.toString());
    	str = resolveOperand(str, paramString);
        this.value = this.value.multiply(new BigDecimal(str), this.mathContext);
        appendToExpression(str, paramString, paramString);
		maybeWrapParens(paramString, pendingOperator);
        clearDisplay();
        this.input.append(normalizeNumber(this.value.toString()));
        this.lastKey=paramString;
        this.lastOperand=str;
    }
    
    private void divideOperation(String paramString){
    	String str = normalizeNumber(input.toString());
    	str = resolveOperand(str, paramString);
        // Ten-digit rounding makes 1 ÷ 3 show 0.3333333333; a zero divisor makes BigDecimal.divide
        // throw ArithmeticException.
        this.value = this.value.divide(new BigDecimal(str), this.mathContext);
        appendToExpression(str, paramString, paramString);
		maybeWrapParens(paramString, pendingOperator);
        clearDisplay();
        this.input.append(normalizeNumber(this.value.toString()));
        this.lastKey=paramString;
        this.lastOperand=str;
    }
    
    private void powerOperation(String paramString){
      String str=normalizeNumber(input.toString());
      str=resolveOperand(str,paramString);
      // The exponent is truncated to an int, so 2.5 acts as 2; negative exponents are allowed, as
      // 2 to the -1 giving 0.5.
      this.value = this.value.pow(new BigDecimal(str).intValue(), this.mathContext);
      appendToExpression(str, paramString, paramString);
      maybeWrapParens(paramString, pendingOperator);
      clearDisplay();
      this.input.append(normalizeNumber(this.value.toString()));
      this.lastKey = paramString;
      this.lastOperand=str;
    }
    
    private void rootOperation(String paramString){
    	String str = normalizeNumber(input.toString());
    	str = resolveOperand(str, paramString);
        // The root is computed in double arithmetic as value^(1/n), outside mathContext, so its
        // precision is limited to that of a double.
        // An odd root of a negative value is the negated root of its absolute value.
        double n = new BigDecimal(str).doubleValue();
        // With value -8 and n 3 the root is about -2; an even root of a negative value gives NaN,
        // which the BigDecimal constructor rejects. The double is converted without rounding, so
        // the full binary expansion reaches normalizeNumber.
        this.value = new BigDecimal(this.value.signum() < 0 && Math.abs(n % 2) == 1
                ? -Math.pow(-this.value.doubleValue(), 1.0/n) : Math.pow(this.value.doubleValue(),1.0/n));
        appendToExpression(str, paramString, paramString);
		maybeWrapParens(paramString, pendingOperator);
        clearDisplay();
        this.input.append(normalizeNumber(this.value.toString()));
        this.lastKey=paramString;
        this.lastOperand=str;
    }
    
    /**
     * Decides the right operand. When equals follows equals and an operand is locked, value is
     * reset to the shown number and the locked operand is reused: shown 8 under + with locked 3
     * gives 11. In every other case the typed number becomes the locked operand.
     */
    private String resolveOperand(String str,String paramString){
    	if(CalcConstants.LABEL_EQUAL.equals(paramString)&&!StringUtils.isEmpty(lastOperand)&&CalcConstants.LABEL_EQUAL.equals(pendingOperator)){
			//此时用户对于按键=号，以及之前的运算已经执行完毕
			value=new BigDecimal(str);
			str=lastOperand;
		}else{
			lastOperand=str;
		}
    	return str;
    }
    
    
    private void sqrtOperation(String paramString) {
        // The square root is taken to precision digits through MathUtils.
        BigDecimal localBigDecimal = MathUtils.sqrt(new BigDecimal(this.input.toString()),precision);
        clearDisplay();
        this.input.append(normalizeNumber(localBigDecimal.toString()));
        this.lastKey=paramString;
    }
    
    private void restoreValue() {
      // clearState zeroes value, so the rebuilt input is "0".
      clearState();
      clearDisplayFlag();
      this.input = new StringBuilder(this.value.toString());
    }
    
    /**
     * Everything except memory and the display is reset, so M+ totals survive a cancel.
     */
    private void clearState() {
      zeroValue();
      closeParen();
      clearExpression();
      tokens.clear();
      setReplacingInput(false);
      pendingOperator = "";
      previousOperator = "";
      lastKey = "";
      lastOperand="";
    }

    private void zeroValue() {
      // Also clears the expression, so a new calculation starts with empty text.
      this.value = new BigDecimal(0);
      clearExpression();
    }

    private boolean hasDecimalPoint(String paramString) {
      return paramString.indexOf(".") >= 0;
    }

    /**
     * 根据当前输入的字符串，进行数字格式化，这里进行了科学计数法的拆解
     */
    private String formatNumber(String paramString) {
      // Null or empty text gives an empty display.
      if (StringUtils.isEmpty(paramString))
        return "";

      String str1 = "";
      // Exponent form, as produced by BigDecimal.toString, is handled apart from plain decimals.
      int i1 = paramString.toUpperCase().indexOf("E");
      if (i1 >= 0){
        StringBuilder localStringBuilder = new StringBuilder();
        // Text that already fits in maxLength is shown in lower case; longer text has its mantissa
        // cut to make room.
        if (this.maxLength >= paramString.length()){
            String str2 = paramString.substring(0, i1);
            int i2 = Integer.valueOf(paramString.substring(i1 + 2)).intValue();
            int i3 = str2.indexOf(".");
            if (i2 >= 0){
	            localStringBuilder.append(paramString.toLowerCase());
	          }else if (i3 < 0) {
              if (- i2 + str2.length() + 1 < this.maxLength) {
                localStringBuilder.append("0.");
                for (int j = i2 + 1; j < 0; j++)
                  localStringBuilder.append("0");
                localStringBuilder.append(str2);
              }else{
	              localStringBuilder.append(paramString.toLowerCase());
	            }
	          }else if (- i2 + str2.length() < this.maxLength) {
            localStringBuilder.append("0.");
            for (int k = i2 + 1; k < 0; k++)
              localStringBuilder.append("0");
            localStringBuilder.append(str2.replace(".", ""));
          }else{
            localStringBuilder.append(paramString.toLowerCase());
          }
        }else{
          // i4 is the length of the exponent suffix: "1.224646799E-16" has i4 4, the mantissa is
          // cut to eight characters, and the result is "1.224646e-16".
          int i4 = paramString.length() - i1;
          localStringBuilder.append(normalizeNumber(paramString.substring(0, this.maxLength - i4)));
          localStringBuilder.append(paramString.substring(i1).toLowerCase());
        }
        return localStringBuilder.toString();
      }
      String str2 = "";
      int originalLength = paramString.length();
      if (paramString.startsWith("-")) {
        str2 = "-";
        paramString = paramString.substring(1);
      }

      StringBuilder localStringBuilder = new StringBuilder(str2);
      int i2 = paramString.indexOf(".");
      if (i2 < 0) {
        i2 = paramString.length();
      }
      // A fraction below one that is longer than maxLength becomes e-notation. For
      // "0.000012345678901" there are four leading zeros, the exponent is 5, eight characters
      // remain for digits, and the result is "1.2345678e-5"; digits are cut, not rounded.
      if ((i2 == 1) && (paramString.startsWith("0")) && (originalLength > this.maxLength)){
        paramString = paramString.substring(i2 + 1);
        int i3 = countLeadingZeros(paramString);
        if (i3 > 0) {
          paramString = paramString.substring(i3);
        }
        i3++;
        int i4 = String.valueOf(i3).length() + 2;
        int i5 = this.maxLength - i4 - str2.length() - ".".length();
        // If only zeros follow the point, the mantissa stays "0".
        String str3 = "0";
        if (paramString.length() > 0) {
          str3 = paramString.substring(0, 1);
        }
        if ((paramString.length() > 1) && (paramString.length() - 1 < i5))
          str3 = str3 + "." + paramString.substring(1);
        else if (paramString.length() - 1 >= i5) {
          str3 = str3 + "." + paramString.substring(1, i5);
        }

        localStringBuilder.append(normalizeNumber(str3)).append("e-").append(i3);
        return localStringBuilder.toString();
      }if (i2 > this.precision){
        --i2;
        int i3 = String.valueOf(i2).length() + 2;
        int i4 = this.maxLength - i3 - str2.length() - ".".length();
        localStringBuilder.append(normalizeNumber(paramString.substring(0, 1) + "." + paramString.substring(1, i4))).append("e+").append(i2);
        return localStringBuilder.toString();
      }
      // Integer parts of 1 to 9 digits get grouping separators from formatter. If the whole text
      // is too long, the fraction is cut so that integer plus fraction stay within maxLength - 2.
      // A grouped nine-digit integer already takes more, so its fraction is left out.
      if ((i2 <= this.precision) && (i2 >= 1))
        if (paramString.length() > this.maxLength - 1){
          // "1234.56789012" is 13 characters: the integer becomes "1,234" and the fraction
          // ".56789012" is cut to ".5678", giving "1,234.5678".
          String str3 = formatter.format(new BigDecimal(paramString.substring(0, i2)));
          String str4 = paramString.substring(i2);
          if ((!StringUtils.isEmpty(str4)) && (str4.length() + str3.length() > this.maxLength - 2))
            str4 = normalizeNumber(str4.substring(0, Math.max(0, this.maxLength - 2 - str3.length())));
          localStringBuilder.append(str3);
          // A fraction that normalizes to "0", such as ".0000", adds nothing; otherwise the text
          // from its point onward is appended.
          if (!str4.equals("0")){
	            int i3 = str4.indexOf(".");
	            if (i3 >= 0) {
	              localStringBuilder.append(str4.substring(i3));
	            }
          }
        }else{
          // Short text is grouped and keeps its raw fraction, so a trailing point typed by the
          // user, as in "12.", stays visible.
          localStringBuilder.append(formatter.format(new BigDecimal(paramString.substring(0, i2))));
          localStringBuilder.append(paramString.substring(i2));
        }
      else
        localStringBuilder.append(paramString);
      return localStringBuilder.toString();
    }

    private int countLeadingZeros(String paramString){
      int i=0;
      while ((i < paramString.length()) && (paramString.charAt(i) == '0'))
        i++;
      return i;
    }

    /**
     * 去掉小数首尾多余的0以及末尾的小数点
     */
    private String normalizeNumber(String paramString)
    {
      String str1 = paramString;
      String str2;
      if ((paramString.indexOf(".") >= 0) && (paramString.toLowerCase().indexOf("e") < 0))
      {
        str2 = "+";
        if (paramString.startsWith("-")) {
          str2 = "-";
          paramString = paramString.substring(1);
        }

        paramString = StringUtils.trimChar(paramString, '0');
        if (!StringUtils.isEmpty(paramString))
          if (paramString.equals("."))
            paramString = "0";
          else if (!paramString.endsWith(".")){
            if (paramString.startsWith("."))
              paramString = "0" + paramString;
          } else {
            paramString = paramString.substring(0, paramString.length() - 1);
            if (StringUtils.isEmpty(paramString))
              paramString = "0";
          }
        else
          paramString = "0";

        if ((!"0".equals(paramString)) && ("-".equals(str2))) {
          paramString = str2 + paramString;
        }
        str1 = paramString;
      }

      return str1;
    }
    
    private void setPendingToken(String text){
    	pendingToken=text;
    }
    
    /**
     * Flushes the pending token into the committed text, then writes the formatted operand, then
     * makes token the new pending token.
     */
    private void appendToExpression(String prev,String token,String extra){
		String str = expression.toString();
		if(!StringUtils.isEmpty(pendingToken)){
			if(expression.length()!=0&&!str.endsWith(CalcConstants.LABEL_OPEN_PAREN)&&!CalcConstants.LABEL_CLOSE_PAREN.equals(pendingToken)){
				//左括号之后、右括号之前不加空格分隔
				expression.append(" ");
			}
			expression.append(pendingToken);
			setPendingToken("");
		}
		
		// The operand is not written after a closed group or after a function key, because that
		// group or function text already contains it.
		if(!StringUtils.isEmpty(prev)
				&&(!endsWithCloseParen()||expression.length()==0)&&!CalcUtils.isFunctionName(lastKey)){
			//在需要的情况，加空格，非一元函数操作
			str = expression.toString();
			if(expression.length()!=0&&!str.endsWith(CalcConstants.LABEL_OPEN_PAREN)){
				expression.append(" ");
			}
			expression.append(formatNumber(prev));
		}
		setPendingToken(token);
	}
    
    
    
    /**
     * When a higher-precedence operator follows a lower one, the expression so far is
     * parenthesized to match the left-to-right value: 2 + 3 then × reads "(2 + 3) ×".
     */
    private void maybeWrapParens(String paramString1, String paramString2){
	     if ((CalcUtils.isOperatorName(paramString1)) && (!isParenOpen()) && (this.autoParens) && (!StringUtils.isEmpty(paramString2)) && 
	       (CalcUtils.comparePrecedence(paramString1, paramString2) > 0)) {
	       wrapExpression("(", ")");
	       openParen();
	     }
    }
    
    private void wrapExpression(String start,String end){
      // Only the committed text is wrapped; the pending token stays outside the parentheses.
      expression.insert(0, start);
      expression.append(end);
    }
    
    private boolean isParenOpen(){
      return this.parenOpen;
    }

    private void openParen(){
      this.parenOpen = true;
    }

    private void closeParen(){
      this.parenOpen = false;
    }

    private boolean endsWithCloseParen(){
    	String str = expression.toString();
      return str.endsWith(CalcConstants.LABEL_CLOSE_PAREN);
    }

}
