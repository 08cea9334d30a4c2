/*
 * Declares the get and set contract for an evaluation item's identity, expression, result, label,
 * numeric value, type and name, which BaseItem implements.
 */
package com.galvitor.talent.calc.touch.model;

public interface EvalItem {

    int getId();

    void setId(int id);

    String getExpression();

    void setExpression(String expression);

    String getResult();

    void setResult(String result);

    String getLabel();

    void setLabel(String label);

    double getValue();

    void setValue(double value);

    int getType();

    void setType(int type);

    String getName();

    void setName(String name);
}
