/*
 * Turns one box's data map into a rectangle on the page, scaled to the 0..1 range, plus an icon
 * choice, icon geometry and file paths resolved under the product directory. The constructor reads
 * every key once and fills the final fields, and the getters then only return or copy them. The
 * HTML5 zip is the one lazy part: the first call to getHtml5RootPath unzips it into the app cache
 * and stores that folder in html5RootPath, and later calls reuse it.
 */
package com.evdarix.lib.pdfreader.model.boxes;

import android.content.Context;
import android.graphics.RectF;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evdarix.lib.pdfreader.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;

/**
 * Each instance is built from one entry of its Boxes collection, which supplies the base size, the
 * page and the product used for scaling and paths.
 */
public final class Box
{

	@NonNull
	public final RectF     rect;
	@NonNull
	public final Boxes     boxes;
	@NonNull
	public final Map<String, Object> data;
	@Nullable
	public final String                      href;
	@Nullable
	public final String                      type;
	public final float                       left;
	public final float                       top;
	public final float                       width;
	public final float                       height;
	@NonNull
	public final Uri                         uri;
	@Nullable
	public final String                      html5Root;
	@Nullable
	public final String                      html5ZipFullFilePath;
	@Nullable
	public       File                        html5RootPath;
	public final float                       iconOffsetLeft;
	public final float                       iconOffsetTop;
	public final float                       iconExternalWidth;
	public final float                       iconExternalHeight;
	public final int                         iconResId;
	@Nullable
	public final String                      thumbnailFullFilePath;
	@Nullable
	public final String                      iconExternalImagePath;
	@Nullable
	public final String                      apiKey;
	@Nullable
	public final RectF                       iconRectInBox;
	@Nullable
	public final RectF                       iconRect;

	public Box(@NonNull Boxes boxes,
			   @NonNull Map<String, Object> data)
	{
		this.boxes = boxes;
		this.data = data;

		// The cast assumes a String value; a missing key leaves href null, which later selects
		// Uri.EMPTY and an empty id.
		href = (String) this.data.get("MLBoxContentURL");

		final Map<String, Object> boxRect = (Map<String, Object>) this.data.get("MLBoxRect");
		if (boxRect != null) {
			// Prefixing "" lets the value be stored either as a Number or as a String; a missing
			// inner key gives "null", and Float.valueOf then throws NumberFormatException.
			left = Float.valueOf("" + boxRect
					.get("MLBoxLeft"));
			top = Float.valueOf("" + boxRect
					.get("MLBoxTop"));
			width = Float.valueOf("" + boxRect
					.get("MLBoxWidth"));
			height = Float.valueOf("" + boxRect
					.get("MLBoxHeight"));
		} else {
			left = 0f;
			top = 0f;
			width = 0f;
			height = 0f;
		}
		// Dividing by the base size maps base coordinates to 0..1, e.g. base 1000x800 with left
		// 100, top 200, width 300, height 160 gives rect (0.1, 0.25, 0.4, 0.45).
		final float boxX = left / this.boxes.getBaseWidth();
		final float boxY = top / this.boxes.getBaseHeight();

		rect = new RectF(boxX, boxY, boxX + width / this.boxes.getBaseWidth(), boxY + height / this.boxes.getBaseHeight());
		type = (String) this.data.get("MLBoxType");
		final int resId;
		final String externalImagePath;

		// An external image takes precedence, and resId 0 then means no built-in drawable;
		// otherwise type picks one, and unknown types also get 0.
		if (this.data.containsKey("MLIconExternalImage")) {

			String img = (String) this.data.get("MLIconExternalImage");
			// Only the part after the last "resources/" is kept and re-rooted under the product
			// path, e.g. "x/resources/a.png" becomes product path + "/resources/a.png"; with no
			// "resources/" the whole string is kept.
			String[] pathParts = img.split("resources/");
			String imgName = String.valueOf(pathParts[pathParts.length - 1]);
			externalImagePath = this.boxes.getProduct()
					.getUri()
					.getPath()
					+ "/resources/" + imgName;
			resId = 0;
		} else {
			switch (type) {
				case "slideshow":
					resId = R.drawable.ic_linked_camera_black_60dp;
					break;
				case "audio":
					resId = R.drawable.ic_volume_up_black_60dp;
					break;
				case "link":
					resId = R.drawable.ic_insert_link_black_60dp;
					break;
				case "video":
				case "video-youtube":
				case "video-dailymotion":
					resId = R.drawable.ic_play_circle_filled_black_60dp;
					break;
				default:
					resId = 0;
			}
			externalImagePath = null;
		}
		iconResId = resId;
		iconExternalImagePath = externalImagePath;
		// reading iconExternalWidth, iconExternalHeight, iconOffsetLeft and iconOffsetTop values
		if (this.data.containsKey("MLIconWidth")) {
			iconExternalWidth = Float.valueOf("" + this.data
					.get("MLIconWidth"));
		} else {
			iconExternalWidth = 0f;
		}
		if (this.data.containsKey("MLIconHeight")) {
			iconExternalHeight = Float.valueOf("" + this.data
					.get("MLIconHeight"));
		} else {
			iconExternalHeight = 0f;
		}
		if (this.data.containsKey("MLIconOffset")) {
			final Map<String, Object> boxOffset = (Map<String, Object>) this.data.get("MLIconOffset");
			// The offset is rescaled from base units to page units, e.g. offset 50 with page width
			// 2000 and base width 1000 gives 100.
			iconOffsetLeft = Float.valueOf("" + boxOffset
					.get("MLIconOffsetLeft")) * this.boxes.getPage()
					.getWidth() / this.boxes.getBaseWidth();
			iconOffsetTop = Float.valueOf("" + boxOffset
					.get("MLIconOffsetTop")) * this.boxes.getPage()
					.getHeight() / this.boxes.getBaseHeight();
			// The offsets and icon size are divided by the box size to express them as fractions
			// of the box.
			float boxIconNormLeft = iconOffsetLeft / width;
			float boxIconNormTop = iconOffsetTop / height;
			// the data gives no right or bottom values for the icon,
			// so they are derived from the icon size
			float boxIconNormRight = boxIconNormLeft + iconExternalWidth / width;
			float boxIconNormBottom = boxIconNormTop + iconExternalHeight / height;
			// the icon rect inside the box
			iconRectInBox = new RectF(boxIconNormLeft, boxIconNormTop, boxIconNormRight, boxIconNormBottom);

			// the icon rect inside the page
			// page coord of center of the box
			float boxCenterXInPage = rect.right - rect.width() / 2;
			float boxCenterYInPage = rect.bottom - rect.height() / 2;
			// page coord of center of the icon
			float iconCenterXInPage = boxCenterXInPage + boxIconNormLeft * rect.width();
			float iconCenterYInPage = boxCenterYInPage + boxIconNormTop * rect.height();
			// page coord of the icon rectangle
			float leftRect = iconCenterXInPage - (boxIconNormRight - boxIconNormLeft) * rect.width() / 2;
			float topRect = iconCenterYInPage - (boxIconNormBottom - boxIconNormTop) * rect.height() / 2;
			float rightRect = iconCenterXInPage + (boxIconNormRight - boxIconNormLeft) * rect.width() / 2;
			float bottomRect = iconCenterYInPage + (boxIconNormBottom - boxIconNormTop) * rect.height() / 2;
			iconRect = new RectF(leftRect, topRect, rightRect, bottomRect);
		}
		else
		{
			iconOffsetLeft = 0f;
			iconOffsetTop = 0f;
			iconRectInBox = null;
			iconRect = null;
		}

		// Resolved the same way as the external icon image, by re-rooting the name after
		// "resources/".
		if (this.data.containsKey("MLBoxThumbnail")) {
			String img = (String) this.data.get("MLBoxThumbnail");
			String[] pathParts = img.split("resources/");
			String imgName = String.valueOf(pathParts[pathParts.length - 1]);
			thumbnailFullFilePath = this.boxes.getProduct()
					.getUri()
					.getPath()
					+ "/resources/" + imgName;
		}

		else {
			thumbnailFullFilePath = null;
		}
		if (this.data.containsKey("MLBoxAPIKey")) {
			this.apiKey = (String) this.data.get("MLBoxAPIKey");
		} else {
			this.apiKey = null;
		}
		// When an HTML5 zip is present, uri points at the zip and href is ignored for uri.
		if (this.data.containsKey("MLBoxHtml5Zip")) {
			String imgHtml5Zip = (String) this.data.get("MLBoxHtml5Zip");
			String[] pathParts = imgHtml5Zip.split("resources/");
			String imgName = String.valueOf(pathParts[pathParts.length - 1]);
			html5ZipFullFilePath = this.boxes.getProduct()
					.getUri()
					.getPath()
					+ "/resources/" + imgName;
			uri = Uri.parse("file://" + FilenameUtils.normalize(
					new File(html5ZipFullFilePath).getAbsolutePath()));
		} else {
			html5ZipFullFilePath = null;
			// href is resolved relative to the product's content/boxes folder.
			uri = href == null ? Uri.EMPTY : Uri.parse("file://" + FilenameUtils.normalize(
					new File(this.boxes.getProduct()
							.getUri()
							.getPath() + "/content/boxes", href).getAbsolutePath()));
		}

		if (this.data.containsKey("MLHtml5Root")) {
			html5Root = (String) this.data.get("MLHtml5Root");
		} else {
			html5Root = null;
		}
	}

	@NonNull
	public final List<File> unzip(@NonNull File inputFile,
								  @NonNull File outputDirectory)
	{
		// Collects every extracted entry, directories included, in archive order; on IOException
		// the files gathered so far are returned.
		List<File> outputFiles = new ArrayList<>();
		try {

			// A plain file at the output path is deleted so the directory can be created there.
			if (!outputDirectory.isDirectory()) {
				if (outputDirectory.isFile()) {
					outputDirectory.delete();
				}
				outputDirectory.mkdirs();
			}
			byte[] buffer = new byte[1024];
			String outputDirectoryPath = outputDirectory.getCanonicalPath();
			ZipInputStream zis = new ZipInputStream(new FileInputStream(inputFile));
			ZipEntry ze = zis.getNextEntry();
			while (ze != null) {

				String fileName = ze.getName();
				File newFile = new File(outputDirectory + File.separator + fileName);
				// Canonical paths resolve ".." and symlinks, so an entry like "../x" is compared
				// by where it would really land.
				String newFilePath = newFile.getCanonicalPath();
				if (!newFilePath.equals(outputDirectoryPath)
						&& !newFilePath.startsWith(outputDirectoryPath + File.separator)) {
					// entries resolving outside the output directory are not extracted
					zis.closeEntry();
					ze = zis.getNextEntry();
					continue;
				}
				System.out.println("file unzip : " + newFile.getAbsoluteFile());

				//create all non exists folders
				//else you will hit FileNotFoundException for compressed folder
				new File(newFile.getParent()).mkdirs();

				if (ze.isDirectory()) {
					// directory entries only create the folder
					newFile.mkdirs();
				} else {
					FileOutputStream fos = FileUtils.openOutputStream(newFile);

					int len;
					// Copies in 1024-byte chunks until the current entry is exhausted.
					while ((len = zis.read(buffer)) > 0) {
						fos.write(buffer, 0, len);
					}

					fos.close();
				}
				outputFiles.add(newFile);
				zis.closeEntry();
				ze = zis.getNextEntry();
			}

			zis.close();

			System.out.println("Done");

		} catch (IOException ex) {
			ex.printStackTrace();
		}
		return outputFiles;
	}

	@Nullable
	public String getApiKey()
	{
		return apiKey;
	}

	@NonNull
	public Map<String, Object> getData()
	{
		// Read-only view, so callers cannot change the map the fields were derived from.
		return Collections.unmodifiableMap(data);
	}

	public float getHeight()
	{
		return height;
	}

	@Nullable
	public String getHref()
	{
		return href;
	}

	@Nullable
	public String getHtml5Root()
	{
		return html5Root;
	}

	@Nullable
	public File getHtml5RootPath(@NonNull Context context)
	{
		// Unzips only once per instance; the folder is named after hashCode(), so each Box
		// instance gets its own cache folder.
		if (html5RootPath == null && html5ZipFullFilePath != null) {
			// A null Locale applies no localization when formatting.
			String outputDirPath = String.format((Locale) null, "%s/%s", context
					.getCacheDir()
					.getAbsolutePath(), hashCode());
			unzip(new File(html5ZipFullFilePath), new File(outputDirPath));
			// Set even if unzip caught an error, so a failed extraction is not retried.
			html5RootPath = new File(outputDirPath);
		}
		return html5RootPath;
	}

	@Nullable
	public String getHtml5ZipFullFilePath()
	{
		return html5ZipFullFilePath;
	}

	@Nullable
	public String getIconExternalImageFullPath()
	{
		return iconExternalImagePath;
	}

	public float getIconHeight()
	{
		return iconExternalHeight;
	}

	public float getIconOffsetLeft()
	{
		return iconOffsetLeft;
	}

	public float getIconOffsetTop()
	{
		return iconOffsetTop;
	}

	@NonNull
	public RectF getIconRect()
	{
		// Returns a copy so callers cannot mutate the stored rect; iconRect is set only when the
		// data had MLIconOffset.
		return new RectF(iconRect);
	}

	@NonNull
	public RectF getIconRectInBox()
	{
		return new RectF(iconRectInBox);
	}

	public int getIconResId()
	{
		return iconResId;
	}

	public float getIconWidth()
	{
		return iconExternalWidth;
	}

	@NonNull
	public String getId()
	{
		// Strips the folder and the last five characters of href, e.g. "boxes/box12.html" gives
		// "box12"; with no '/', lastIndexOf returns -1 and the id starts at index 0.
		if (TextUtils.isEmpty(href)) {
			return "";
		}
		return TextUtils.substring(href, TextUtils.lastIndexOf(href, '/') + 1, href.length() - 5);
	}

	@NonNull
	public RectF getRect()
	{
		// Copy keeps the stored 0..1 rect unchanged by callers.
		return new RectF(rect);
	}

	@Nullable
	public String getThumbnailFullFilePath()
	{
		return thumbnailFullFilePath;
	}

	@Nullable
	public String getType()
	{
		return type;
	}

	public Uri getUri()
	{
		return uri;
	}

	public float getWidth()
	{
		return width;
	}

	public float getX()
	{
		return left;
	}

	public float getY()
	{
		return top;
	}

	public boolean hasIcon()
	{
		// A thumbnail always counts as an icon; otherwise MLIconHidden is checked before
		// MLMediaIconHidden, and only the first key present decides.
		if (getData().containsKey("MLBoxThumbnail")) {
			return true;
		} else if (getData().containsKey("MLIconHidden")) {
			// The hidden flag may arrive as the String "true"/"false" or as a Boolean, and the
			// result is its negation.
			if (getData().get("MLIconHidden") instanceof String)
				return !Boolean.valueOf((String) getData().get("MLIconHidden"));
			else
				return !(boolean) (getData().get("MLIconHidden"));
		} else if (getData().containsKey("MLMediaIconHidden")) {
			if (getData().get("MLMediaIconHidden") instanceof String)
				return !Boolean.valueOf((String) getData().get("MLMediaIconHidden"));
			else
				return !(boolean) (getData().get("MLMediaIconHidden"));
		} else {
			// With none of the three keys, the box shows no icon.
			return false;
		}
	}
}
