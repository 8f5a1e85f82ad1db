// Stand-in for the data-binding library's mapper base class, under the obfuscated name: a mapper
// lists the mappers it depends on, none by default.
package Y;

import java.util.ArrayList;
import java.util.List;

public abstract class a_2 {
    public List<a_2> a() {
        return new ArrayList<>();
    }
}
