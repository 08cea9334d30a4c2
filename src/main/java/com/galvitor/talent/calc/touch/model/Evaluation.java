/*
 * Records one evaluation: its id, label, expression text and result text, with creation and update
 * times as CalendarDate values. OrderedEvaluation extends it with ordering fields. toString gives
 * a one-line debug form.
 */
package com.galvitor.talent.calc.touch.model;

import com.galvitor.talent.datetime.CalendarDate;

public class Evaluation {

    private int id;

    private String label;

    private String expression;

    private String result;

    /**
     * Both times hold whatever CalendarDate the caller sets, and no setter here stamps them
     * automatically.
     */
    private CalendarDate createTime;

    private CalendarDate updateTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getExpression() {
        return expression;
    }

    public void setExpression(String expression) {
        this.expression = expression;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public CalendarDate getCreateTime() {
        return createTime;
    }

    public void setCreateTime(CalendarDate createTime) {
        this.createTime = createTime;
    }

    public CalendarDate getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(CalendarDate updateTime) {
        this.updateTime = updateTime;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        // The label is left out of this text, and the keys use m-prefixed names. For example, the
        // output reads Eval [mId=3, mExp=1+2, mResult=3, mCreateTime=..., mUpdateTime=...].
        return new StringBuilder().append("Eval [mId=").append(id).append(", mExp=").append(expression)
                .append(", mResult=").append(result).append(", mCreateTime=").append(createTime)
                .append(", mUpdateTime=").append(updateTime).append("]").toString();
    }

}
