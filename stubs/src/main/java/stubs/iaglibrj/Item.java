package stubs.iaglibrj;

import stubs.Handles;

/**
 * Stand-in for the file library's rule and long-term fact, the object behind
 * Library.IALibInferenceRule and Library.IALibInferenceLTFact: name, ID, KIF text, metadata,
 * active and deleted.
 */
final class Item {
    String name = "", id = "", kif = "", metadata = "";
    boolean active = true, deleted;

    Item(String name, String id, String kif, String metadata, String status, boolean deleted) {
        this.name = name;
        this.id = id;
        this.kif = kif;
        this.metadata = metadata;
        this.active = !status.equals("I");
        this.deleted = deleted;
    }

    Item(Item from) {
        set(from);
    }

    void set(Item from) {
        name = from.name;
        id = from.id;
        kif = from.kif;
        metadata = from.metadata;
        active = from.active;
        deleted = from.deleted;
    }

    /** A handle to a copy of item (0 for none), for the natives that return one. */
    static int handle(Item item) {
        return item == null ? 0 : Handles.add(new Item(item));
    }

    /** Fills the item behind wrapper from item; false for none. */
    static boolean fill(Object wrapper, Item item) {
        if (item == null) return false;
        Handles.<Item>of(wrapper).set(item);
        return true;
    }

    /**
     * validate: the KIF is one parenthesized expression of symbols, numbers, ?variables,
     * "strings" (with \ escapes) and nested lists.
     */
    boolean parses() {
        int depth = 0;
        boolean done = false;
        for (int i = 0; i < kif.length(); i++) {
            char c = kif.charAt(i);
            if (Character.isWhitespace(c)) continue;
            if (done || (depth == 0 && c != '(')) return false;
            if (c == '(') depth++;
            else if (c == ')') done = --depth == 0;
            else if (c == '"') {
                for (i++; i < kif.length() && kif.charAt(i) != '"'; i++)
                    if (kif.charAt(i) == '\\') i++;
                if (i >= kif.length()) return false;
            }
        }
        return done;
    }
}
