/*
 * Category of operators with a name, a sort order, an index that starts at 0, and a lazily created
 * operator list.
 */
package com.galvitor.talent.calc.touch.op;

import java.util.ArrayList;
import java.util.List;

public class OperatorCat {

    private String name;

    private int order;

    /**
     * The index is only stored, and nothing here checks it against the list size.
     */
    private int index;

    private List<IOperator> operators;

    public OperatorCat() {
        super();
        index = 0;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public List<IOperator> getOperators() {
        return operators;
    }

    public void setOperators(List<IOperator> operators) {
        this.operators = operators;
    }

    public void addOperator(IOperator operator) {
        if (operator != null) {
            // Null operators are ignored, and the list is created on the first non-null add. Until
            // then, getOperators returns null unless setOperators was called.
            if (operators == null) {
                operators = new ArrayList<IOperator>();
            }
            operators.add(operator);
        }
    }
}
