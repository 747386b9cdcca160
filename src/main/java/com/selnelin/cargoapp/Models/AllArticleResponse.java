package com.selnelin.cargoapp.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One article of LRBooking/getAllArticles. The name is shown in the article spinner; an entry
 * named "No Data" marks an empty result and is skipped. The id is stored as "ArticleId".
 */
public class AllArticleResponse {

    @SerializedName("Id")
    @Expose
    private String id;
    @SerializedName("Name")
    @Expose
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
