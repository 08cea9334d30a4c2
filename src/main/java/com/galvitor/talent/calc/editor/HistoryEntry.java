/*
 * Plain record of one calculation history item: input and output text, an index, start, end and
 * length, and creation and update times. No method computes or checks anything; each setter stores
 * its argument as given.
 */
package com.galvitor.talent.calc.editor;

import com.galvitor.talent.datetime.CalendarDate;

public class HistoryEntry {
    private int index;
    private String input;
    private String output;
    /**
     * start, end and length are independent fields; nothing here keeps them consistent with each
     * other or with the input text.
     */
    private int start;
    private int end;    
    private int length;    
    private CalendarDate createTime;
    private CalendarDate updateTime;

    public int getIndex() {
        return index;
    }

    public void setIndex(int id) {
        this.index = id;
    }

    public String getInput() {
        return input;
    }

    public void setInput(String display) {
        this.input = display;
    }

    public String getOutput() {
        return output;
    }

    public void setOutput(String result) {
        this.output = result;
    }

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getEnd() {
        return end;
    }

    public void setEnd(int end) {
        this.end = end;
    }

    public CalendarDate getCreateTime() {
        return createTime;
    }

    public void setCreateTime(CalendarDate createTime) {
        this.createTime = createTime;
    }

    public CalendarDate getUpdateTime() {
        return this.updateTime;
    }

    public void setUpdateTime(CalendarDate updateTime) {
        this.updateTime = updateTime;
    }
    
    public int getLength() {
		return this.length;
	}
    
    public void setLength(int length) {
    	this.length = length;
	}    
}
