// Stand-in for the generated DataBinderMapperImpl of com.assefs.oergs, a library module this app's
// mapper names; that module is not in the build, so, like the base adapters' stand-in, it maps no
// layout.
package com.assefs.oergs;

public class DataBinderMapperImpl extends com.android.databinding.library.baseAdapters.DataBinderMapperImpl {
}
