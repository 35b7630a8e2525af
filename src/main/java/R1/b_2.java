/*
 * Wraps another n_2.a_2 decoder. The delegate reads the Uri and stream into an a_2, and that
 * result's own a method is then called with the stored list. An IOException from the delegate
 * propagates unchanged.
 */
package R1;

import W1.n_2;

import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public final class b_2 implements n_2.a_2 {

    public final n_2.a_2 a;

    public final List b;

    public b_2(n_2.a_2 delegate, List list) {
        this.a = delegate;
        this.b = list;
    }

    @Override // W1.n_2.a_2
    public a_2 a(Uri uri, InputStream inputStream) throws IOException {
        a_2 decoded = (a_2) this.a.a(uri, inputStream);
        List list = this.b;
        // The list is applied to the parsed result only when it has entries
        return (list == null || list.isEmpty()) ? decoded : (a_2) decoded.a(this.b);
    }
}
