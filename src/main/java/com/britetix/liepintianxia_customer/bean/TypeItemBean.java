/*
 * A selectable option made of a view type, display text and a code. getItemType returns the type
 * given to the constructor, so a multi-type adapter picks the layout per group. Example: new
 * TypeItemBean(1, "A", "x") with selected set to true equals a fresh unselected TypeItemBean(1,
 * "A", "x").
 */
package com.britetix.liepintianxia_customer.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.Objects;

public class TypeItemBean implements MultiItemEntity, TypeInter {
    private int type;
    private String content;
    private String code;
    private boolean selected;

    public TypeItemBean(int type, String content, String code) {
        this.type = type;
        this.content = content;
        this.code = code;
    }

    @Override
    public int getItemType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public String getCode() {
        return code;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    // Same group, text and code make the same option; the selected flag is not part of it.
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof TypeItemBean)) return false;
        TypeItemBean that = (TypeItemBean) o;
        return type == that.type && Objects.equals(content, that.content) && Objects.equals(code, that.code);
    }

    /**
     * Hashes the same three fields that equals compares. Because selected is left out, toggling it
     * does not move the bean inside a HashSet or HashMap.
     */
    @Override
    public int hashCode() {
        return Objects.hash(type, content, code);
    }
}
