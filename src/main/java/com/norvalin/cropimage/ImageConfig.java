package com.norvalin.cropimage;

import android.view.ViewGroup;

import java.util.ArrayList;

/** What ImageSelector.open shows and returns; made with ImageConfig.Builder. */
public class ImageConfig {
    ImageLoader imageLoader;
    int steepToolBarColor;
    int titleBgColor;
    int titleTextColor;
    int titleSubmitTextColor;
    boolean mutiSelect;
    int maxSize = 9;
    boolean showCamera;
    boolean crop;
    int aspectX = 1, aspectY = 1, outputX = 500, outputY = 500;
    ViewGroup container;
    int rowImageCount = 3;
    boolean containerDelete;
    ArrayList<String> pathList = new ArrayList<>();
    String filePath = "/temp";
    int requestCode = 1002;

    int maxCount() {
        return mutiSelect ? maxSize : 1;
    }

    public static class Builder {
        private final ImageConfig c = new ImageConfig();

        public Builder(ImageLoader imageLoader) {
            c.imageLoader = imageLoader;
        }

        public Builder steepToolBarColor(int color) {
            c.steepToolBarColor = color;
            return this;
        }

        public Builder titleBgColor(int color) {
            c.titleBgColor = color;
            return this;
        }

        public Builder titleTextColor(int color) {
            c.titleTextColor = color;
            return this;
        }

        public Builder titleSubmitTextColor(int color) {
            c.titleSubmitTextColor = color;
            return this;
        }

        public Builder mutiSelect() {
            c.mutiSelect = true;
            return this;
        }

        public Builder singleSelect() {
            c.mutiSelect = false;
            return this;
        }

        public Builder mutiSelectMaxSize(int maxSize) {
            c.maxSize = maxSize;
            return this;
        }

        /** The picker's first cell takes a photo with the camera app. */
        public Builder showCamera() {
            c.showCamera = true;
            return this;
        }

        /** Single pick: the picture is cut to aspectX:aspectY and scaled to outputX x outputY. */
        public Builder crop(int aspectX, int aspectY, int outputX, int outputY) {
            c.crop = true;
            c.aspectX = aspectX;
            c.aspectY = aspectY;
            c.outputX = outputX;
            c.outputY = outputY;
            return this;
        }

        /** The chosen pictures are also shown in container, rowImageCount a row; isDelete puts a "×" on each to take it out. */
        public Builder setContainer(ViewGroup container, int rowImageCount, boolean isDelete) {
            c.container = container;
            c.rowImageCount = rowImageCount;
            c.containerDelete = isDelete;
            return this;
        }

        /** The caller's list of chosen paths: preselected in the picker and kept equal to the pick. */
        public Builder pathList(ArrayList<String> pathList) {
            c.pathList = pathList;
            return this;
        }

        /** Folder, under the app's external pictures folder, where camera shots are saved. */
        public Builder filePath(String filePath) {
            c.filePath = filePath;
            return this;
        }

        public Builder requestCode(int requestCode) {
            c.requestCode = requestCode;
            return this;
        }

        public ImageConfig build() {
            return c;
        }
    }
}
