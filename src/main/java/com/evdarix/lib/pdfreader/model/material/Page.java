package com.evdarix.lib.pdfreader.model.material;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evdarix.lib.pdfreader.model.boxes.Boxes;

import java.io.File;
import java.util.Map;

/**
 * A page of a {@link Material}, as its material plist describes it.
 */
public class Page {

    @NonNull
    public final Material material;
    public final int index;
    @NonNull
    public final Map<String, Object> data;
    @Nullable
    public Boxes boxes;

    public Page(@NonNull Material material, int index, @NonNull Map<String, Object> data) {
        this.material = material;
        this.index = index;
        this.data = data;
    }

    @NonNull
    public Material getMaterial() {
        return material;
    }

    /**
     * @return The 0-based index of the page in the document.
     */
    public int getIndex() {
        return index;
    }

    @NonNull
    public String getLabel() {
        return data.containsKey("MLPageLabel") ? (String) data.get("MLPageLabel") : String.valueOf(index + 1);
    }

    public float getWidth() {
        return Float.valueOf("" + data.get("MLPageWidth"));
    }

    public float getHeight() {
        return Float.valueOf("" + data.get("MLPageHeight"));
    }

    /**
     * @return The page's image.
     */
    @NonNull
    public Uri getLdUri() {
        return getFileUri("MLPageLd");
    }

    /**
     * @return The page's thumbnail.
     */
    @NonNull
    public Uri getTnUri() {
        return getFileUri("MLPageTn");
    }

    @NonNull
    public final Uri getFileUri(@NonNull String key) {
        return Uri.fromFile(new File(material.getProduct().getPath((String) data.get(key))));
    }

    /**
     * @return The path of the page's boxes plist, relative to the product folder, or {@code null}.
     */
    @Nullable
    public String getBoxesSrc() {
        return (String) data.get("MLPageBoxes");
    }

    /**
     * @return The boxes of the page, read once: a box is the same object on every call.
     */
    @NonNull
    public synchronized Boxes getBoxes() {
        if (boxes == null) {
            boxes = new Boxes(material.getProduct(), this);
        }
        return boxes;
    }
}
