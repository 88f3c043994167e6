package stubs.iaglibrj;

import ibm.AgentBuilder.common.IAException;
import ibm.AgentBuilder.misc.IAError;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the file library's collector, the object behind Library.IALibInferenceCollector: a
 * folder of the library (see {@link FileLibrary} for the files), its metadata under the current
 * metadata name, its version and a cursor over its elements. The elements are read from the
 * folder when asked for; find looks at the folder too. Another stand-in keeps an element of its
 * own in the file {@link #file(String, char)} names (a log set: type 'i', scope 4).
 */
public final class Collector {

    /** Element types, in listing order; the cursor scope of each is its position + 1. */
    static final String TYPES = "acei";
    private static final String[] SUFFIXES = { "", ".rules", ".facts", ".log" };

    /** The object behind Library.IALibInferenceContentsElement: an element's name and type. */
    static final class Element {
        String name;
        char type, metadataName;

        Element(String name, char type, char metadataName) {
            this.name = name;
            this.type = type;
            this.metadataName = metadataName;
        }

        void set(Element e) {
            name = e.name;
            type = e.type;
            metadataName = e.metadataName;
        }
    }

    final FileLibrary library;
    /** "" for the top collector, else "/name/name...". */
    final String path;
    char metadataName = ' ';
    String metadata = "";
    int version;
    int scope;
    private List<Element> cursor;
    private int at = -1;

    Collector(FileLibrary library, String path) {
        this.library = library;
        this.path = path;
    }

    Collector child(String name) {
        return new Collector(library, path + "/" + name);
    }

    /** The collector's folder. */
    public File dir() {
        return path.isEmpty() ? library.top : new File(library.top, path.substring(1));
    }

    /** The file (for type 'a' the folder) that keeps the element name of type in this collector. */
    public File file(String name, char type) {
        return new File(dir(), name + SUFFIXES[TYPES.indexOf(type)]);
    }

    String name() {
        return path.isEmpty() ? library.name : path.substring(path.lastIndexOf('/') + 1);
    }

    private File versionFile() {
        return new File(dir(), "collector.version");
    }

    private File metadataFile(char name) {
        return new File(dir(), "collector.meta" + name);
    }

    /** get: the version and, withMetadata, the metadata; 208 when that metadata is missing. */
    void get(boolean withMetadata) throws IAException {
        synchronized (FileLibrary.LOCK) {
            exists();
            version = FileLibrary.version(FileLibrary.read(versionFile()), versionFile());
            cursor = null;
            at = -1;
            if (!withMetadata || metadataName == ' ') return;
            String text = FileLibrary.read(metadataFile(metadataName));
            metadata = text == null ? "" : text;
            if (text == null)
                throw FileLibrary.fail(IAError.IA_E_LIBRARY_COLLECTOR_METADATA_EXISTENCE_ERROR,
                                       "collector %s has no metadata %s", name(), metadataName);
        }
    }

    /** put: makes the folder, writes the metadata (withMetadata) and the next version. */
    int put(boolean withMetadata) throws IAException {
        synchronized (FileLibrary.LOCK) {
            checkVersion();
            if (withMetadata && metadataName != ' ')
                FileLibrary.write(metadataFile(metadataName), metadata);
            FileLibrary.write(versionFile(), "VERSION " + ++version + "\n");
            return version;
        }
    }

    void del() throws IAException {
        synchronized (FileLibrary.LOCK) {
            exists();
            checkVersion();
            FileLibrary.delete(dir());
        }
    }

    private void exists() throws IAException {
        if (!dir().isDirectory())
            throw FileLibrary.fail(IAError.IA_E_LIBRARY_COLLECTOR_EXISTENCE_ERROR,
                                   "no collector %s", name());
    }

    private void checkVersion() throws IAException {
        int stored = FileLibrary.version(FileLibrary.read(versionFile()), versionFile());
        if (stored > version) {
            version = stored;
            throw FileLibrary.fail(IAError.IA_E_LIBRARY_VERSION_ERROR,
                                   "collector %s was changed since it was read", name());
        }
        version = stored;
    }

    boolean delMetadata(char name) throws IAException {
        synchronized (FileLibrary.LOCK) {
            if (name == metadataName) metadata = "";
            return FileLibrary.delete(metadataFile(name));
        }
    }

    void setScope(int scope) throws IAException {
        if (scope < 0 || scope > TYPES.length())
            throw FileLibrary.fail(IAError.IA_E_LIBRARY_INVALID_PARM, "no cursor scope %s", scope);
        this.scope = scope;
        cursor = null;
        at = -1;
    }

    /** The elements in the cursor scope. */
    List<Element> elements() {
        List<Element> out = new ArrayList<>();
        File[] files = dir().listFiles();
        if (files == null) return out;
        Arrays.sort(files);
        for (int t = 0; t < TYPES.length(); t++) {
            if (scope != 0 && scope != t + 1) continue;
            for (File f : files) {
                String n = f.getName();
                int end = n.length() - SUFFIXES[t].length();
                if (n.startsWith(".") || end <= 0) continue;
                if (t == 0 ? f.isDirectory() : f.isFile() && n.endsWith(SUFFIXES[t]))
                    out.add(new Element(n.substring(0, end), TYPES.charAt(t), ' '));
            }
        }
        return out;
    }

    /**
     * find: the element name of the type sought, which is type or else metadataName when that is an
     * element type letter (callers pass it there); with neither, any element in scope.
     */
    Element find(String name, char metadataName, char type) {
        char sought = TYPES.indexOf(type) >= 0 ? type
            : TYPES.indexOf(metadataName) >= 0 ? metadataName : 0;
        if (sought != 0) {
            File f = file(name, sought);
            boolean there = sought == 'a' ? f.isDirectory() : f.isFile();
            return there ? new Element(name, sought, ' ') : null;
        }
        for (Element e : elements())
            if (e.name.equals(name)) return e;
        return null;
    }

    /** The collector holding a set name of type here or below (depth first), or null. */
    Collector holder(String name, char type) {
        if (file(name, type).isFile()) return this;
        for (Element e : elements())
            if (e.type == 'a') {
                Collector c = child(e.name).holder(name, type);
                if (c != null) return c;
            }
        return null;
    }

    /** Cursor moves: 0 first, 1 next, -1 previous, 2 last. */
    Element move(int how) {
        if (cursor == null || how == 0 || how == 2) {
            cursor = elements();
            at = how == 2 || (how == -1 && at < 0) ? cursor.size() : -1;
        }
        int to = how == 0 || how == 1 ? at + 1 : at - 1;
        if (to < 0 || to >= cursor.size()) return null;
        at = to;
        return cursor.get(at);
    }

    int size() {
        return elements().size();
    }
}
