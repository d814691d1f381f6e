package com.norlevo.model;

/**
 * A category: Id is what the movie list request takes, No its place in the grid.
 */
public class MCateObj {
    public String Id;
    public String Title;
    public int No;
}
