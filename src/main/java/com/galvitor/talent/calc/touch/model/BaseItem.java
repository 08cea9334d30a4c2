/*
 * Holds the state shared by evaluation items behind the EvalItem accessors, so SimpleItem and
 * TreeItem only add what is their own. Every accessor is a plain read or write with no checks.
 */
package com.galvitor.talent.calc.touch.model;

public abstract class BaseItem implements EvalItem {

    private int id;

    private String expression;

    private String result;

    private String label;

    /**
     * The numeric value is kept apart from the result string, and nothing here keeps the two in
     * step.
     */
    private double value;
    
    private int type;
    
    private String name;

    public BaseItem() {
        // Type starts at 1 rather than Java's default 0. Only setType changes it afterwards.
        type = 1;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public void setId(int id) {
        this.id = id;
    }

    @Override
    public String getExpression() {
        return expression;
    }

    @Override
    public void setExpression(String expression) {
        this.expression = expression;
    }

    @Override
    public String getResult() {
        return result;
    }

    @Override
    public void setResult(String result) {
        this.result = result;
    }

    @Override
    public String getLabel() {
        return label;
    }

    @Override
    public void setLabel(String label) {
        this.label = label;
    }

    @Override
    public double getValue() {
        return value;
    }

    @Override
    public void setValue(double value) {
        this.value = value;
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }
}
