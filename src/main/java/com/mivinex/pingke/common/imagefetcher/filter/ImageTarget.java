package com.mivinex.pingke.common.imagefetcher.filter;

/**
 * A picture effect: changes the pixels of the data it is given and returns it.
 */
public interface ImageTarget {
	ImageData filter(ImageData data);
}
