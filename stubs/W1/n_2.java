// Stands in for media3's ParsingLoadable under its minified name W1.n_2; a_2 is its Parser.
package W1;

import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

public interface n_2 {
    interface a_2<T> {
        T a(Uri uri, InputStream inputStream) throws IOException;
    }
}
