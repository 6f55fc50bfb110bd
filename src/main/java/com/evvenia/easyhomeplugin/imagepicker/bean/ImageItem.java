/*
 * Holds the metadata of one image: MIME type, path, name, creation time, size and pixel
 * dimensions, as a Serializable value.
 */
package com.evvenia.easyhomeplugin.imagepicker.bean;

import java.io.Serializable;

public class ImageItem implements Serializable {
    public String mimeType;
    public String path;     //图片的路径
    public String name;     //图片的名字
    public long   addTime;  //图片的创建时间
    public long   size;     //图片的大小
    public int    width;    //宽度
    public int    height;   //高度

    /**
     * Items match when the paths agree ignoring case and addTime is identical; another class falls
     * back to identity comparison.
     */
    @Override
    public boolean equals(Object o) {
        try {
            ImageItem other = (ImageItem) o;
            return this.path.equalsIgnoreCase(other.path) && this.addTime == other.addTime;
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        return super.equals(o);
    }
}
