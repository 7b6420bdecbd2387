// Stand-in for the unserved list adapter library (2.x API): an item that names its row type.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
