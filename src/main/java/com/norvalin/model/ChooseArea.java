/*
 * Bean that pairs a display name and a letters string with SupportedDevice, SupportedBrand and
 * CodeListBandFull references; it stores what it is given and does no lookup or sorting.
 */
package com.norvalin.model;

import com.norvalin.hmmodel.CodeListBandFull;
import com.norvalin.hmmodel.SupportedBrand;
import com.norvalin.hmmodel.SupportedDevice;

public class ChooseArea {
    private String name;
    private String letters;
    /**
     * The field has the same name as its type; where a value is expected the bare name means the
     * field, and setSupportedDevice assigns it without this because its parameter name differs in
     * case.
     */
    private SupportedDevice SupportedDevice;
    private SupportedBrand supportedBrand;
    private CodeListBandFull codeListBandFull;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public SupportedDevice getSupportedDevice() {
        return SupportedDevice;
    }

    public void setSupportedDevice(SupportedDevice supportedDevice) {
        SupportedDevice = supportedDevice;
    }

    public SupportedBrand getSupportedBrand() {
        return supportedBrand;
    }

    public void setSupportedBrand(SupportedBrand supportedBrand) {
        this.supportedBrand = supportedBrand;
    }

    public CodeListBandFull getCodeListBandFull() {
        return codeListBandFull;
    }

    public void setCodeListBandFull(CodeListBandFull codeListBandFull) {
        this.codeListBandFull = codeListBandFull;
    }

    public String getLetters() {
        return letters;
    }

    public void setLetters(String letters) {
        this.letters = letters;
    }

}
