/*
 * Plain mutable holder for one image folder: its path, display name, an image path shown as its
 * preview and how many images it holds, all filled in through setters.
 */
package com.prinetix.gk.utils.selectimage.bean;

/**
 * 图片文件夹
 */
public class ImageFolder {
    private String path;// 当前文件的路径
    private String firstImagePath;// 当前文件夹第一张图片的路径
    private String name;// 当前文件夹的名字
    private int count;// 当前文件夹下图片的数量

    /**
     * Fields stay null, and count zero, until the setters run; nothing is validated.
     */
    public ImageFolder(){}

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getFirstImagePath() {
        return firstImagePath;
    }

    public void setFirstImagePath(String firstImagePath) {
        this.firstImagePath = firstImagePath;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
