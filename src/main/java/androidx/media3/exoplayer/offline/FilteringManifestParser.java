/*
 * Wraps another ParsingLoadable.Parser. The delegate reads the Uri and stream into a
 * FilterableManifest, and that result's own copy method is then called with the stored list. An
 * IOException from the delegate propagates unchanged.
 */
package androidx.media3.exoplayer.offline;

import android.net.Uri;

import androidx.media3.exoplayer.upstream.ParsingLoadable;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public final class FilteringManifestParser implements ParsingLoadable.Parser {

    public final ParsingLoadable.Parser parser;

    public final List streamKeys;

    public FilteringManifestParser(ParsingLoadable.Parser delegate, List list) {
        this.parser = delegate;
        this.streamKeys = list;
    }

    @Override // ParsingLoadable.Parser
    public FilterableManifest parse(Uri uri, InputStream inputStream) throws IOException {
        FilterableManifest decoded = (FilterableManifest) this.parser.parse(uri, inputStream);
        List list = this.streamKeys;
        // The list is applied to the parsed result only when it has entries
        return (list == null || list.isEmpty()) ? decoded : (FilterableManifest) decoded.copy(this.streamKeys);
    }
}
