package androidx.databinding;

/**
 * The app's merged mapper, as the binding compiler writes it: DataBindingUtil binds through the
 * app's mapper and, after it, the mappers that one depends on.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new cz.alvidor.fit.filipon1.touchmybaby.DataBinderMapperImpl());
    }
}
