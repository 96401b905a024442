/*
 * Loads a page's box definitions from a plist file found relative to the product's location, keeps
 * them as Box objects in file order, and answers hit tests and type filters over them. The
 * constructor resolves the path through getPath, reads the base page size, and builds one Box per
 * entry that has a type. Any failure while loading is printed and keeps whatever was read before
 * it. Hit tests match a point inside either a box's rect or its icon rect.
 */
package com.evdarix.lib.pdfreader.model.boxes;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evdarix.foundation.Product;
import com.evdarix.lib.pdfreader.model.material.Page;
import com.evdarix.lib.pdfreader.utils.xmlwise.Plist;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Boxes
{

	@NonNull
	public static final  String         TAG        = "Boxes";
	@NonNull
	public final  ArrayList<Box>  mBoxes    = new ArrayList<>();
	@NonNull
	public final  Page mPage;
	@NonNull
	public final Product mProduct;
	/**
	 * Both base sizes stay 0 when there is no path or loading fails before they are read.
	 */
	public       float                                mBaseWidth = 0f;
	public       float                                mBaseHeight =0f;

	public Boxes(@NonNull Product product,
				 @NonNull Page page)
	{
		mProduct = product;
		mPage = page;

		// getPath reads mPage and mProduct, so both must be assigned before this call.
		final String path = getPath();

		if (path != null) {

			try {
				Log.d(TAG, "loading box file " + path);
				final Map<String, Object> boxes = Plist.load(path);
				// Concatenating with "" turns a missing key into "null", which makes Float.valueOf
				// throw, so the catch ends loading.
				mBaseWidth = Float.valueOf("" + boxes
						.get("MLPageWidth"));
				mBaseHeight = Float.valueOf("" + boxes
						.get("MLPageHeight"));

				if (boxes.containsKey("MLPageBoxes")) {
					for (Map<String, Object> data : ((ArrayList<Map<String, Object>>) boxes.get("MLPageBoxes"))) {
						// Entries without MLBoxType are skipped.
						if (data.get("MLBoxType") != null) {
							mBoxes.add(new Box(this, data));
						}
					}
				}
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
	}

	public float getBaseHeight()
	{
		return mBaseHeight;
	}

	public float getBaseWidth()
	{
		return mBaseWidth;
	}

	@Nullable
	public Box getBoxAtLocation(float x,
								float y,
								@Nullable String type)
	{

		// Scanning from the end returns the last-added box among overlapping ones; a null type
		// accepts any box.
		for (int i = mBoxes.size() - 1; i >= 0; i--) {
			final Box item = mBoxes.get(i);
			if ((item
					.getRect()
					.contains(x, y) || item
					.getIconRect()
					.contains(x, y))) {
				if (type == null || type.equals(item.getType())) {
					return item;
				}
			}

		}

		return null;
	}

	/**
	 * Returns {@link List} of {@link Box} filtered by type
	 *
	 * @param type
	 * 		the {@link List} of {@link String} that specifies the type of boxes to retrieved
	 *
	 * @return all the {@link Box} of given type
	 */
	@NonNull
	public ArrayList<Box> getBoxes(@NonNull List<String> type)
	{
		final ArrayList<Box> boxes = new ArrayList<>();

		for (Box box : mBoxes) {
			if (type.contains(box.getType())) {
				boxes.add(box);
			}
		}

		return boxes;
	}

	@NonNull
	public ArrayList<Box> getBoxesAtLocation(float x,
											 float y,
											 @NonNull List<String> type)
	{
		final ArrayList<Box> boxesAtLocation = new ArrayList<>();
		// Unlike the single-result lookups, this collects every match in insertion order.
		for (Box item : mBoxes) {
			if (item
					.getRect()
					.contains(x, y) || item
					.getIconRect()
					.contains(x, y)) {
				if (type.contains(item.getType())) {
					boxesAtLocation.add(item);
				}
			}
		}

		return boxesAtLocation;
	}

	@NonNull
	public Page getPage()
	{
		return mPage;
	}

	@Nullable
	public String getPath()
	{

		String path = mPage.getBoxesSrc();

		// A null or empty source gives null, so the constructor loads nothing; otherwise the
		// source is resolved against the product URI's path.
		if (path != null && path.length() > 0) {
			path = new File(mProduct
					.getUri()
					.getPath(), path).getAbsolutePath();
		} else {
			path = null;
		}

		return path;
	}

	@NonNull
	public Product getProduct()
	{
		return mProduct;
	}


	@Nullable
	public Box getBoxAtLocation(float x,
								float y,
								@NonNull List<String> type)
	{

		// Same reverse scan as the other overload, but the type must be in the list, so an empty
		// list never matches.
		for (int i = mBoxes.size() - 1; i >= 0; i--) {
			final Box item = mBoxes.get(i);
			if ((item
					.getRect()
					.contains(x, y) || item
					.getIconRect()
					.contains(x, y))) {
				if (type.contains(item.getType())) {
					return item;
				}
			}

		}

		return null;
	}

	@NonNull
	public Box[] getBoxes()
	{
		// Returns a new array, so changing it leaves mBoxes untouched.
		return mBoxes.toArray(new Box[mBoxes.size()]);
	}
}
