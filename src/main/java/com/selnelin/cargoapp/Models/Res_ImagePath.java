package com.selnelin.cargoapp.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of UploadImageFtPartTruck/PostAsync: the server path of the uploaded POD image. The
 * value "Invalid" means the upload was refused.
 */
public class Res_ImagePath {

    @SerializedName("filepath")
    @Expose
    private String filepath;

    public String getFilepath() {
        return filepath;
    }

    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }
}
