package androidx.databinding;

/**
 * The app-level mapper that DataBindingUtil loads (written by the data-binding compiler in a
 * normal build): the app's own layouts, whose mapper adds the library mappers it depends on.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.rennonix.yepin.DataBinderMapperImpl());
    }
}
