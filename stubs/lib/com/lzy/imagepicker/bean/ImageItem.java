/*
 * Stand-in for lzy ImagePicker's ImageItem (the library is not served): one picked image, as the
 * result list of ImageGridActivity carries it.
 */
package com.lzy.imagepicker.bean;

import java.io.Serializable;

public class ImageItem implements Serializable {
    /** Absolute path of the image file. */
    public String filePath;
}
