// Stands in for media3's FilterableManifest: copy keeps only the given stream keys.
package androidx.media3.exoplayer.offline;

import java.util.List;

public interface FilterableManifest<T> {
    T copy(List streamKeys);
}
