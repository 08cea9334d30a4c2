/*
 * Operand for an input item with a title and a kind, where kind 2 marks a constant for isConstant
 * and Worksheet's constant queries; getValue returns the value's double form as text.
 */
package com.galvitor.talent.calc.editor;

public class Variable extends Operand {
	
    private String title;
    private int kind;
    
    public int getKind() {
        return kind;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    public boolean isConstant() {
        return kind == 2;
    }
    
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getValue() {
        return "" + getDouble();
    }
}
