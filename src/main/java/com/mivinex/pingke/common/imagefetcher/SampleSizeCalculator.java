/*
 * Picks a decode sample size from the byte count that available() reports: above 4 MB gives 8,
 * above 2 MB gives 6, above 1 MB gives 4, above 512 KB gives 2, and anything else gives 1. For
 * example, 3 MB gives 6, and a null stream or an IOException gives 1.
 */
package com.mivinex.pingke.common.imagefetcher;

import java.io.IOException;
import java.io.InputStream;

public class SampleSizeCalculator {

	public static int computeSampleSize(InputStream is) {
		int inSampleSize = 1;
        try {
            if (is != null) {
                    int size = is.available();
                    if (size > 1024 * 1024 * 4) {
                            inSampleSize = 8;
                    } else if (size > 1024 * 1024 * 2) {
                            inSampleSize = 6;
                    } else if (size > 1024 * 1024) {
                            inSampleSize = 4;
                    } else if (size > 1024 * 512) {
                            inSampleSize = 2;
                    }
            }
    } catch (IOException e) {
            e.printStackTrace();
    }
        return inSampleSize;
}
}
