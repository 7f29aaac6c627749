/*
 * Holds a list of contacts, each a department name with a phone string, plus the inherited code
 * and msg.
 */
package com.norvalin.ijia.vo;

import java.util.List;

public class RsContact extends BaseModel {
    private List<Contact> data;

    public List<Contact> getData() {
        return data;
    }

    public static class Contact {
        private String DEPARTMENT;
        private String TEL;

        public String getDEPARTMENT() {
            return DEPARTMENT;
        }

        public String getTEL() {
            return TEL;
        }
    }
}
