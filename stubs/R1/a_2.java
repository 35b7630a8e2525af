// Stands in for media3's FilterableManifest under its minified name R1.a_2: a copy keeping only the given stream keys.
package R1;

import java.util.List;

public interface a_2<T> {
    T a(List streamKeys);
}
