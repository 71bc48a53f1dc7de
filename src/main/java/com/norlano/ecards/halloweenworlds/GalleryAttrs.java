/*
 * Holds the one-element attribute array used to read the gallery item background.
 */
package com.norlano.ecards.halloweenworlds;

public final class GalleryAttrs
{
	public static final int[] galleryItemBackgroundAttr =
	{ android.R.attr.galleryItemBackground };
}
