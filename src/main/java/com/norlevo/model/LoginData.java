package com.norlevo.model;

import java.util.ArrayList;

/**
 * Reply of the config request: the entries that were asked for.
 */
public class LoginData {
    public int code;
    public ArrayList<LoginObj> Data;
}
