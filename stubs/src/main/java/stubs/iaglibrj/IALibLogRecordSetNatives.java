package stubs.iaglibrj;

import ibm.AgentBuilder.Library.IALibLogRecord;
import ibm.AgentBuilder.Library.IALibLogRecordSet;
import ibm.AgentBuilder.Library.logKey;
import ibm.AgentBuilder.common.IAException;
import ibm.AgentBuilder.misc.IAError;

import java.io.File;
import java.util.Map;
import java.util.TreeMap;

import stubs.Handles;
import stubs.iaglibrj.IALibLogRecordNatives.Record;

/**
 * Stand-in for the natives of Library.IALibLogRecordSet (library iaglibrj): an agent's log, kept
 * in the collector it was made in (see {@link FileLibrary}). The log has logSize positions (the
 * factory's last record; its first record is the cache size); the n-th record added gets the key
 * of sequence number n and position (n - 1) modulo logSize, over the record that was there. A set
 * made where one of its name is stored starts with what is stored.
 *
 * <p>put writes the file {@code name.log}: lines {@code KEY value} as the library's set files,
 * VERSION (checked as theirs), LEVEL and ADDED (records added so far), then for each record a
 * RECORD line with its sequence number and position followed by its TYPE, MESSAGE, CATEGORY,
 * ORIGINATOR, SOURCE, DATE, TIME and a TOKEN line per token. putMetadata writes
 * the metadata under each name but ' ' to {@code name.log.meta<name>} and the metadata by key to
 * {@code name.log.metakeys} (KEY and METADATA lines). del deletes these files; clear empties the
 * log, and the stored one when there is one.
 */
public final class IALibLogRecordSetNatives {

    /** The object that plays the C++ log record set. */
    static final class LogSet {
        final Collector collector;
        final String name;
        final int cacheSize, logSize;
        int level;
        char metadataName;
        int version;
        /** Metadata by metadata name, and by log key ("sequence position"). */
        final Map<Character, String> metadata = new TreeMap<>();
        final Map<String, String> keyMetadata = new TreeMap<>();
        /** Records by position; records added so far; the current record. */
        final TreeMap<Integer, Record> records = new TreeMap<>();
        int added;
        Record current;

        LogSet(Collector collector, String name, int cacheSize, int logSize, char metadataName) {
            this.collector = collector;
            this.name = name;
            this.cacheSize = cacheSize;
            this.logSize = logSize;
            this.metadataName = metadataName;
        }

        File file() {
            return collector.file(name, 'i');
        }

        File metadataFile(String name) {
            return new File(file().getPath() + ".meta" + name);
        }
    }

    private IALibLogRecordSetNatives() {}

    /** IALibrary.new_IALibLogRecordSet: the set name of collector, read when it is stored. */
    static int create(Collector collector, String name, int firstRecord, int lastRecord,
                      char metadataName) throws IAException {
        LogSet s = new LogSet(collector, name, firstRecord, lastRecord, metadataName);
        synchronized (FileLibrary.LOCK) {
            String text = FileLibrary.read(s.file());
            if (text != null) read(s, text);
            File[] meta = collector.dir().listFiles((d, n) -> n.startsWith(s.file().getName() + ".meta"));
            for (File f : meta == null ? new File[0] : meta) {
                String n = f.getName().substring(s.file().getName().length() + 5);
                if (n.length() == 1) s.metadata.put(n.charAt(0), FileLibrary.read(f));
            }
            String keys = FileLibrary.read(s.metadataFile("keys"));
            String key = null;
            for (String l : keys == null ? new String[0] : keys.split("\r?\n")) {
                if (l.startsWith("KEY ")) key = FileLibrary.value(l.substring(4));
                else if (key != null && l.startsWith("METADATA"))
                    s.keyMetadata.put(key, FileLibrary.value(l.substring(Math.min(9, l.length()))));
            }
        }
        return Handles.add(s);
    }

    private static void read(LogSet s, String text) throws IAException {
        Record r = null;
        for (String l : text.split("\r?\n")) {
            if (l.isEmpty()) continue;
            int sp = l.indexOf(' ');
            String key = sp < 0 ? l : l.substring(0, sp);
            String v = sp < 0 ? "" : FileLibrary.value(l.substring(sp + 1));
            try {
                if (key.equals("VERSION")) s.version = Integer.parseInt(v);
                else if (key.equals("LEVEL")) s.level = Integer.parseInt(v);
                else if (key.equals("ADDED")) s.added = Integer.parseInt(v);
                else if (key.equals("RECORD")) {
                    r = new Record();
                    r.sequence = Integer.parseInt(v.substring(0, v.indexOf(' ')));
                    r.position = Integer.parseInt(v.substring(v.indexOf(' ') + 1));
                    s.records.put(r.position, r);
                }
                else if (r == null) throw new NumberFormatException();
                else if (key.equals("TYPE")) r.type = Integer.parseInt(v);
                else if (key.equals("MESSAGE")) r.messageId = Integer.parseInt(v);
                else if (key.equals("CATEGORY")) r.category = Integer.parseInt(v);
                else if (key.equals("ORIGINATOR")) r.originator = v;
                else if (key.equals("SOURCE")) r.sourceId = v;
                else if (key.equals("DATE")) r.date = v;
                else if (key.equals("TIME")) r.time = v;
                else if (key.equals("TOKEN")) r.tokens.add(v);
                else throw new NumberFormatException();
            } catch (RuntimeException e) {
                throw FileLibrary.fail(IAError.IA_E_LIBRARY_FILE_READ_ERROR, "bad line in %s: %s",
                                       s.file().getPath(), l);
            }
        }
    }

    public static void putE(IALibLogRecordSet self) throws IAException {
        LogSet s = set(self);
        synchronized (FileLibrary.LOCK) {
            int stored = FileLibrary.version(FileLibrary.read(s.file()), s.file());
            if (stored > s.version) {
                s.version = stored;
                throw FileLibrary.fail(IAError.IA_E_LIBRARY_VERSION_ERROR,
                                       "log set %s was changed since it was read", s.name);
            }
            s.version = stored + 1;
            StringBuilder out = new StringBuilder();
            FileLibrary.line(out, "VERSION", String.valueOf(s.version));
            FileLibrary.line(out, "LEVEL", String.valueOf(s.level));
            FileLibrary.line(out, "ADDED", String.valueOf(s.added));
            for (Record r : s.records.values()) {
                FileLibrary.line(out, "RECORD", r.sequence + " " + r.position);
                FileLibrary.line(out, "TYPE", String.valueOf(r.type));
                FileLibrary.line(out, "MESSAGE", String.valueOf(r.messageId));
                FileLibrary.line(out, "CATEGORY", String.valueOf(r.category));
                FileLibrary.line(out, "ORIGINATOR", r.originator);
                FileLibrary.line(out, "SOURCE", r.sourceId);
                FileLibrary.line(out, "DATE", r.date);
                FileLibrary.line(out, "TIME", r.time);
                for (String t : r.tokens) FileLibrary.line(out, "TOKEN", t);
            }
            FileLibrary.write(s.file(), out.toString());
        }
    }

    public static void putMetadataE(IALibLogRecordSet self) throws IAException {
        LogSet s = set(self);
        synchronized (FileLibrary.LOCK) {
            for (Map.Entry<Character, String> e : s.metadata.entrySet())
                if (e.getKey() != ' ') FileLibrary.write(s.metadataFile("" + e.getKey()), e.getValue());
            StringBuilder out = new StringBuilder();
            for (Map.Entry<String, String> e : s.keyMetadata.entrySet()) {
                FileLibrary.line(out, "KEY", e.getKey());
                FileLibrary.line(out, "METADATA", e.getValue());
            }
            FileLibrary.write(s.metadataFile("keys"), out.toString());
        }
    }

    /** del: the stored log and its metadata files. */
    public static void delE(IALibLogRecordSet self) throws IAException {
        LogSet s = set(self);
        synchronized (FileLibrary.LOCK) {
            File[] all = s.collector.dir().listFiles((d, n) -> n.startsWith(s.file().getName() + ".meta"));
            for (File f : all == null ? new File[0] : all) FileLibrary.delete(f);
            FileLibrary.delete(s.file());
        }
    }

    /** clear: no records (sequence numbers go on), and so the stored log when there is one. */
    public static void clearE(IALibLogRecordSet self) throws IAException {
        LogSet s = set(self);
        s.records.clear();
        s.current = null;
        if (s.file().isFile()) putE(self);
    }

    private static LogSet set(IALibLogRecordSet self) {
        return Handles.of(self);
    }

    public static void destroyCPPObject(IALibLogRecordSet self) {
        Handles.destroy(self);
    }

    public static String extractName(IALibLogRecordSet self) {
        return set(self).name;
    }

    public static void setLevelE(IALibLogRecordSet self, int level) throws IAException {
        set(self).level = level;
    }

    public static int extractLevel(IALibLogRecordSet self) {
        return set(self).level;
    }

    public static int extractCacheSize(IALibLogRecordSet self) {
        return set(self).cacheSize;
    }

    public static int extractLogSize(IALibLogRecordSet self) {
        return set(self).logSize;
    }

    public static int extractCurrentLogSize(IALibLogRecordSet self) {
        return set(self).records.size();
    }

    public static int extractVersion(IALibLogRecordSet self) {
        return set(self).version;
    }

    public static void setMetadataNameE(IALibLogRecordSet self, char byteName)
            throws IAException {
        set(self).metadataName = byteName;
    }

    public static char extractMetadataName(IALibLogRecordSet self) {
        return set(self).metadataName;
    }

    public static void setMetadataE(IALibLogRecordSet self, String name) throws IAException {
        LogSet s = set(self);
        s.metadata.put(s.metadataName, name);
    }

    public static String extractMetadataE(IALibLogRecordSet self) throws IAException {
        LogSet s = set(self);
        return s.metadata.getOrDefault(s.metadataName, "");
    }

    public static int extractMetadataSize(IALibLogRecordSet self) {
        LogSet s = set(self);
        return s.metadata.getOrDefault(s.metadataName, "").length();
    }

    public static void setMetadataEK(IALibLogRecordSet self, String name, logKey key)
            throws IAException {
        set(self).keyMetadata.put(key.toString(), name);
    }

    public static String extractMetadataEK(IALibLogRecordSet self, logKey key)
            throws IAException {
        String text = set(self).keyMetadata.get(key.toString());
        if (text == null) throw noKey(key);
        return text;
    }

    /** Adds a copy of record at the next position; the record and its copy get their key. */
    public static void addRecordE(IALibLogRecordSet self, IALibLogRecord record)
            throws IAException {
        LogSet s = set(self);
        Record r = IALibLogRecordNatives.record(record);
        r.sequence = ++s.added;
        r.position = (r.sequence - 1) % s.logSize;
        s.current = new Record(r);
        s.records.put(r.position, s.current);
    }

    /** The handle of the current record (one per record, shared by its wrappers). */
    public static int getRecordE(IALibLogRecordSet self) throws IAException {
        Record r = set(self).current;
        if (r == null)
            throw new IAException("the log record set has no current record",
                                  IAError.IA_E_LIBRARY_CURSOR_INVALID);
        if (r.handle == 0) r.handle = Handles.add(r);
        return r.handle;
    }

    /** get by position or key: that record is current, its tokens read from the first again. */
    public static void getE(IALibLogRecordSet self, int lrPointer) throws IAException {
        LogSet s = set(self);
        Record r = s.records.get(lrPointer);
        if (r == null)
            throw new IAException("no log record at position " + lrPointer + " of " + s.name,
                                  IAError.IA_E_LIBRARY_LOGRECORDSET_ERROR);
        s.current = r;
        r.nextToken = 0;
    }

    public static void getEK(IALibLogRecordSet self, logKey key) throws IAException {
        LogSet s = set(self);
        for (Record r : s.records.values()) {
            if (key.toString().equals(r.sequence + " " + r.position)) {
                s.current = r;
                r.nextToken = 0;
                return;
            }
        }
        throw noKey(key);
    }

    private static IAException noKey(logKey key) {
        return new IAException("no log record with key " + key,
                               IAError.IA_E_LIBRARY_LOGRECORDSET_ERROR);
    }
}
