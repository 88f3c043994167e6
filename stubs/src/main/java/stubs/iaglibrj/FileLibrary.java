package stubs.iaglibrj;

import ibm.AgentBuilder.common.IAException;
import ibm.AgentBuilder.misc.IAError;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Comparator;
import java.util.stream.Stream;

import stubs.Handles;

/**
 * Stand-in for the file library (type "File", dll "iaglibf") that Library.IALibrary attaches: the
 * object that plays an attached library, and the plain files it keeps.
 *
 * <p><b>Folders.</b> {@code attachImplementation(map, "File", "iaglibf", collector, level)} makes
 * the folder {@code map/collector} the top collector (created when missing; map must exist). A
 * collector is a folder; inside it:
 * <pre>
 *   sub/                 the sub-collector sub, laid out the same way
 *   collector.version    the line VERSION n: the collector's version (absent: 0)
 *   collector.meta1      its metadata under metadata name '1' (any name but ' ')
 *   set.rules            the rule set "set"
 *   set.rules.meta0      its metadata under '0' (a conduct set's CONDUCTSET/PREDICATES/... text)
 *   set.facts            the long-term fact set "set"
 *   set.facts.meta0      its metadata under '0'
 *   log.log              a log record set (its format belongs to the log stand-in)
 * </pre>
 * Other files (the rule editor's .IRE file) and names starting with '.' are not elements.
 * Elements are listed collectors first, then rule sets, fact sets and log sets, each by name.
 * Metadata files hold the text as it is.
 *
 * <p><b>Set files.</b> A rule set or fact set file holds lines {@code KEY value}: the set's
 * VERSION, STATUS (A active, I inactive) and DESCRIPTION, then for each rule a RULE line with its
 * name (FACT for a fact) followed by its ID, STATUS, KIF and METADATA lines, and DELETED when it
 * is marked deleted. A value is one line: a newline is written {@code \n}, a backslash
 * {@code \\}. A rule set with one rule:
 * <pre>
 * VERSION 1
 * STATUS A
 * DESCRIPTION
 * RULE hello
 * ID hello
 * STATUS A
 * KIF (=&gt; (EventName "AGENT:STARTING") (Say "hello"))
 * METADATA
 * </pre>
 *
 * <p><b>Versions.</b> Each put of a collector or set writes the stored version + 1, and the object
 * takes it; get reads it. A put (or a collector's del) by an object whose version is older than
 * the stored one fails with 206 and the object takes the stored version, so putting again
 * replaces the stored one (ConductSet retries; Connection reads again). A metadata name ' ' means
 * none: get and put leave metadata alone. A collector get whose metadata is missing fails with
 * 208 after reading the rest; a set get of a set never stored fails with 215.
 */
public final class FileLibrary {

    /** All reads and writes of the files of every library go one at a time. */
    static final Object LOCK = new Object();

    /** A handle naming this library for the wrappers extractLibrary builds (never dropped). */
    final int ref = Handles.add(this);
    String map, type, dll, name;
    File top;

    /** attachImplementation: the top collector is the folder map/name. */
    void attach(String map, String type, String dll, String name, int level) throws IAException {
        if (!type.equals("File"))
            throw fail(IAError.IA_E_LIBRARY_TYPE_BAD, "library type %s is not File", type);
        if (!dll.equals("iaglibf"))
            throw fail(IAError.IA_E_LIBRARY_MODULE_LOAD_FAIL, "library module %s is not iaglibf",
                       dll);
        if (!new File(map).isDirectory())
            throw fail(IAError.IA_E_LIBRARY_MAP_BAD, "no library folder %s", map);
        if (name.isEmpty()) throw fail(IAError.IA_E_LIBRARY_NAME_BAD, "no top collector named");
        File dir = new File(map, name);
        if (!dir.isDirectory() && !dir.mkdirs())
            throw fail(IAError.IA_E_LIBRARY_FILE_WRITE_ERROR, "cannot make the folder %s", dir);
        this.map = map;
        this.type = type;
        this.dll = dll;
        this.name = name;
        top = dir;
    }

    /** The collector at path (names separated by '/' or the file separator; "" is the top). */
    Collector collector(String path) throws IAException {
        attached();
        Collector c = new Collector(this, "");
        for (String part : path.replace(File.separatorChar, '/').split("/"))
            if (!part.isEmpty()) c = c.child(part);
        return c;
    }

    void attached() throws IAException {
        if (top == null)
            throw fail(IAError.IA_E_LIBRARY_IMPLEMENTATION_NOT_BUILT, "no library attached");
    }

    /** The IAException a native throws, its text's %s filled in order. */
    public static IAException fail(int number, String text, Object... args) {
        return new IAException(String.format(text, args), number);
    }

    /** The text of file, or null when there is none. */
    public static String read(File file) throws IAException {
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (NoSuchFileException e) {
            return null;
        } catch (IOException e) {
            throw fail(IAError.IA_E_LIBRARY_FILE_READ_ERROR, "cannot read %s: %s", file, e);
        }
    }

    /** Replaces file by text at once (written beside it, then moved), making its folders. */
    public static void write(File file, String text) throws IAException {
        try {
            Files.createDirectories(file.toPath().getParent());
            Path tmp = file.toPath().resolveSibling("." + file.getName() + ".tmp");
            Files.write(tmp, text.getBytes(StandardCharsets.UTF_8));
            Files.move(tmp, file.toPath(), StandardCopyOption.REPLACE_EXISTING,
                       StandardCopyOption.ATOMIC_MOVE);
        } catch (IOException e) {
            throw fail(IAError.IA_E_LIBRARY_FILE_WRITE_ERROR, "cannot write %s: %s", file, e);
        }
    }

    /** Deletes file, or a folder with all it holds; false when there was none. */
    public static boolean delete(File file) throws IAException {
        if (!file.exists()) return false;
        try (Stream<Path> all = Files.walk(file.toPath())) {
            for (Path p : (Iterable<Path>) all.sorted(Comparator.reverseOrder())::iterator)
                Files.delete(p);
            return true;
        } catch (IOException e) {
            throw fail(IAError.IA_E_LIBRARY_FILE_WRITE_ERROR, "cannot delete %s: %s", file, e);
        }
    }

    /** One line of a set file: KEY, then a space and the value when there is one. */
    static void line(StringBuilder out, String key, String value) {
        out.append(key);
        if (!value.isEmpty())
            out.append(' ').append(value.replace("\\", "\\\\").replace("\n", "\\n"));
        out.append('\n');
    }

    /** The value of a line written by line(). */
    static String value(String escaped) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < escaped.length(); i++) {
            char c = escaped.charAt(i);
            if (c == '\\' && i + 1 < escaped.length())
                c = escaped.charAt(++i) == 'n' ? '\n' : escaped.charAt(i);
            out.append(c);
        }
        return out.toString();
    }

    /** The number after "VERSION " in text (0 for null text). */
    static int version(String text, File file) throws IAException {
        if (text == null) return 0;
        for (String l : text.split("\r?\n"))
            if (l.startsWith("VERSION ")) {
                try {
                    return Integer.parseInt(l.substring(8).trim());
                } catch (NumberFormatException e) {
                    break;
                }
            }
        throw fail(IAError.IA_E_LIBRARY_FILE_READ_ERROR, "no VERSION in %s", file);
    }
}
