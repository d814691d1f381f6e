package com.norlevo.model;

import java.util.ArrayList;

/**
 * One page of movies, from the movie list or the search request.
 */
public class MListMovieData {
    public int code;
    public ArrayList<MMovieObj> Data;
}
