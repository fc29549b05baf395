/*
 * Abstract base for share payloads. Subclasses fix the share type through inJectType and turn an
 * image of type T into a result of type R through transImage. The constructor calls inJectType
 * once and stores the result, so type has no setter and stays fixed for the object's life.
 */
package com.sina.book.engine.entity.share;

import java.io.Serializable;

/**
 * 分享内容基类
 * T: 图片的类型（地址、资源等），R: transImage 生成的缩略图类型
 */
public abstract class ShareContent<T, R> implements Serializable {

    /**
     * 分享类型，见 ShareType
     */
    private int type;
    private String tag;
    private String title;
    private String subtitle;
    /**
     * Serializing this object also serializes the image, so T must be serializable for
     * serialization to succeed.
     */
    private T image;
    private String url;

    /**
     * This calls the subclass hook before the subclass constructor body runs, so inJectType must
     * not read subclass fields; at this point they still hold their default values.
     */
    public ShareContent() {
        type = inJectType();
    }

    protected abstract int inJectType();

    /**
     * 生成分享用的图片
     */
    public abstract R transImage();

    public int getType() {
        return type;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public T getImage() {
        return image;
    }

    public void setImage(T image) {
        this.image = image;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
