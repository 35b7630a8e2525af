// Stands in for media3's ParsingLoadable; Parser turns a loaded stream into a manifest.
package androidx.media3.exoplayer.upstream;

import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

public interface ParsingLoadable {
    interface Parser<T> {
        T parse(Uri uri, InputStream inputStream) throws IOException;
    }
}
