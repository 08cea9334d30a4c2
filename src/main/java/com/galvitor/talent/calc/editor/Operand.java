/*
 * Mutable bean for one worksheet item: a BigDecimal value, an optional Unit, and display, grouping
 * and ordering attributes. Several accessor pairs share one field (name and symbol, label and
 * code, and type, source and status), so writing through one changes what the others return.
 * formatValue and formatWithUnit produce display text through CalcUtils.formatDisplay with a fixed
 * precision, plus the unit's factor. Formula and Variable extend it.
 */
package com.galvitor.talent.calc.editor;

import com.galvitor.talent.calc.CalcUtils;
import com.galvitor.talent.util.StringUtils;

import java.math.BigDecimal;

public class Operand { 
	
	/**
	 * Passed as both precision arguments to CalcUtils.formatDisplay; the precision field below
	 * plays no part in formatting.
	 */
	private static final int PRECISION = 9;
	
    private int type;
    private String label;
    private String name;
    /**
     * Starts at zero; setValue may store null, which getDouble then reports as 0.
     */
    private BigDecimal value = BigDecimal.ZERO;
    private Unit unit;
    private int priority;
    private int scale;
    private int digits;
    private int mode;
    private int flags;
    private String text;
    private int id;
    private String groupName;
    private String categoryName;
    private String unitName;
    private int precision;
    private int sequence;

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getLabel() {
        return this.label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSymbol() {
        return this.name;
    }

    public void setSymbol(String symbol) {
        this.name = symbol;
    }

    public String getCode() {
        return this.label;
    }

    public void setCode(String code) {
        this.label = code;
    }

    public double getDouble() {
        return value == null ? 0 : value.doubleValue();
    }
    
    public String formatValue() {
    	// The value goes through its double form, so digits beyond double precision are lost
    	// before formatting; a bare "e" exponent in the formatted text becomes "e+".
    	return "" + ExpressionUtil.normalizeExponentMarker(
    			CalcUtils.formatDisplay("" + getDouble(), PRECISION, PRECISION));
    }
    
    public String formatWithUnit() {
    	StringBuilder builder = new StringBuilder(formatValue());
    	// The factor is appended with no separator, and only when it is non-empty.
    	if (unit != null && !StringUtils.isEmpty(unit.getFactor())) {
    		builder.append(unit.getFactor());
    	}
    	return builder.toString();
    }
    
    public void setDouble(double value) {
        // new BigDecimal(double) keeps the exact binary value, so 0.1 is stored as
        // 0.1000000000000000055511151231257827021181583404541015625.
        this.value = new BigDecimal(value);
    }
    
    public void setValueFromString(String value) {
        if (!StringUtils.isEmpty(value)) {
            // Non-empty text that is not a valid number makes the BigDecimal constructor throw
            // NumberFormatException; empty text gives zero.
            this.value = new BigDecimal(value);
        } else {
            this.value = BigDecimal.ZERO;
        }
    }
    
    public void setValue(BigDecimal value) {
        this.value = value;
    }

    public Unit getUnit() {
        return this.unit;
    }

    /**
     * Setting a non-null unit sets unitName to the unit's symbol; a null unit leaves it unchanged.
     */
    public void setUnit(Unit unit) {
        this.unit = unit;
        if (this.unit != null) {
            this.unitName = this.unit.getSymbol();
        }
    }

    /**
     * Sets only unitName and leaves the Unit object as it was; a call with a bare null literal is
     * ambiguous between the two overloads and needs a cast.
     */
    public void setUnit(String unitName) {
        this.unitName = unitName;
    }

    public int getPriority() {
        return this.priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getScale() {
        return scale;
    }

    public void setScale(int scale) {
        this.scale = scale;
    }

    public int getDigits() {
        return digits;
    }

    public void setDigits(int digits) {
        this.digits = digits;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getFlags() {
        return flags;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public int getPrecision() {
        return precision;
    }

    public void setPrecision(int precision) {
        this.precision = precision;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    /**
     * Source and status name the type, which the tables store in the SOURCE column.
     */
    public int getSource() {
        return type;
    }

    public void setSource(int source) {
        this.type = source;
    }

    public void setStatus(int status) {
        this.type = status;
    }
}
