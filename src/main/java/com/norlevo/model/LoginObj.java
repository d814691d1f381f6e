package com.norlevo.model;

/**
 * One config entry of the server's dictionary.
 */
public class LoginObj {
    public String Key;
    public String StrValue;
}
