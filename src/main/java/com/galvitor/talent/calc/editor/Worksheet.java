/*
 * Holds one sheet's variables and formulas along with its display attributes. Adding or setting
 * operands also registers each one in symbolTable under its symbol, and removing unregisters it;
 * substituteValues and recalculate pass that table to every formula in list order.
 * substituteValues needs to run before recalculate, since a formula without tokens evaluates its
 * raw expression. A formula that refers to another formula reads that formula's current value, so
 * a formula later in the list contributes the result of its previous calculation.
 */
package com.galvitor.talent.calc.editor;

import com.galvitor.talent.CalcTalentApp;
import com.galvitor.talent.util.ResourceLookup;
import com.galvitor.talent.util.StringUtils;
import com.puntek.calculator.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Worksheet {

    private static final String DRAWABLE_PREFIX = "R.drawable.";
    private int index;
    private int sortOrder;
    private String title;
    private String note;
    private String description;
    private String hint;
    private String image;
    private int width;
    private int height;
    private List<Variable> variables = new ArrayList<Variable>();
    private List<Formula> formulas = new ArrayList<Formula>();
    // all variables and formulas by their symbol
    private Map<String, Operand> symbolTable = new HashMap<String, Operand>();
    private boolean selected;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    /**
     * An image such as "R.drawable.foo" is looked up as the drawable named "foo"; any other image
     * falls back to the science icon.
     */
    public int getIconResource() {
        return (hasIcon()) ?
            ResourceLookup.findDrawable(CalcTalentApp.getContext(),
                image.substring(DRAWABLE_PREFIX.length())) :
            R.drawable.img_icn_science;
    }

    public boolean hasIcon() {
        return StringUtils.isEmpty(image)
            ? false : image.startsWith(DRAWABLE_PREFIX);
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public List<Formula> getFormulas() {
        return formulas;
    }

    public void addFormula(Formula formula) {
        if (formula == null) return;
        this.formulas.add(formula);
        this.register(formula);
    }

    public void removeFormula(Formula formula) {
        if (formula == null) return;
        // Matches by symbol rather than identity; the break right after remove ends the loop,
        // since iterating further over the modified list would throw
        // ConcurrentModificationException.
        for (Formula f : formulas) {
            if (!f.getSymbol().equals(formula.getSymbol())) continue;
            this.formulas.remove(f);
            this.unregister(formula);
            break;
        }
    }

    public boolean isReferenced(Operand operand) {
        if (operand == null) return false;

        // Only formula expressions are searched for the braced symbol; a formula whose symbol
        // equals the operand's is skipped, so a self-reference does not count.
        for (Formula f : formulas) {
            if (f.getSymbol().equals(operand.getSymbol())) continue;
            else {
                int pos = f.getExpression().indexOf(
                    ExpressionUtil.wrapInBraces(operand.getSymbol()));
                if (pos >= 0) return true;
            }
        }
        return false;
    }

    public void removeVariable(Variable variable) {
        if (variable == null) return;
        // Same symbol matching and early break as removeFormula.
        for (Variable v : variables) {
            if (!v.getSymbol().equals(variable.getSymbol())) continue;
            this.variables.remove(v);
            this.unregister(variable);
            break;
        }
    }

    public void setFormulas(List<Formula> formulaList) {
        // The given list's elements are copied into this sheet's own list; symbolTable is not
        // cleared here, so only entries whose symbol recurs are replaced.
        this.formulas.clear();
        if (formulaList == null || formulaList.isEmpty()) return;
        this.formulas.addAll(formulaList);
        this.registerAll(this.formulas);
    }

    public List<Variable> getVariables() {
        return this.variables;
    }

    public void addVariable(Variable variable) {
        if (variable == null) return;
        this.variables.add(variable);
        this.register(variable);
    }

    public void setVariables(List<Variable> variableList) {
        this.variables.clear();
        if (variableList == null || variableList.isEmpty()) return;
        this.variables.addAll(variableList);
        this.registerAll(this.variables);
    }

    public void recalculate() {
        for (Formula f : formulas) {
            f.calculate(symbolTable);
        }
    }

    public void substituteValues() {
        for (Formula f : formulas) {
            f.substitute(symbolTable);
        }
    }

    public boolean hasConstants() {
        for (Variable v : variables) {
            if (v.isConstant()) return true;
        }
        return false;
    }

    public List<Variable> getConstants() {
        List<Variable> cList = new ArrayList<Variable>();
        for (Variable v : variables) {
            if (v.isConstant()) cList.add(v);
        }
        return cList;
    }

    /**
     * Returns the operand's code (its label), not its number; an unknown symbol gives "".
     */
    public String getValueOf(String symbol) {
        Operand operand = symbolTable.get(symbol);
        return (operand == null) ? "" : operand.getCode();
    }

    private void registerAll(List<? extends Operand> operandList) {
        for (Operand operand : operandList) {
            this.register(operand);
        }
    }

    private void register(Operand operand) {
        // A later operand with the same symbol replaces the earlier entry, whether it is a
        // variable or a formula.
        this.symbolTable.put(operand.getSymbol(), operand);
    }

    private void unregister(Operand operand) {
        this.symbolTable.remove(operand.getSymbol());
    }
}
