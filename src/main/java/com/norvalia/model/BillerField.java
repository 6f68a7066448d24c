/*
 * Plain holder for one input field of an operator's bill. It keeps the field's id, name and type,
 * its maximum length, two int flags and a mandatory flag, each written and read through its own
 * accessor.
 */
package com.norvalia.model;

/**
 * One input field of an operator's bill (UB_GetFieldList): ISPF marks a field the verify request
 * needs, ISAF the amount field.
 */
public class BillerField {

    private String fieldId, fieldName, fieldType;
    /**
     * Each int starts at 0 until its setter runs. maxLength can be set but has no getter in this
     * class.
     */
    private int maxLength, isPF, isAF;
    /**
     * Starts as false until setMandatory runs.
     */
    private boolean mandatory;

    public String getFieldId() {
        return fieldId;
    }

    public void setFieldId(String fieldId) {
        this.fieldId = fieldId;
    }

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public String getFieldType() {
        return fieldType;
    }

    public void setFieldType(String fieldType) {
        this.fieldType = fieldType;
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    public int getIsPF() {
        return isPF;
    }

    public void setIsPF(int isPF) {
        this.isPF = isPF;
    }

    public int getIsAF() {
        return isAF;
    }

    public void setIsAF(int isAF) {
        this.isAF = isAF;
    }

    public boolean isMandatory() {
        return mandatory;
    }

    public void setMandatory(boolean mandatory) {
        this.mandatory = mandatory;
    }
}
