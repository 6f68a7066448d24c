package com.norvalia.common;

/**
 * One menu entry: its name and its code, the number that tells which service it opens.
 */
public class MenuEntry {

    private String name;
    private int count;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
