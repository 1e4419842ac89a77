/*
 * Builds a named ElementList whose section flag is set to true.
 */
package com.alratec.house.pe.skinshop.model;

/**
 * Item Section.
 */
public class Section extends ElementList {

    public Section(String name) {
        setName(name);
        setSection(true);
    }
}
