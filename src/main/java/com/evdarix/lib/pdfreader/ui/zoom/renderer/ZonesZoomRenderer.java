/*
 * Draws per-zone overlays on a zoomed page. Each Zone holds a box rectangle and an icon rectangle
 * in fractions of the page, optional thumbnail and icon images that are decoded on first use and
 * cached, and its mask state. On every frame, onDraw reads the view's display rect and, for each
 * zone, scales the rectangles onto it. It then draws the thumbnail into the box, the icon into the
 * icon rectangle, a dim rectangle when the click mask is on but the zone has no image, and finally
 * a mask fill. Both masks are set by box hash code; destroy recycles the cached bitmaps.
 */
package com.evdarix.lib.pdfreader.ui.zoom.renderer;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;

import com.evdarix.lib.pdfreader.ui.zoom.view.ZoomView;
import com.evdarix.lib.pdfreader.utils.general.IDestroyable;

import java.util.ArrayList;
import java.util.List;

public class ZonesZoomRenderer implements ZoomView.ZoomRenderer, IDestroyable {

    public static final class Zone {

        @NonNull
        public static final String logTag = Zone.class.getSimpleName();

        @Nullable
        public Bitmap iconBitmap;
        @Nullable
        public final String iconFilePath;
        @NonNull
        public final RectF iconRect;
        public final int iconResId;
        public boolean onClickMaskEnabled;
        public int maskColor;
        public int maskAlpha;
        final public int boxHashCode;
        @NonNull
        final public RectF boxRect;
        @NonNull
        final public Resources resources;
        @Nullable
        public Bitmap thumbnailBitmap;
        @Nullable
        public final String thumbnailFilePath;

        public Zone(
                @NonNull final Resources resources,
                int boxHashCode,
                @NonNull final RectF boxRect,
                @Nullable final String thumbnailFilePath,
                @Nullable final String iconFilePath,
                int iconResId,
                @NonNull final RectF iconRect
        ) {
            // New zones start with the click mask off and mask color and alpha at 0, so the mask
            // fill in onDraw is invisible until setMaskOnZones changes them.
            this.onClickMaskEnabled = false;
            this.maskColor = 0;
            this.maskAlpha = 0;
            this.resources = resources;
            this.boxHashCode = boxHashCode;
            this.boxRect = boxRect;
            this.iconFilePath = iconFilePath;
            this.iconResId = iconResId;
            this.thumbnailFilePath = thumbnailFilePath;
            this.iconRect = iconRect;
        }

        public int getBoxHashCode() {
            return this.boxHashCode;
        }

        @NonNull
        public RectF getBoxRect() {
            return this.boxRect;
        }

        @Nullable
        public Bitmap getIcon() {
            // A file path takes precedence over a resource id; a resource id of 0 with no path
            // means no icon. A failed decode leaves iconBitmap null, so the next call tries again.
            if (this.iconBitmap == null) {
                if  (this.iconFilePath == null) {
                    if (this.iconResId != 0) {
                        this.iconBitmap = BitmapFactory.decodeResource(this.resources, this.iconResId);
                        if (this.iconBitmap == null) {
                            // When the resource can't be decoded as a bitmap, the drawable is
                            // rendered into a new ARGB bitmap at its intrinsic size. A
                            // non-positive intrinsic dimension is replaced by 1, since
                            // createBitmap needs positive sizes.
                            Drawable drawable = ResourcesCompat.getDrawable(this.resources, this.iconResId, null);
                            if (drawable != null) {
                                this.iconBitmap = Bitmap.createBitmap(
                                        drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : 1,
                                        drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : 1,
                                        Bitmap.Config.ARGB_8888
                                );
                                final Canvas canvas = new Canvas(this.iconBitmap);
                                drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                                drawable.draw(canvas);
                            } else {
                                Log.e(logTag, "Error during drawable embedded resource decoding...");
                                return null;
                            }
                        }
                    } else {
                        return null;
                    }
                } else {
                    this.iconBitmap = BitmapFactory.decodeFile(iconFilePath);
                }
            }
            return this.iconBitmap;
        }

        @Nullable
        public String getIconFilePath() {
            return this.iconFilePath;
        }

        @NonNull
        public RectF getIconRect() {
            return this.iconRect;
        }

        public int getIconResId() {
            return this.iconResId;
        }

        public int getMaskAlpha() {
            return this.maskAlpha;
        }

        public int getMaskColor() {
            return this.maskColor;
        }

        @NonNull
        public Resources getResources() {
            return this.resources;
        }

        @Nullable
        public Bitmap getThumbnail() {
            // Only a successful decode is cached; a null result is decoded again on every call,
            // and onDraw calls this several times per zone per frame.
            if (this.thumbnailBitmap == null) {
                this.thumbnailBitmap = BitmapFactory.decodeFile(thumbnailFilePath);
            }
            return this.thumbnailBitmap;
        }

        @Nullable
        public String getThumbnailFilePath() {
            return this.thumbnailFilePath;
        }

        public boolean isOnClickMaskEnabled() {
            return this.onClickMaskEnabled;
        }

        /**
         * The bitmaps are recycled but stay in their fields, so getIcon and getThumbnail return
         * the recycled objects afterwards instead of decoding again.
         */
        public void recycleBitmaps() {
            if (iconBitmap != null) {
                iconBitmap.recycle();
            }
            if (thumbnailBitmap != null) {
                thumbnailBitmap.recycle();
            }
        }

        public void setMaskAlpha(int maskAlpha) {
            this.maskAlpha = maskAlpha;
        }

        public void setMaskColor(int maskColor) {
            this.maskColor = maskColor;
        }

        public void setOnClickMaskEnabled(boolean onClickMaskEnabled) {
            this.onClickMaskEnabled = onClickMaskEnabled;
        }
    }

    /**
     * Scratch objects reused for every draw call. drawZone and onDraw overwrite their color, alpha
     * and bounds each time, so no state carries between draws.
     */
    @NonNull
    public final Paint paint;
    @NonNull
    public final RectF drawRect;
    @NonNull
    public final List<Zone> zones;

    public ZonesZoomRenderer(
            @NonNull final List<Zone> zones,
            @Nullable final List<Zone> secondZones
    ) {
        this.paint = new Paint();
        this.drawRect = new RectF(0, 0, 0, 0);
        // With a second list, the page is split into two halves side by side. X coordinates of the
        // first list are halved into 0 to 0.5, and those of the second are shifted into 0.5 to 1;
        // Y stays unchanged. For example, left 0.2 and right 0.6 become 0.1 to 0.3 in the first
        // list and 0.6 to 0.8 in the second. The copies are new Zones, so they carry neither the
        // inputs' mask settings nor their cached bitmaps.
        if (secondZones != null) {
            this.zones = new ArrayList<>(zones.size() + secondZones.size());
            for(final Zone zone: zones) {
                final RectF boxRect = zone.getBoxRect();
                final RectF iconRect = zone.getIconRect();
                this.zones.add(new Zone(
                        zone.getResources(),
                        zone.getBoxHashCode(),
                        new RectF(boxRect.left / 2, boxRect.top, boxRect.right / 2, boxRect.bottom),
                        zone.getThumbnailFilePath(),
                        zone.getIconFilePath(),
                        zone.getIconResId(),
                        new RectF(iconRect.left / 2, iconRect.top, iconRect.right / 2, iconRect.bottom)
                ));
            }
            for(final Zone zone: secondZones) {
                final RectF boxRect = zone.getBoxRect();
                final RectF iconRect = zone.getIconRect();
                this.zones.add(new Zone(
                        zone.getResources(),
                        zone.getBoxHashCode(),
                        new RectF((boxRect.left + 1) / 2, boxRect.top, (boxRect.right + 1) / 2, boxRect.bottom),
                        zone.getThumbnailFilePath(),
                        zone.getIconFilePath(),
                        zone.getIconResId(),
                        new RectF((iconRect.left + 1) / 2, iconRect.top, (iconRect.right + 1) / 2, iconRect.bottom)
                ));
            }
        } else {
            // Without a second list, the caller's list is stored as is, so later changes to it
            // show up here.
            this.zones = zones;
        }
    }

    public final void drawZone(
            @NonNull final RectF displayRect,
            @NonNull final RectF zoneRect,
            boolean onClickMaskEnabled,
            @NonNull Bitmap zoneIconBitmap,
            @NonNull  final Canvas canvas
    ) {
        // zoneRect holds fractions of the display rect. With a page whose left edge is at 100 and
        // whose width is 800, a zone left of 0.25 maps to 100 + 0.25 * 800 = 300.
        final float pageWidth = displayRect.right - displayRect.left;
        final float pageHeight = displayRect.bottom - displayRect.top;
        this.drawRect.set(
                displayRect.left + (zoneRect.left * pageWidth),
                displayRect.top + (zoneRect.top * pageHeight),
                displayRect.left + (zoneRect.right * pageWidth),
                displayRect.top + (zoneRect.bottom * pageHeight)
        );
        // drawBitmap applies the paint's alpha. With the click mask on, the image is drawn at
        // 60/255 opacity; otherwise it is drawn fully opaque.
        if (onClickMaskEnabled) {
            this.paint.setColor(Color.BLACK);
            this.paint.setAlpha(60);
        } else {
            this.paint.setColor(Color.TRANSPARENT);
            this.paint.setAlpha(255);
        }
        canvas.drawBitmap(zoneIconBitmap, null, drawRect, this.paint);
    }

    @Override
    public void destroy() {
        // Zones are kept in the list after recycling, so this is meant for the end of drawing.
        for(final Zone zone: this.zones) {
            zone.recycleBitmaps();
        }
    }

    public void disableAllClickMask() {
        for(final Zone zone: this.zones) {
            zone.setOnClickMaskEnabled(false);
        }
    }

    /**
     * Resets every zone to the constructor's defaults, which makes each mask fill invisible.
     */
    public void disableAllMasks() {
        for(final Zone zone: this.zones) {
            zone.setMaskColor(0);
            zone.setMaskAlpha(0);
        }
    }

    @Override
    public void onDraw(@NonNull ZoomView zoomView, @NonNull Canvas canvas) {
        // The display rect is read on every frame, so the overlays follow zooming and panning.
        final RectF displayRect = zoomView.getDisplayRect();
        final float pageWidth = displayRect.right - displayRect.left;
        final float pageHeight = displayRect.bottom - displayRect.top;
        for(final Zone zone: this.zones) {
            if (zone.getThumbnail() != null) {
                drawZone(displayRect, zone.getBoxRect(), zone.isOnClickMaskEnabled(), zone.getThumbnail(), canvas);
            }
            if (zone.getIcon() !=  null) {
                drawZone(displayRect, zone.getIconRect(), zone.isOnClickMaskEnabled(), zone.getIcon(), canvas);
            }
            // The dim rectangle stands in for the click mask only when the zone has neither a
            // thumbnail nor an icon. Otherwise the mask shows through the faded image drawn above.
            if (zone.isOnClickMaskEnabled() && (zone.getThumbnail() == null) && (zone.getIcon() == null )) {
                final RectF zoneRect = zone.getBoxRect();
                this.paint.setColor(Color.BLACK);
                this.paint.setAlpha(60);
                this.drawRect.set(
                        displayRect.left + (zoneRect.left * pageWidth),
                        displayRect.top + (zoneRect.top * pageHeight),
                        displayRect.left + (zoneRect.right * pageWidth),
                        displayRect.top + (zoneRect.bottom * pageHeight)
                );
                canvas.drawRect(this.drawRect, this.paint);
            }
            // The mask fill is drawn for every zone, last and over any image. setAlpha after
            // setColor overrides the color's own alpha, so the default alpha of 0 draws nothing.
            final RectF zoneRect = zone.getBoxRect();
            this.drawRect.set(
                    displayRect.left + (zoneRect.left * pageWidth),
                    displayRect.top + (zoneRect.top * pageHeight),
                    displayRect.left + (zoneRect.right * pageWidth),
                    displayRect.top + (zoneRect.bottom * pageHeight)
            );
            this.paint.setColor(zone.getMaskColor());
            this.paint.setAlpha(zone.getMaskAlpha());
            canvas.drawRect(this.drawRect, this.paint);
        }
    }

    public void setClickMaskOnZone(
            int boxHashCode,
            boolean onClickMaskEnabled
    ) {
        // Stops at the first zone with a matching hash code, so any later zones sharing that code
        // stay unchanged.
        for(final Zone zone: this.zones) {
            if (zone.getBoxHashCode() == boxHashCode) {
                zone.setOnClickMaskEnabled(onClickMaskEnabled);
                break;
            }
        }
    }

    public void setMaskOnZones(
            @NonNull final int[] boxeHashCodes,
            int maskColor,
            int maskAlpha
    ) {
        // Every zone whose code appears in the array is updated, and a duplicate code just repeats
        // the same assignment. The cost is zones times codes.
        for(final Zone zone: this.zones) {
            for (int boxeHashCode: boxeHashCodes) {
                if (boxeHashCode == zone.getBoxHashCode()) {
                    zone.setMaskColor(maskColor);
                    zone.setMaskAlpha(maskAlpha);
                }
            }
        }
    }
}
