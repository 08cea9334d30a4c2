/*
 * Concrete BaseItem that adds no state of its own.
 */
package com.galvitor.talent.calc.touch.model;

public class SimpleItem extends BaseItem {
    
    public SimpleItem() {
        super();
    }
}
