package com.norlevo.model;

/**
 * Reply of the account request.
 */
public class MUserData {
    public int code;
    public MUserObject data;
}
