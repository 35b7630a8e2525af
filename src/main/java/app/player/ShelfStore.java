/*
 * Keeps program lists and recent watch records in the SharedPreferences file named shelf, each as
 * a JSON array string under a key. It builds a fixed channel list once, from the channels.txt
 * asset. Reads go through readJsonArrays, which falls back to an empty list when the stored text
 * does not parse. loadPrograms and loadRecent then catch each entry's parse separately, so
 * one bad entry does not end the whole read. saveList overwrites a key wholesale. saveRecent reads
 * the current recent list, puts the new record in front and writes everything back.
 */
package app.player;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.io.CloseableKt;
import kotlin.io.TextStreamsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.sequences.SequencesKt;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

import org.json.JSONArray;

public final class ShelfStore {

    /**
     * Opened in mode 0 (Context.MODE_PRIVATE) under the name shelf. Every key read or written by
     * this class lives in this one file.
     */
    public final SharedPreferences prefs;

    /**
     * Filled once in the constructor and never replaced. A changed asset takes effect only for a
     * new ShelfStore.
     */
    public final List<Show> channels;

    public ShelfStore(Context ctx) {
        List list;
        Intrinsics.checkNotNullParameter(ctx, "ctx");
        this.prefs = ctx.getSharedPreferences("shelf", 0);
        InputStream open;
        try {
            open = ctx.getAssets().open("channels.txt");
        } catch (IOException e) {
            // rethrow lets the checked IOException from the asset leave the constructor unwrapped,
            // so a missing channels.txt makes construction fail.
            throw rethrow(e);
        }
        Intrinsics.checkNotNullExpressionValue(open, "open(...)");
        Charset charset = Charsets.UTF_8;
        InputStreamReader inputStreamReader = new InputStreamReader(open, charset);
        BufferedReader bufferedReader = new BufferedReader(inputStreamReader, 8192);
        try {
            // Every non-blank line of the asset becomes one channel
            list = SequencesKt.toList(SequencesKt.map(SequencesKt.filter(TextStreamsKt.lineSequence(bufferedReader), NotBlankPredicate.INSTANCE), line -> parseChannel((String) line)));
        } catch (Throwable th) {
            try {
                throw th;
            } catch (Throwable th2) {
                // On failure, the reader and the original error are handed to closeFinally before the
                // error is rethrown. On success the call after the try passes null instead.
                CloseableKt.closeFinally(bufferedReader, th);
                throw th2;
            }
        }
        CloseableKt.closeFinally(bufferedReader, null);
        this.channels = list;
    }

    public final List<Show> getChannels() {
        return this.channels;
    }

    /**
     * Reads the arrays under key and turns each into a Show through fromJson, keeping stored
     * order. An entry whose conversion throws is caught, and results that are a Result.Failure
     * become null and are left out.
     */
    public final List<Show> loadPrograms(String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        List jsonArrays = readJsonArrays(key);
        ArrayList arrayList = new ArrayList();
        for (JSONArray jSONArray : (List<JSONArray>) jsonArrays) {
            Object result;
            try {
                result = Show.Companion.fromJson(jSONArray);
            } catch (Throwable th) {
                result = ResultKt.createFailure(th);
            }
            if (result instanceof Result.Failure) {
                result = null;
            }
            Show show = (Show) result;
            if (show != null) {
                arrayList.add(show);
            }
        }
        return arrayList;
    }

    public final List readJsonArrays(String key) {
        Object result;
        try {
            // The "[]" default means a missing key parses to an array with no elements. The catch
            // covers the whole loop, so a single element that is not an array sends the entire key
            // to the empty-list fallback.
            JSONArray jSONArray = new JSONArray(this.prefs.getString(key, "[]"));
            int length = jSONArray.length();
            ArrayList arrayList = new ArrayList(length);
            for (int i = 0; i < length; i++) {
                arrayList.add(jSONArray.getJSONArray(i));
            }
            result = arrayList;
        } catch (Throwable th) {
            result = ResultKt.createFailure(th);
        }
        List empty = CollectionsKt.emptyList();
        if (result instanceof Result.Failure) {
            result = empty;
        }
        return (List) result;
    }

    /**
     * Each stored entry is [show array, label, time, total], the layout saveRecent writes. Any
     * entry missing one of these, or holding a malformed show, is caught and dropped on its own.
     */
    public final List<WatchRecord> loadRecent() {
        List jsonArrays = readJsonArrays("recent");
        ArrayList arrayList = new ArrayList();
        for (JSONArray jSONArray : (List<JSONArray>) jsonArrays) {
            Object result;
            try {
                Show show = Show.Companion.fromJson(jSONArray.getJSONArray(0));
                String label = jSONArray.getString(1);
                Intrinsics.checkNotNullExpressionValue(label, "getString(...)");
                result = new WatchRecord(show, label, jSONArray.getLong(2), jSONArray.getLong(3));
            } catch (Throwable th) {
                result = ResultKt.createFailure(th);
            }
            if (result instanceof Result.Failure) {
                result = null;
            }
            WatchRecord watchRecord = (WatchRecord) result;
            if (watchRecord != null) {
                arrayList.add(watchRecord);
            }
        }
        return arrayList;
    }

    public final void saveList(String key, List items) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(items, "items");
        SharedPreferences.Editor editor = this.prefs.edit();
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(items, 10));
        Iterator iterator = items.iterator();
        while (iterator.hasNext()) {
            arrayList.add(((Show) iterator.next()).toJson());
        }
        // apply updates the in-memory preferences at once and writes to disk in the background. A
        // readJsonArrays call made right afterwards in the same process sees the new list.
        editor.putString(key, new JSONArray(arrayList).toString()).apply();
    }

    public final void saveRecent(WatchRecord mark) {
        Intrinsics.checkNotNullParameter(mark, "mark");
        List first = CollectionsKt.listOf(mark);
        ArrayList destination = new ArrayList();
        for (Object obj : loadRecent()) {
            // Records are matched by getKey rather than equals, so a record for the same program
            // with a different label, time or episode list is still replaced.
            if (!Intrinsics.areEqual(((WatchRecord) obj).getProgram().getKey(), mark.getProgram().getKey())) {
                destination.add(obj);
            }
        }
        // The new mark goes first, older marks of the same program are dropped, at most 60 are kept
        Iterable kept = CollectionsKt.take(CollectionsKt.plus(first, destination), 60);
        ArrayList arrayDeque = new ArrayList(CollectionsKt.collectionSizeOrDefault(kept, 10));
        for (WatchRecord watchRecord : (Iterable<WatchRecord>) kept) {
            // Each record is written as [show JSON, label, time, total]. Episodes are not stored,
            // but getKey ignores them, so later matching still works.
            arrayDeque.add(new JSONArray(CollectionsKt.listOf(watchRecord.getProgram().toJson(), watchRecord.getLabel(), Long.valueOf(watchRecord.getTime()), Long.valueOf(watchRecord.getTotal()))));
        }
        // Example: with 60 stored records, none for this program, the new record goes first and
        // the oldest one falls off the end, leaving 60.
        this.prefs.edit().putString("recent", new JSONArray(arrayDeque).toString()).apply();
    }

    // A line is "title|tag|link|link...", every link becomes one episode
    public static Show parseChannel(String line) {
        Intrinsics.checkNotNullParameter(line, "it");
        // A line that splits into fewer than two parts makes get(1) throw. That error leaves the
        // constructor and stops the whole channel list.
        List list = StringsKt.split(line, new char[]{'|'}, false, 0);
        ContentType contentType = ContentType.TV;
        String str = (String) list.get(0);
        String str2 = (String) list.get(1);
        Iterable links = CollectionsKt.drop(list, 2);
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(links, 10));
        for (String str3 : (Iterable<String>) links) {
            // Every episode takes the channel title as its name. For example, "News|HD|u1|u2"
            // yields two episodes, both named News, with links u1 and u2.
            arrayList.add(new Episode((String) list.get(0), str3));
        }
        // Mask 176 gives art and note the value "" and turns the 0 passed for origin into -1; the
        // title is the channel's id.
        return new Show(contentType, str, str2, "直播", null, 0, str, null, arrayList, 176, null);
    }

    // Throws a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked, so the original exception is thrown unchanged. The caller
        // writes throw before the call only so the constructor's flow ends there.
        throw (T) thrown;
    }
}
