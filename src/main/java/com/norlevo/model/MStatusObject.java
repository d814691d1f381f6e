package com.norlevo.model;

/**
 * Reply of the calls that only report success: code 1 means done.
 */
public class MStatusObject {
    public int code;
}
