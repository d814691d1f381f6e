/*
 * Holds one movie record, which Sugar ORM can persist as a table through SugarRecord and which
 * Gson fills from JSON through its public fields.
 */
package com.norlevo.model;

import com.google.gson.annotations.SerializedName;
import com.orm.SugarRecord;
import com.orm.dsl.Table;

@Table
public class MMovieObj extends SugarRecord {
    public String StrId;
    /**
     * Gson reads the JSON "Id" property into IdMovies, while every other field uses its own name
     * as the JSON key.
     */
    @SerializedName("Id")
    public String IdMovies;
    public String Title;
    public String SmallThumb;
    public String LargeThumb;
    public String Trailler;
    public int TotalView;
    public int TotalEp;
    public int Introdution;
    public String ShowCaseUrl;
    public int Duration;
    public String Cast;
    public String Country;
    public String CatIds;
    public String SubScene;
    public int CurrentEp;
    public String CustomInfo1;
    public String CustomInfo2;
    public String CustomInfo3;
    public String CustomInfo4;
    public String CustomInfo5;
}
