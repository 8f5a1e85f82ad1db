package com.vp.clock.digital.speaking;

import android.util.SparseIntArray;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends Y.a_2 {
    static {
        new SparseIntArray(0);
    }

    @Override
    public final List<Y.a_2> a() {
        // Each call builds a new one-element list holding the baseAdapters DataBinderMapperImpl.
        ArrayList<Y.a_2> arrayList = new ArrayList<>(1);
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return arrayList;
    }
}
