package stubs.iaglibrj;

import ibm.AgentBuilder.common.IAException;
import ibm.AgentBuilder.misc.IAError;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the file library's rule set and long-term fact set, the object behind
 * Library.IALibInferenceRuleSet and Library.IALibInferenceLTFactSet: a set of one collector, kept
 * in one file (see {@link FileLibrary}), its rules or facts in order with a current one, its
 * metadata under the current metadata name, its status and version.
 */
final class ItemSet {
    static final char RULES = 'c', FACTS = 'e';
    /** Where a new item goes: last, after the current, before the current. */
    static final int END = 0, NEXT = 1, PREVIOUS = 2;

    final char type;
    Collector collector;
    String name, description;
    boolean active;
    char metadataName, itemsMetadataName;
    String metadata = "";
    int version;
    final List<Item> items = new ArrayList<>();
    int current = -1;

    ItemSet(char type, Collector collector, String name, char metadataName, String description,
            char itemsMetadataName, String status) {
        this.type = type;
        this.collector = collector;
        this.name = name;
        this.metadataName = metadataName;
        this.description = description;
        this.itemsMetadataName = itemsMetadataName;
        this.active = !status.equals("I");
    }

    File file() {
        return collector.file(name, type);
    }

    private File metadataFile(char name) {
        return new File(file().getPath() + ".meta" + name);
    }

    /** The set's ID: its path in the library, as loadConductSet takes it. */
    String id() {
        return collector.path + "/" + name;
    }

    /** get: the set, and withMetadata its metadata ("" when missing); 215 when never stored. */
    void get(boolean withMetadata) throws IAException {
        synchronized (FileLibrary.LOCK) {
            String text = FileLibrary.read(file());
            if (text == null)
                throw FileLibrary.fail(IAError.IA_E_LIBRARY_FILE_OPEN_ERROR, "no %s %s stored",
                                       type == RULES ? "rule set" : "fact set", id());
            parse(text);
            if (!withMetadata || metadataName == ' ') return;
            String md = FileLibrary.read(metadataFile(metadataName));
            metadata = md == null ? "" : md;
        }
    }

    private void parse(String text) throws IAException {
        items.clear();
        current = -1;
        Item item = null;
        for (String l : text.split("\r?\n")) {
            if (l.isEmpty()) continue;
            int sp = l.indexOf(' ');
            String key = sp < 0 ? l : l.substring(0, sp);
            String v = sp < 0 ? "" : FileLibrary.value(l.substring(sp + 1));
            if (key.equals(type == RULES ? "RULE" : "FACT"))
                items.add(item = new Item(v, "", "", "", "A", false));
            else if (key.equals("VERSION")) version = FileLibrary.version(l, file());
            else if (key.equals("STATUS") && item == null) active = !v.equals("I");
            else if (key.equals("DESCRIPTION")) description = v;
            else if (item == null) throw bad(l);
            else if (key.equals("STATUS")) item.active = !v.equals("I");
            else if (key.equals("ID")) item.id = v;
            else if (key.equals("KIF")) item.kif = v;
            else if (key.equals("METADATA")) item.metadata = v;
            else if (key.equals("DELETED")) item.deleted = true;
            else throw bad(l);
        }
    }

    private IAException bad(String line) {
        return FileLibrary.fail(IAError.IA_E_LIBRARY_FILE_READ_ERROR, "bad line in %s: %s", file(),
                                line);
    }

    private String format() {
        StringBuilder out = new StringBuilder();
        FileLibrary.line(out, "VERSION", String.valueOf(version));
        FileLibrary.line(out, "STATUS", active ? "A" : "I");
        FileLibrary.line(out, "DESCRIPTION", description);
        for (Item i : items) {
            FileLibrary.line(out, type == RULES ? "RULE" : "FACT", i.name);
            FileLibrary.line(out, "ID", i.id);
            FileLibrary.line(out, "STATUS", i.active ? "A" : "I");
            FileLibrary.line(out, "KIF", i.kif);
            FileLibrary.line(out, "METADATA", i.metadata);
            if (i.deleted) FileLibrary.line(out, "DELETED", "");
        }
        return out.toString();
    }

    /** put: the set with the next version, and withMetadata its metadata; 206 over a newer one. */
    int put(boolean withMetadata) throws IAException {
        synchronized (FileLibrary.LOCK) {
            int stored = FileLibrary.version(FileLibrary.read(file()), file());
            if (stored > version) {
                version = stored;
                throw FileLibrary.fail(IAError.IA_E_LIBRARY_VERSION_ERROR,
                                       "%s was changed since it was read", id());
            }
            version = stored + 1;
            FileLibrary.write(file(), format());
            if (withMetadata && metadataName != ' ')
                FileLibrary.write(metadataFile(metadataName), metadata);
            return version;
        }
    }

    /** del: the set's file and its metadata files. */
    void del() throws IAException {
        synchronized (FileLibrary.LOCK) {
            String meta = file().getName() + ".meta";
            File[] all = collector.dir().listFiles((d, n) -> n.startsWith(meta));
            if (all != null)
                for (File f : all) FileLibrary.delete(f);
            FileLibrary.delete(file());
        }
    }

    boolean delMetadata(char name) throws IAException {
        synchronized (FileLibrary.LOCK) {
            if (name == metadataName) metadata = "";
            return FileLibrary.delete(metadataFile(name));
        }
    }

    /** delRulesMetadata, delLTFactsMetadata: clears the items' metadata here and stored. */
    void delItemsMetadata() throws IAException {
        synchronized (FileLibrary.LOCK) {
            for (Item i : items) i.metadata = "";
            String text = FileLibrary.read(file());
            if (text == null) return;
            ItemSet stored = new ItemSet(type, collector, name, ' ', "", ' ', "A");
            stored.parse(text);
            for (Item i : stored.items) i.metadata = "";
            FileLibrary.write(file(), stored.format());
        }
    }

    /** Makes item i current and returns it; null (current unchanged) when there is none. */
    Item at(int i) {
        if (i < 0 || i >= items.size()) return null;
        current = i;
        return items.get(i);
    }

    Item current() {
        return current < 0 || current >= items.size() ? null : items.get(current);
    }

    /** The first item whose ID (byKif: KIF) is key, made current. */
    Item find(String key, boolean byKif) {
        for (int i = 0; i < items.size(); i++)
            if ((byKif ? items.get(i).kif : items.get(i).id).equals(key)) return at(i);
        return null;
    }

    /** Adds a copy of item where says, and makes it current. */
    void add(Item item, int where) {
        int to = where == END ? items.size()
            : where == NEXT ? (current() == null ? items.size() : current + 1)
            : (current() == null ? 0 : current);
        items.add(to, new Item(item));
        current = to;
    }

    /** Replaces the item of the same ID by a copy of item. */
    int update(Item item) throws IAException {
        for (Item i : items)
            if (i.id.equals(item.id)) {
                i.set(item);
                return IAError.IA_E_OK;
            }
        throw FileLibrary.fail(IAError.IA_E_LIBRARY_FIND_FAIL, "no ID %s in %s", item.id, id());
    }

    /** Deletes the current item; the one after it (else the last) becomes current. */
    boolean deleteCurrent() {
        if (current() == null) return false;
        items.remove(current);
        if (current >= items.size()) current = items.size() - 1;
        return true;
    }
}
