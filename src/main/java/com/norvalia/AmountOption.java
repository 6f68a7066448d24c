package com.norvalia;

/**
 * One amount option of a fetched bill (AMTNM, AMTVAL).
 */
public class AmountOption {

    private String name, value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
