package com.norlevo.model;

import java.util.ArrayList;

/**
 * Reply of the YouTube search: each item's video id and title.
 */
public class SearchData {
    public ArrayList<Item> items;

    public static class Item {
        public Id id;
        public Snippet snippet;
    }

    public static class Id {
        public String videoId;
    }

    public static class Snippet {
        public String title;
    }
}
