/*
 * Stand-in for lzy ImagePicker's CropImageView (the library is not served): only the shape of the
 * crop frame, which the app sets on ImagePicker.
 */
package com.lzy.imagepicker.view;

public class CropImageView {
    public enum Style {
        RECTANGLE, CIRCLE
    }
}
