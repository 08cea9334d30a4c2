/*
 * Adds an order and a depth to Evaluation. Both are plain ints that default to 0, and no method
 * here interprets them.
 */
package com.galvitor.talent.calc.touch.model;

public class OrderedEvaluation extends Evaluation {

    private int order;
    
    private int depth;
    
    public OrderedEvaluation() {
        super();
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public int getDepth() {
        return depth;
    }

    public void setDepth(int depth) {
        this.depth = depth;
    }
}
