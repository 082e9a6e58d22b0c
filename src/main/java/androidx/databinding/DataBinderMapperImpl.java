package androidx.databinding;

/**
 * DataBindingUtil's static initializer creates this class; the data binding compiler normally
 * generates it in the app. It hands every lookup to the app's mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.dalnotor.cadphone.DataBinderMapperImpl());
    }
}
