package com.norlevo.model;

import java.util.ArrayList;

/**
 * Reply of the movie detail request.
 */
public class MDetailData {
    public int code;
    public MDetailObj Data;

    public static class MDetailObj {
        public String Description;
        public ArrayList<MServerObj> Servers;
    }
}
