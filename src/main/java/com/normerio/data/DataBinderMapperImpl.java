package com.normerio.data;

/**
 * The mapper that the data-binding compiler generates for the com.normerio.data module; that
 * module has no layouts, so it maps none, like the adapters library's.
 */
public class DataBinderMapperImpl extends androidx.databinding.library.baseAdapters.DataBinderMapperImpl {
}
