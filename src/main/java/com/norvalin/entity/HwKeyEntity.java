package com.norvalin.entity;

/**
 * data is the key code the transponder learnt or saved.
 */
public class HwKeyEntity extends BaseEntity {
    String data;

    public String getData() {
        return data;
    }
}
