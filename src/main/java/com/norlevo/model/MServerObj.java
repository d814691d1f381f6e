package com.norlevo.model;

/**
 * One server of a movie: url holds its chapter links, encoded (see Encryption.decodelink).
 */
public class MServerObj {
    public String provider;
    public String url;
}
