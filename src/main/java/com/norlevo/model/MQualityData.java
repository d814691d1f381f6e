package com.norlevo.model;

/**
 * Reply of the captcha parsing request, which the app does not make.
 */
public class MQualityData {
    public int code;
}
