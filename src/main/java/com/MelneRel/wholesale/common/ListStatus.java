/*
 * Holds an id and a name as strings, filled through setters.
 */
package com.MelneRel.wholesale.common;

/**
 * One id/name pair of a status table.
 */
public class ListStatus {
    private String id;
    private String name;

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }
}
