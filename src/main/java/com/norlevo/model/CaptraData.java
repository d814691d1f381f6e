package com.norlevo.model;

/**
 * Reply of the captcha request, which the app does not make.
 */
public class CaptraData {
    public int code;
}
