// Stand-in for the data-binding library's DataBinderMapper: a mapper lists the mappers it depends
// on, none by default.
package androidx.databinding;

import java.util.ArrayList;
import java.util.List;

public abstract class DataBinderMapper {
    public List<DataBinderMapper> collectDependencies() {
        return new ArrayList<>();
    }
}
