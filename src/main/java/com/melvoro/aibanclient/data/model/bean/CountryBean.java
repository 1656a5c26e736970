/*
 * Mutable holder whose three fields each have a getter and setter; hasNext tells a caller whether
 * to look for a lower level from this entry's line position.
 */
package com.melvoro.aibanclient.data.model.bean;

/**
 * 地区文件中的一个国家/省/市; lines 为其在文件中的行号, 用于查找下一级
 */
public class CountryBean {

    private String name;

    //是否有下一级地区
    private boolean hasNext;

    private long lines;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isHasNext() {
        return hasNext;
    }

    public void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
    }

    public long getLines() {
        return lines;
    }

    public void setLines(long lines) {
        this.lines = lines;
    }
}
