/*
 * An item of a list: its name and whether it is a section header.
 */
package com.alratec.house.pe.skinshop.model;

public class ElementList {

    private String name;
    private boolean section;

    public void setName(String name) {
        this.name = name;
    }

    public void setSection(boolean section) {
        this.section = section;
    }
}
