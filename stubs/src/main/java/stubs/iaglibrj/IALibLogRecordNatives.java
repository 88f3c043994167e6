package stubs.iaglibrj;

import ibm.AgentBuilder.Library.IALibLogRecord;
import ibm.AgentBuilder.Library.logKey;
import ibm.AgentBuilder.common.IAException;
import ibm.AgentBuilder.misc.IAError;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import stubs.Handles;

/**
 * Stand-in for the natives of Library.IALibLogRecord (library iaglibrj): one entry of an agent's
 * log. A record holds its type, message id, category, originator, source id, the date and time it
 * was made, its tokens (read back in the order they were added) and its key position in the log
 * record set that holds it.
 */
public final class IALibLogRecordNatives {

    /** The object that plays the C++ log record. */
    static final class Record {
        int type;
        int messageId;
        int category;
        String originator = "";
        String sourceId = "";
        String date;
        String time;
        final List<String> tokens = new ArrayList<>();
        /** Index of the token getToken returns next. */
        int nextToken;
        /** Key position: sequence number in its set (0 until added) and position in the log. */
        int sequence;
        int position;
        /** Handle of a record kept in a set, once getRecord hands it out. */
        int handle;

        Record() {
            LocalDateTime now = LocalDateTime.now();
            date = now.format(DateTimeFormatter.ISO_LOCAL_DATE);
            time = now.format(DateTimeFormatter.ofPattern("HH:mm:ss"));
        }

        /** A copy of r whose tokens are read again from the first. */
        Record(Record r) {
            type = r.type;
            messageId = r.messageId;
            category = r.category;
            originator = r.originator;
            sourceId = r.sourceId;
            date = r.date;
            time = r.time;
            tokens.addAll(r.tokens);
            sequence = r.sequence;
            position = r.position;
        }

        @Override
        public String toString() {
            return date + " " + time + " type " + type + " category " + category + " message "
                + messageId + " originator " + originator + " source " + sourceId + " key "
                + sequence + " " + position + " tokens " + tokens;
        }
    }

    private IALibLogRecordNatives() {}

    /**
     * IALibrary.new_IALibLogRecord: a record of the given type and position, the text and the
     * extra text as its tokens (when not empty), id as its source id and code as its message id.
     */
    static int create(int type, int location, String text, String id, int code, String extra) {
        Record r = new Record();
        r.type = type;
        r.position = location;
        r.sourceId = id;
        r.messageId = code;
        if (!text.isEmpty()) r.tokens.add(text);
        if (!extra.isEmpty()) r.tokens.add(extra);
        return Handles.add(r);
    }

    /** The record a wrapper names. */
    static Record record(IALibLogRecord self) {
        return Handles.of(self);
    }

    public static int createCPPObjectLT(IALibLogRecord self, IALibLogRecord lr) {
        return Handles.create(self, new Record(record(lr)));
    }

    public static void destroyCPPObject(IALibLogRecord self) {
        Handles.destroy(self);
    }

    public static void setTypeE(IALibLogRecord self, int type) throws IAException {
        record(self).type = type;
    }

    public static int extractType(IALibLogRecord self) {
        return record(self).type;
    }

    public static void setMessageIdE(IALibLogRecord self, int number) throws IAException {
        record(self).messageId = number;
    }

    public static int extractMessageId(IALibLogRecord self) {
        return record(self).messageId;
    }

    public static void setCategoryE(IALibLogRecord self, int category) throws IAException {
        record(self).category = category;
    }

    public static int extractCategory(IALibLogRecord self) {
        return record(self).category;
    }

    public static void setOriginatorE(IALibLogRecord self, String name) throws IAException {
        record(self).originator = name;
    }

    public static String extractOriginator(IALibLogRecord self) {
        return record(self).originator;
    }

    public static void setSourceIdE(IALibLogRecord self, String source) throws IAException {
        record(self).sourceId = source;
    }

    public static String extractSourceId(IALibLogRecord self) {
        return record(self).sourceId;
    }

    public static String extractDate(IALibLogRecord self) {
        return record(self).date;
    }

    public static String extractTime(IALibLogRecord self) {
        return record(self).time;
    }

    public static logKey extractKeyPosition(IALibLogRecord self) {
        Record r = record(self);
        return new logKey(r.sequence, r.position);
    }

    public static void addTokenE(IALibLogRecord self, String token) throws IAException {
        record(self).tokens.add(token);
    }

    public static int numberOfTokens(IALibLogRecord self) {
        return record(self).tokens.size();
    }

    /** The next token in the order they were added. */
    public static String getTokenE(IALibLogRecord self) throws IAException {
        Record r = record(self);
        if (r.nextToken >= r.tokens.size())
            throw new IAException("no more tokens in the log record",
                                  IAError.IA_E_LIBRARY_CURSOR_INVALID);
        return r.tokens.get(r.nextToken++);
    }

    public static String toString(IALibLogRecord self) {
        return record(self).toString();
    }
}
