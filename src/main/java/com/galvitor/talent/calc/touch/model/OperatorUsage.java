/*
 * Pairs an operator with a usage count that starts at zero and grows by one on each increment
 * call.
 */
package com.galvitor.talent.calc.touch.model;

import com.galvitor.talent.calc.touch.op.IOperator;

public class OperatorUsage {

    private IOperator operator;

    private int count;

    public OperatorUsage() {
        super();
        count = 0;
    }

    public IOperator getOperator() {
        return operator;
    }

    public void setOperator(IOperator operator) {
        this.operator = operator;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void increment() {
        count++;
    }

    /**
     * Returns false at zero, and also for a negative count given through setCount.
     */
    public boolean hasCount() {
        return count > 0;
    }

}
