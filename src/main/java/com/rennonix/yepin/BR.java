package com.rennonix.yepin;

/**
 * Binding variable ids, as DataBinderMapperImpl.InnerBrLookup names them and the binding Impls
 * use them.
 */
public class BR {
    public static final int _all = 0;

    public static final int enterprise = 1;

    public static final int enterpriseInfo = 2;

    public static final int viewModel = 3;
}
