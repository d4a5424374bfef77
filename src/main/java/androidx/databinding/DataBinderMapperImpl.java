/*
 * Registers the app's generated mapper by package name. The constructor is package-private, so
 * only code in androidx.databinding can create this registry.
 */
package androidx.databinding;

/**
 * The per-app mapper registry that the data-binding compiler generates and DataBindingUtil
 * creates: it hands layout lookups on to the app's mapper, com.normerio.DataBinderMapperImpl,
 * which MergedDataBinderMapper loads by name together with the mappers it depends on.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper("com.normerio");
    }
}
