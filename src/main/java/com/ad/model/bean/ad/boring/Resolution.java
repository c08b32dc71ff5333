package com.ad.model.bean.ad.boring;

public class Resolution {
    public int width;
    public int height;

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
