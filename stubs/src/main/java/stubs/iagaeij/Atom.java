package stubs.iagaeij;

import ibm.AgentBuilder.common.IAException;
import ibm.AgentBuilder.misc.IAError;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Stand-in for the missing library iagaeij: the object that plays a C++ atom behind
 * aeapi.IAAtom, a KIF atom {@code (Pred term ...)}. Its terms, numbered from 1 after the
 * predicate, are Integer, Double, String, {@link Symbol} or {@link Variable}.
 */
public final class Atom {

    /** A symbol term. */
    public record Symbol(String name) {
        public String toString() { return name; }
    }

    /** A logical variable term, named without its '?'. */
    public record Variable(String name) {
        public String toString() { return "?" + name; }
    }

    private static final Pattern INTEGER = Pattern.compile("[+-]?\\d+");
    private static final Pattern REAL =
        Pattern.compile("[+-]?(\\d+\\.\\d*|\\.\\d+|\\d+)([eE][+-]?\\d+)?");

    public String predicate = "";
    public final List<Object> terms = new ArrayList<>();

    public Atom copy() {
        Atom a = new Atom();
        a.predicate = predicate;
        a.terms.addAll(terms);
        return a;
    }

    /** True when no term is a logical variable. */
    public boolean isFact() {
        for (Object t : terms)
            if (t instanceof Variable) return false;
        return true;
    }

    /** Parses {@code (Pred term ...)}: 319 when empty, 300 when not KIF, 301 for a bad predicate. */
    public static Atom parse(String kif) throws IAException {
        if (kif.trim().isEmpty())
            throw new IAException("The KIF string is empty.", IAError.IA_E_NULL_KIF_STRING);
        Reader r = new Reader(kif);
        if (!"(".equals(r.token())) throw r.bad();
        Atom a = new Atom();
        Object pred = r.term();
        if (!(pred instanceof Symbol))
            throw new IAException("Invalid predicate in KIF: " + kif, IAError.IA_E_INVALID_PREDICATE);
        a.predicate = pred.toString();
        for (Object t = r.term(); t != null; t = r.term()) a.terms.add(t);
        if (!")".equals(r.token()) || r.token() != null) throw r.bad();
        return a;
    }

    /** Parses a list of terms without parentheses ("" gives none). */
    public static List<Object> parseTerms(String text) throws IAException {
        Reader r = new Reader(text);
        List<Object> list = new ArrayList<>();
        for (Object t = r.term(); t != null; t = r.term()) list.add(t);
        if (r.token() != null) throw r.bad();
        return list;
    }

    /** The symbol named text, or IAException with number when text is not one. */
    static Symbol symbol(String text, int number) throws IAException {
        Reader r = new Reader(text);
        Object t = r.term();
        if (!(t instanceof Symbol) || r.token() != null)
            throw new IAException("Not a symbol: " + text, number);
        return (Symbol) t;
    }

    /** The atom as KIF text. */
    public String kif() {
        StringBuilder s = new StringBuilder("(").append(predicate);
        for (Object t : terms) {
            s.append(' ');
            if (t instanceof String)
                s.append('"').append(((String) t).replace("\\", "\\\\").replace("\"", "\\\"")
                                  .replace("\n", "\\n")).append('"');
            else
                s.append(t);
        }
        return s.append(')').toString();
    }

    /** Reads KIF tokens and terms from a text. */
    private static final class Reader {
        private final String text;
        private int at;
        private String pushed;

        Reader(String text) { this.text = text; }

        IAException bad() {
            return new IAException("Invalid KIF syntax: " + text, IAError.IA_E_INVALID_KIF_SYNTAX);
        }

        /** The next term, or null at ")" or the end (left unread). */
        Object term() throws IAException {
            String tok = token();
            if (tok == null || tok.equals(")")) {
                pushed = tok;
                return null;
            }
            if (tok.equals("(")) throw bad();
            if (tok.charAt(0) == '"') return tok.substring(1);
            if (tok.charAt(0) == '?') {
                if (tok.length() == 1) throw bad();
                return new Variable(tok.substring(1));
            }
            try {
                if (INTEGER.matcher(tok).matches()) return Integer.valueOf(tok);
                if (REAL.matcher(tok).matches()) return Double.valueOf(tok);
            } catch (NumberFormatException e) {
                throw new IAException("Invalid number in KIF: " + tok, IAError.IA_E_INVALID_INTEGER);
            }
            return new Symbol(tok);
        }

        /** The next token: "(", ")", a string as '"' and its value, a word; null at the end. */
        String token() throws IAException {
            if (pushed != null) {
                String tok = pushed;
                pushed = null;
                return tok;
            }
            while (at < text.length() && Character.isWhitespace(text.charAt(at))) at++;
            if (at == text.length()) return null;
            char c = text.charAt(at++);
            if (c == '(' || c == ')') return String.valueOf(c);
            StringBuilder s = new StringBuilder().append(c);
            if (c == '"') {
                while (true) {
                    if (at == text.length()) throw bad();
                    c = text.charAt(at++);
                    if (c == '"') return s.toString();
                    if (c == '\\') {
                        if (at == text.length()) throw bad();
                        c = text.charAt(at++);
                        if (c == 'n') c = '\n';
                    }
                    s.append(c);
                }
            }
            while (at < text.length() && !Character.isWhitespace(c = text.charAt(at))
                   && c != '(' && c != ')' && c != '"') {
                s.append(c);
                at++;
            }
            return s.toString();
        }
    }
}
