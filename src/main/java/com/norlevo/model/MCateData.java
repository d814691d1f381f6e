package com.norlevo.model;

import java.util.ArrayList;

/**
 * Reply of the category request.
 */
public class MCateData {
    public int code;
    public ArrayList<MCateObj> Data;
}
