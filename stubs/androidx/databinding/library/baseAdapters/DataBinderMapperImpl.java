// Stand-in for the data-binding base-adapters mapper: a mapper with no dependencies.
package androidx.databinding.library.baseAdapters;

public class DataBinderMapperImpl extends androidx.databinding.DataBinderMapper {
}
