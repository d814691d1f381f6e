package com.norlevo.model;

/**
 * The account of this device: its id and key sign every request, view is the view balance.
 */
public class MUserObject {
    public int id;
    public String key;
    public int view;
}
