/*
 * Describes one entry of an image list: an add-entry placeholder (TYPE_ADD) or an image entry
 * holding a Uri and a File.
 */
package com.solralor.pay.mall.model.person;

import android.net.Uri;

import java.io.File;

public class ContractEntity {


    public final static int TYPE_ADD = 0;
    public final static int TYPE_IMG = 1;

    private Uri imageUri;
    private File imageFile;

    /**
     * New entries start as TYPE_ADD. An entry counts as an image only after setItemType(TYPE_IMG);
     * its Uri and File stay null until set.
     */
    private int itemType = TYPE_ADD;

    public Uri getImageUri() {
        return imageUri;
    }

    public void setImageUri(Uri imageUri) {
        this.imageUri = imageUri;
    }

    public int getItemType() {
        return itemType;
    }

    public File getImageFile() {
        return imageFile;
    }

    public void setImageFile(File imageFile) {
        this.imageFile = imageFile;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
