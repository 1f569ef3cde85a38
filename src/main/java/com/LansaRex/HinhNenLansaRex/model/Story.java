/*
 * Holds one story's title and content, set once in the constructor and read by ActivityCongGiao
 * for listing and search; it can be written by Java serialization.
 */
package com.LansaRex.HinhNenLansaRex.model;

import java.io.Serializable;

public class Story implements Serializable{

    private String title, content;

    /*
    * Constructor
    * */
    public Story(int id, String title, String content, int tag ) {
        this.title = title;
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public String getTitle() {
        return title;
    }
}
