package com.dalmeria.nautical.flagshelper.util;

import android.os.Bundle;
import android.util.SparseIntArray;

/**
 * SparseIntArray is not Parcelable, so it travels in a Bundle as two int arrays of equal length,
 * keys and values in key order.
 */
public class Util {
    private static final String KEYS = "keys";
    private static final String VALUES = "values";

    public static Bundle packSparseIntArray(SparseIntArray array) {
        int[] keys = new int[array.size()];
        int[] values = new int[array.size()];
        for (int i = 0; i < array.size(); i++) {
            keys[i] = array.keyAt(i);
            values[i] = array.valueAt(i);
        }
        Bundle bundle = new Bundle();
        bundle.putIntArray(KEYS, keys);
        bundle.putIntArray(VALUES, values);
        return bundle;
    }

    public static SparseIntArray unpackSparseIntArray(Bundle bundle) {
        int[] keys = bundle.getIntArray(KEYS);
        int[] values = bundle.getIntArray(VALUES);
        SparseIntArray array = new SparseIntArray(keys.length);
        for (int i = 0; i < keys.length; i++) {
            array.put(keys[i], values[i]);
        }
        return array;
    }
}
