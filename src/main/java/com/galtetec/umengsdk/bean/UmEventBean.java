/*
 * Generic holder for one analytics event: a type string, a key and a value of any type T, read and
 * written through plain accessors.
 */
package com.galtetec.umengsdk.bean;

public class UmEventBean<T> {
    private String umType;
    private T umValue;
    private String umKey;

    public String getUmType() {
        return umType;
    }

    public void setUmType(String umType) {
        this.umType = umType;
    }

    public T getUmValue() {
        return umValue;
    }

    public void setUmValue(T umValue) {
        this.umValue = umValue;
    }

    public String getUmKey() {
        return umKey;
    }

    public void setUmKey(String umKey) {
        this.umKey = umKey;
    }

}
