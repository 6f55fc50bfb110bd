/*
 * Describes one image folder, with its cover image and its list of images, as a Serializable
 * value.
 */
package com.evvenia.easyhomeplugin.imagepicker.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ImageFolder implements Serializable {
    public String                 path;   //当前文件夹的路径
    public String                 name;   //当前文件夹的名字
    public ImageItem              cover;  //文件夹的封面
    public ArrayList<ImageItem>   images; //当前文件夹下所有图片的集合

    /**
     * Equal when path and name match ignoring case, e.g. "/DCIM/Camera" and "/dcim/camera";
     * another class falls back to identity comparison.
     */
    @Override
    public boolean equals(Object o) {
        try {
            ImageFolder other = (ImageFolder) o;
            return this.path.equalsIgnoreCase(other.path) && this.name.equalsIgnoreCase(other.name);
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        return super.equals(o);
    }
}
