/*
 * Keeps one currency's exchange rate as JSON strings and turns it into a SimpleItem for the
 * calculator. On the way, it removes the bracketed part of the Chinese short name.
 */
package com.galvitor.talent.common.config;

import com.galvitor.talent.calc.touch.model.SimpleItem;
import com.galvitor.talent.util.StringUtils;
import com.galvitor.talent.util.JsonField;

/**
 * 汇率类
 * <p>该类保存汇率信息,可以通过新汇率信息来动态修改汇率.
 * 
 * */
public class ExchangeRate extends ConfigBase {

	@JsonField(type = String.class)
	private String key;// 关键字
	@JsonField(type = String.class)
	private String enname;// 英文简称
	@JsonField(type = String.class)
	private String zhname;// 中文简称
	/**
	 * Kept as text; it is parsed to a double only during conversion.
	 */
	@JsonField(type = String.class)
	private String rate;// 汇率当前值

	public ExchangeRate() {

	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getEnname() {
		return enname;
	}

	public void setEnname(String enname) {
		this.enname = enname;
	}

	public String getZhname() {
		return zhname;
	}

	public void setZhname(String zhname) {
		this.zhname = zhname;
	}

	public String getRate() {
		return rate;
	}

	public void setRate(String rate) {
		this.rate = rate;
	}
	
	/**
	 * Maps enname to expression, the bracket-stripped zhname to result, the parsed rate to value
	 * and key to label, with 0.0 passed as the fallback for parsing rate. A null zhname throws
	 * NullPointerException inside removeParentheses.
	 */
	public SimpleItem toCalcExchangeRate(SimpleItem exchangeRate){
		if( exchangeRate == null){
			exchangeRate = new SimpleItem();
		}
		exchangeRate.setExpression(enname);
		exchangeRate.setResult(removeParentheses(zhname));
		exchangeRate.setValue(StringUtils.toDouble(rate, 0.0));
		exchangeRate.setLabel(key);
		return exchangeRate;
	}
	
	// 去掉第一个"("与第一个")"之间的内容(含括号);只有单个括号时只去掉该括号
	private String removeParentheses(String text){
		// Only the first "(" and the first ")" are located, so "a(b)c(d)" becomes "ac(d)". For "US
		// Dollar(USD)" the indexes are 9 and 13, and the result is "US Dollar".
		final int forward = text.indexOf("(");
		final int backward = text.indexOf(")");
		if( forward >= 0){
			if( backward >= 0){
				if(forward < backward){
					text = text.substring(0, forward) + text.substring(backward + 1);
				}else{
					// When the brackets are in reverse order, the text between them is dropped as
					// well: for "a)b(c", backward is 1 and forward is 3, giving "ac".
					text = text.substring(0, backward) + text.substring(forward + 1);
				}
			}else{
				text = text.substring(0, forward) + text.substring(forward + 1);
			}
		}else{
			if( backward >= 0){
				text = text.substring(0, backward) + text.substring(backward + 1);
			}
		}
		return text;
	}

	@Override
	public String toString() {
		return "ExchangeRateCollector [key=" + key + ", enname=" + enname + ", zhname=" + zhname + ", rate=" + rate
				+ "]";
	}
}
